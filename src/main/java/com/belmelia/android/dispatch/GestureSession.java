package com.belmelia.android.dispatch;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;

import com.belmelia.android.ServiceProvider;
import com.belmelia.android.gui.GestureListActivity;
import com.belmelia.android.gui.SettingActivity;
import com.belmelia.android.recognition.gesture.KlickGesture;

import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Vector;

/**
 * A {@link GestureSession} controls runtime environment to fire specific
 * actions, including screen and keyguard state. Activities launched through
 * it are tracked until the session is destroyed.
 * 
 */
@SuppressWarnings("deprecation")
public class GestureSession extends ContextWrapper implements Handler.Callback,
		Runnable {

	/**
	 * The method is looked up reflectively. If it is absent or the call fails, the keyguard counts
	 * as unlocked.
	 */
	public static boolean isKeyguardLocked() {
		KeyguardManager km = ServiceProvider.getKeyguardManager();
		boolean ret = false;
		try {
			Method m = km.getClass().getDeclaredMethod("isKeyguardLocked");
			ret = (Boolean) m.invoke(km);
		} catch (Exception e) {
		}
		return ret;
	}

	/**
	 * Volatile because the screen-off receiver and run() read it without the session's lock.
	 */
	volatile boolean destroyed = false;

	private final KlickGesture gesture;

	private final PowerManager powerManager = ServiceProvider.getPowerManager();

	/**
	 * Flags of current session: 1 disables the keyguard, 2 wakes the screen.
	 */
	private int features;

	private final Handler handler;

	/**
	 * Set of activity classes that should be regarded as transparent
	 * activities.
	 */
	private final Set<String> ignoredActivities;

	/**
	 * Set of package names of ignored activity, which should be regarded as
	 * transparent activities.
	 */
	private final Set<String> ignoredPackages;

	private final KeyguardManager.KeyguardLock keyguardLock;

	/**
	 * Whether the keyguard is currently locked, and whether it requires a
	 * password to continue.
	 */
	private final boolean keyguardLocked, keyguardSecure;

	/**
	 * The package name of the topmost activity when this session first
	 * started an activity.
	 */
	private String topPackage;

	private final PowerManager.WakeLock wakeLock;

	private final ScreenOffReceiver screenOffReceiver;

	private final boolean screenOn;

	final Vector<SessionListener> listeners = new Vector<SessionListener>();

	private final String lockTag;

	/**
	 * Creates a {@link GestureSession} by the given gesture.
	 * 
	 * @param gesture
	 *            the gesture that started this session.
	 */
	GestureSession(Context context, KlickGesture gesture) {
		super(context);
		this.gesture = gesture;
		this.handler = new Handler(this);
		this.ignoredActivities = new HashSet<String>();
		this.ignoredPackages = new HashSet<String>();
		this.screenOffReceiver = new ScreenOffReceiver(this);

		// The same tag is shared by the wake lock and the keyguard lock.
		this.lockTag = String.valueOf(System.currentTimeMillis());
		// These states are captured once here. start() and destroy() act on the captured values,
		// not on live state.
		this.screenOn = powerManager.isScreenOn();
		this.wakeLock = createWakeLock();
		this.keyguardLock = createKeyguardLock();
		this.keyguardSecure = isKeyguardSecure();
		this.keyguardLocked = isKeyguardLocked();
		// The framework, system UI and this app count as transparent: while one of them is in
		// front, the session keeps waiting.
		this.ignoredPackages.add("android");
		ignoredPackages.add("com.android.systemui");
		ignoredPackages.add(getPackageName());

		ignoredActivities.add(SettingActivity.class.getName());
		ignoredActivities.add(GestureListActivity.class.getName());

		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		this.registerReceiver(screenOffReceiver, filter);
	}

	private boolean isIgnoredPackage(ComponentName name) {
		synchronized (ignoredPackages) {
			return ignoredPackages.contains(name.getPackageName());
		}
	}

	private boolean isIgnoredActivity(ComponentName name) {
		synchronized (ignoredActivities) {
			return ignoredActivities.contains(name.getClassName());
		}
	}

	private boolean isHomeActivity(ComponentName name) {
		PackageManager pm = getPackageManager();
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_MAIN);
		intent.setPackage(name.getPackageName());
		intent.addCategory(Intent.CATEGORY_HOME);
		List<ResolveInfo> resolves = pm.queryIntentActivities(intent, 0);
		return resolves != null && !resolves.isEmpty();
	}

	/**
	 * Must run at most once, because a second unregisterReceiver of the same receiver throws
	 * IllegalArgumentException. Listeners are notified only after the locks are released. Public,
	 * as Context declares a public destroy() in newer SDKs.
	 */
	public final synchronized void destroy() {
		if ((features & 2) != 0 && wakeLock.isHeld()) {
			wakeLock.release();
		}
		if (keyguardLocked) {
			if ((features & 1) != 0)
				keyguardLock.reenableKeyguard();
		}
		unregisterReceiver(this.screenOffReceiver);
		destroyed = true;
		for (SessionListener listener : listeners) {
			listener.onDestroy(this);
		}

	}

	private PowerManager.WakeLock createWakeLock() {
		return ServiceProvider.getPowerManager().newWakeLock(
				PowerManager.FULL_WAKE_LOCK
						| PowerManager.ACQUIRE_CAUSES_WAKEUP
						| PowerManager.ON_AFTER_RELEASE, lockTag);
	}

	private KeyguardManager.KeyguardLock createKeyguardLock() {
		KeyguardManager km = ServiceProvider.getKeyguardManager();
		return km.newKeyguardLock(lockTag);
	}

	/**
	 * The keyguard is disabled only if it was locked at construction, and the screen is woken only
	 * if it was off. In both cases the matching feature flag must be set beforehand.
	 */
	void start() {
		if (keyguardLocked) {
			if ((features & 1) != 0) {
				keyguardLock.disableKeyguard();
				destroyed = false;
			}
		}
		if (!screenOn) {
			if ((features & 2) != 0) {
				wakeLock.acquire();
				destroyed = false;
			}
		}
		for (SessionListener listener : listeners) {
			listener.onCreate(this);
		}
	}

	public void addFeatures(int features) {
		this.features |= features;
	}

	public void addIgnoredPackages(String... packageNames) {
		synchronized (this.ignoredPackages) {
			for (String packageName : packageNames) {
				ignoredPackages.add(packageName);
			}
		}
	}

	public boolean isKeyguardSecure() {
		KeyguardManager km = ServiceProvider.getKeyguardManager();
		boolean ret = false;
		try {
			Method m = km.getClass().getDeclaredMethod("isKeyguardSecure");
			ret = (Boolean) m.invoke(km);
		} catch (Exception e) {
		}
		return ret;
	}

	@Override
	public boolean handleMessage(Message msg) {
		return false;
	}

	/**
	 * Called by {@link Handler} to check whether current one who started this
	 * session is on top of other entities.
	 */
	@Override
	public void run() {
		if (destroyed)
			return;
		ActivityManager am = ServiceProvider.getActivityManager();
		// With a limit of 1 this returns at most the front task.
		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
		ComponentName componentName = tasks.get(0).topActivity;
		if (componentName.getPackageName().equals(topPackage)
				&& isIgnoredPackage(componentName)) {
			handler.postDelayed(this, 200);
			return;
		}

		// Once another activity is in front, the original top package stops counting as
		// transparent, unless it is this app.
		if (!getPackageName().equals(topPackage))
			ignoredPackages.remove(topPackage);

		if (keyguardSecure && (isHomeActivity(componentName)
				|| isIgnoredActivity(componentName)
				|| !isIgnoredPackage(componentName))) {
			destroy();
		} else {
			handler.postDelayed(this, 200);
		}
	}

	@Override
	public void startActivity(Intent intent) {
		// Captured on the first launch only, so it names the app that was in front before the
		// session started anything.
		if (topPackage == null) {
			ActivityManager am = ServiceProvider.getActivityManager();
			List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
			ComponentName topComponent = tasks.get(0).topActivity;
			topPackage = topComponent.getPackageName();
			ignoredPackages.add(topPackage);
		}
		ComponentName component = intent.getComponent();
		if (component != null) {
			synchronized (ignoredPackages) {
				ignoredPackages.add(component.getPackageName());
			}
		}
		// NEW_TASK is required because this context is not an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		super.startActivity(intent);
	}
}
