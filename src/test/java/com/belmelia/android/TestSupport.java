/*
 * Helpers that play the user and the system in Robolectric tests, all against the Klick
 * application object. Bindings are written straight to the stores. Gestures are either built from
 * a signature and dispatched, or played as timed key broadcasts. idle advances the main looper's
 * virtual clock so posted recognizer timeouts fire. Started activities are read back from the
 * application's shadow as a queue.
 */
package com.belmelia.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.belmelia.android.action.ActionSetting;
import com.belmelia.android.dispatch.GestureDispatcher;
import com.belmelia.android.entity.GestureAction;
import com.belmelia.android.recognition.gesture.KlickGesture;

import java.time.Duration;
import java.util.Collections;

/**
 * What the tests share: binding a gesture through the stores, the task that the system reports in
 * front, and the activities that the app starts.
 */
public class TestSupport {

	public static Klick klick() {
		return Klick.getInstance();
	}

	/**
	 * Stores the binding and the setting under the signature, as the screens do.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static void bind(String signature, Class<?> action, ActionSetting setting) {
		GestureAction gestureAction = new GestureAction(signature);
		gestureAction.setAction(action.getName());
		klick().getStore(GestureAction.class).save(gestureAction);
		// The setting row takes the signature as its id, the same key the binding row uses.
		setting.setId(signature);
		// The raw Class lets getStore take the setting's runtime class, which is only known here
		// as ActionSetting.
		klick().getStore((Class) setting.getClass()).save(setting);
	}

	/**
	 * The system reports the home screen in front, as it does when the button is clicked.
	 */
	public static void homeInFront() {
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName("com.android.launcher", "com.android.launcher.Home");
		shadowOf(ServiceProvider.getActivityManager()).setTasks(Collections.singletonList(task));
	}

	public static KlickGesture gesture(String signature) {
		KlickGesture gesture = new KlickGesture();
		// Any character other than 'L' counts as short, so "SLx" builds "SLS".
		for (char click : signature.toCharArray())
			gesture.addClick(click == 'L');
		return gesture;
	}

	/**
	 * Hands the recognized gesture to a dispatcher, which runs its action on the main looper.
	 */
	public static void dispatch(String signature) {
		new GestureDispatcher().onGestureRecognized(gesture(signature));
		// Runs what the dispatcher posted to the main looper, so its effects are visible on
		// return.
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static void idle(long millis) {
		// Advances the virtual clock and runs every task due by then. idle(1000) fires a timeout
		// posted with the 800 ms gap.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private static void sendKey(int action, long downTime) {
		// The press's down time is kept and the event time is now, so the recognizer reads the
		// hold as their difference.
		KeyEvent event = new KeyEvent(downTime, SystemClock.uptimeMillis(), action, KeyEvent.KEYCODE_HEADSETHOOK, 0);
		klick().sendBroadcast(new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, event));
		// Runs the main looper so the broadcast reaches the receiver before the next step.
		idle(0);
	}

	/**
	 * Presses the headset button, holds it for the given time and lets it go, as media-button
	 * broadcasts.
	 */
	public static void press(long heldMillis) {
		long downTime = SystemClock.uptimeMillis();
		sendKey(KeyEvent.ACTION_DOWN, downTime);
		// Holding advances the clock, so press(600) makes a long click and press(100) a short one.
		idle(heldMillis);
		sendKey(KeyEvent.ACTION_UP, downTime);
	}

	public static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	public static void tapRow(ListView list, int position) {
		list.performItemClick(row(list, position), position, position);
	}

	public static Intent nextStarted() {
		return shadowOf(klick()).getNextStartedActivity();
	}
}
