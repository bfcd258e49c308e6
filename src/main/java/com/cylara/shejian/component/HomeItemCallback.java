/*
 * Empty interface with no methods; implementing it adds no behavior.
 */
package com.cylara.shejian.component;

public interface HomeItemCallback {

}
