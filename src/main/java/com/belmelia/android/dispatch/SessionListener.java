/*
 * Callbacks a GestureSession fires at the end of start() and at the end of destroy().
 */
package com.belmelia.android.dispatch;

public interface SessionListener {
	public void onCreate(GestureSession session);

	public void onDestroy(GestureSession session);
}
