/*
 * Runnable posted to the dispatcher's Handler, so a recognized gesture is dispatched on that
 * Handler's thread rather than the recognizer's.
 */
package com.belmelia.android.dispatch;

import com.belmelia.android.recognition.gesture.KlickGesture;

class GestureDispatchTask implements Runnable {

	final GestureDispatcher dispatcher;

	private final KlickGesture gesture;

	GestureDispatchTask(GestureDispatcher dispatcher, KlickGesture gesture) {
		super();
		this.dispatcher = dispatcher;
		this.gesture = gesture;
	}

	@Override
	public void run() {
		dispatcher.dispatchGesture(gesture);
	}
}
