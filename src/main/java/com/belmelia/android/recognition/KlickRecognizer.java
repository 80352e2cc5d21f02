/*
 * A media-button receiver that is also its own timeout Runnable on a Handler. Each release adds a
 * click to the current gesture and reports it. The gesture is then closed at once, or given GAP ms
 * for another press, and a new press cancels the pending timeout. Closing swaps in a fresh gesture
 * before the listener sees the finished one.
 */
package com.belmelia.android.recognition;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.view.KeyEvent;

import com.belmelia.android.recognition.gesture.KlickGesture;

/**
 * Turns the headset button's presses into gestures. A press held for LONG_CLICK ms or more is a
 * long click. The gesture ends when no press follows within GAP ms, or with the fourth click.
 */
public class KlickRecognizer extends BroadcastReceiver implements Runnable {

	public static final IntentFilter FILTER = new IntentFilter(Intent.ACTION_MEDIA_BUTTON);

	static final long LONG_CLICK = 500;
	static final long GAP = 800;
	static final int MAX_CLICKS = 4;

	private final GestureListener listener;
	/**
	 * Bound to the looper of the thread that builds the recognizer, and the GAP timeouts run on
	 * that looper.
	 */
	private final Handler handler = new Handler();
	private KlickGesture gesture = new KlickGesture();

	public KlickRecognizer(GestureListener listener) {
		this.listener = listener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
		if (event == null || event.getKeyCode() != KeyEvent.KEYCODE_HEADSETHOOK)
			return;
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			// A press is under way, so the gesture is not over yet.
			handler.removeCallbacks(this);
		} else if (event.getAction() == KeyEvent.ACTION_UP) {
			// Hold time is up time minus down time. A 600 ms hold gives 'L' and a 100 ms tap gives
			// 'S', and exactly 500 ms counts as long.
			gesture.addClick(event.getEventTime() - event.getDownTime() >= LONG_CLICK);
			listener.onGestureDetected(gesture);
			// The fourth click closes the gesture at once, so a fifth click begins a new gesture.
			if (gesture.getSignature().length() >= MAX_CLICKS)
				run();
			else
				handler.postDelayed(this, GAP);
		}
	}

	/**
	 * Ends the gesture under way and hands it to the listener.
	 */
	@Override
	public void run() {
		handler.removeCallbacks(this);
		KlickGesture recognized = gesture;
		// Replaced before the listener runs, so any later click joins a new gesture, not the one
		// handed over.
		gesture = new KlickGesture();
		listener.onGestureRecognized(recognized);
	}
}
