/*
 * Destroys its session when the screen turns off. The destroyed check stops a session already
 * ended by its own polling from being destroyed a second time.
 */
package com.belmelia.android.dispatch;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ScreenOffReceiver extends BroadcastReceiver {

	private final GestureSession session;

	public ScreenOffReceiver(GestureSession session) {
		super();
		this.session = session;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (session.destroyed)
			return;
		session.destroy();
	}

}
