/*
 * Lets a fragment receive the result code and data of an activity it started; the request code is
 * not passed on.
 */
package com.belmelia.android.gui;

import android.content.Intent;

/**
 * Receives the result of an activity that a fragment started through its host.
 */
public interface ActivityResultCallback {
	public void onResult(int resultCode, Intent data);
}
