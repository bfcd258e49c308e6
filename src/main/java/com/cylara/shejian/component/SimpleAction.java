/*
 * Abstract action base whose run does nothing unless a subclass overrides it.
 */
package com.cylara.shejian.component;

/**
 * 代表需要执行的一次操作
 *
 */
public abstract class SimpleAction {
    
    public void run() {
    }
    
}
