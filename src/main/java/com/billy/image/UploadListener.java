/*
 * Upload outcome hooks with empty default bodies, so subclasses override only the ones they need.
 */
package com.billy.image;

import java.util.List;

public abstract class UploadListener {

	public void onUploadSuccess(List paths) {
	}

	public void onUploadError() {
	}

}
