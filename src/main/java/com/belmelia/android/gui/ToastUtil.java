/*
 * Shows a short toast for a string resource, with the application object as context, so callers
 * need no activity.
 */
package com.belmelia.android.gui;

import android.widget.Toast;

import com.belmelia.android.Klick;

/**
 * Shows short toasts through the application context.
 */
public class ToastUtil {

	public static void showToast(int resId) {
		Toast.makeText(Klick.getInstance(), resId, Toast.LENGTH_SHORT).show();
	}
}
