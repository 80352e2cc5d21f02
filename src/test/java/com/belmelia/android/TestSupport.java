package com.belmelia.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.belmelia.android.action.ActionSetting;
import com.belmelia.android.entity.GestureAction;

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
		setting.setId(signature);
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

	public static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	public static Intent nextStarted() {
		return shadowOf(klick()).getNextStartedActivity();
	}
}
