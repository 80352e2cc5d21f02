/*
 * A callback pair through which the recognizer reports a growing gesture and then the finished
 * one. Both calls get the same object.
 */
package com.belmelia.android.recognition;

import com.belmelia.android.recognition.gesture.KlickGesture;

public interface GestureListener {

	/**
	 * Called after each click, with the gesture as far as it goes.
	 */
	public void onGestureDetected(KlickGesture gesture);

	/**
	 * Called once the gesture is complete.
	 */
	public void onGestureRecognized(KlickGesture gesture);
}
