package com.billy.dialog;

/**
 * Empty interface, the type of SysMsgDialog's listener field.
 */
public interface SysMsgListener {

}
