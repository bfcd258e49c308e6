package com.billy.dialog;

/**
 * Callback LoginDialog invokes on OK, just before it dismisses.
 */
public interface LoginListener {
    
	void onOkClick();
}
