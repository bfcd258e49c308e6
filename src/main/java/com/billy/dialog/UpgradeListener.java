package com.billy.dialog;

/**
 * Callback base with a no-op onConfirm; subclasses override as needed.
 */
public abstract class UpgradeListener {
	
    public void onConfirm() { }
}
