/*
 * Turns recognized gestures into running actions. A recognized gesture is posted to a Handler,
 * where dispatchGesture looks up the stored GestureAction by signature. It then resolves the
 * action class and its setting type by reflection, loads the setting, checks the lock screen, and
 * runs the action inside a new GestureSession. Once the session exists, a behavior event is sent
 * to the listeners through the task executor, and the session is scheduled for polling.
 */
package com.belmelia.android.dispatch;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.belmelia.android.Klick;
import com.belmelia.android.ServiceProvider;
import com.belmelia.android.action.Action;
import com.belmelia.android.action.ActionSetting;
import com.belmelia.android.analysis.BehaviorListener;
import com.belmelia.android.entity.GestureAction;
import com.belmelia.android.log.Logger;
import com.belmelia.android.recognition.GestureListener;
import com.belmelia.android.recognition.gesture.KlickGesture;
import com.belmelia.android.store.DataStore;
import com.belmelia.android.util.TaskExecutor;

import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Vector;

/**
 * <p/>
 * A {@code GestureDispatcher} is responsible for dispatching gesture
 * recognition events, search for corresponding actions from local database, and
 * analysis user behaviors.
 * 
 */
public class GestureDispatcher implements
		SharedPreferences.OnSharedPreferenceChangeListener,
		Handler.Callback,
		GestureListener {

	private final Logger logger = Logger.getLogger("GestureDispatcher");

	/**
	 * UI handler for closing keyguard for running actions.
	 */
	private final Handler handler = new Handler(this);

	/**
	 * Shared with BehaviorEventTask, which iterates it on the task executor's thread.
	 */
	final Vector<BehaviorListener> analysisListeners = new Vector<BehaviorListener>();

	private ActionSetting loadSetting(
			Class<? extends ActionSetting> settingClass, String signature) {
		Klick klick = Klick.getInstance();
		DataStore<GestureAction> actionStore = klick.getStore(GestureAction.class);
		GestureAction gestureAction = actionStore.get(signature);
		// Returns null when the gesture has no stored mapping or its action name is empty, so
		// dispatchGesture treats the setting as absent.
		if (gestureAction == null
				|| TextUtils.isEmpty(gestureAction.getAction()))
			return null;
		return klick.getStore(settingClass).get(signature);
	}

	private Action<?> createAction(GestureSession session,
			Class<?> actionClass, Class<?> settingClass, Object settingObject) {
		Action<?> action = null;
		try {
			// Requires a public constructor taking (GestureSession, settingClass), e.g. X extends
			// Action<FooSetting> needs public X(GestureSession, FooSetting); any failure is logged
			// and yields null.
			Constructor<?> constructor = actionClass.getConstructor(
					GestureSession.class, settingClass);
			action = (Action<?>) constructor.newInstance(session,
					settingObject);
		} catch (Exception e) {
			logger.error(e);
		}
		return action;
	}

	/**
	 * The action name is a fully qualified class name and must be a subtype of Action, else null.
	 */
	private Class<?> resolveActionClass(GestureAction gestureAction) {
		Class<?> actionClass = null;
		String action = gestureAction.getAction();
		if (action == null || action.isEmpty())
			return null;
		try {
			// A name whose class cannot be loaded is logged and leaves actionClass null, so this
			// also returns null.
			actionClass = Class.forName(action);
			if (!Action.class.isAssignableFrom(actionClass)) {
				logger.warn("Invalid action name " + gestureAction.getAction());
				return null;
			}
		} catch (ClassNotFoundException e) {
			logger.error(e);
		}
		return actionClass;
	}

	/**
	 * The setting type is the first type argument of the direct generic superclass, e.g. X extends
	 * Action<FooSetting> yields FooSetting.
	 */
	@SuppressWarnings("unchecked")
	private Class<? extends ActionSetting> resolveSettingClass(
			Class<?> actionClass) {
		Type type = actionClass.getGenericSuperclass();
		if (type == null)
			return null;
		ParameterizedType pt = (ParameterizedType) type;
		type = pt.getActualTypeArguments()[0];
		if (!ActionSetting.class.isAssignableFrom((Class<?>) type)) {
			logger.warn("Invalid action setting");
			return null;
		}
		return (Class<? extends ActionSetting>) type;
	}

	final boolean dispatchGesture(KlickGesture gesture) {
		Klick klick = Klick.getInstance();
		DataStore<GestureAction> actionStore = klick.getStore(GestureAction.class);
		String signature = gesture.getSignature();
		GestureAction gestureAction = actionStore.get(signature);

		if (gestureAction == null)
			return false;

		Class<?> actionClass = resolveActionClass(gestureAction);

		if (actionClass == null)
			return false;

		Class<? extends ActionSetting> settingClass = resolveSettingClass(actionClass);
		if (settingClass == null)
			return false;

		ActionSetting setting = loadSetting(settingClass, signature);
		// Actions with no setting, or whose setting does not allow the lock screen, are refused
		// while the keyguard is locked.
		if (GestureSession.isKeyguardLocked()
				&& (setting == null || !setting.isAvailableOnScreenLock())) {
			logger.warn("Action " + gestureAction.getAction()
					+ " is unavailable on screen off");
			return false;
		}

		// The session is created only after every check passes, so the refused paths above send no
		// behavior event.
		GestureSession session = new GestureSession(klick, gesture);
		boolean ret = false;
		try {
			Action<?> action = createAction(session, actionClass,
					settingClass, setting);
			// Returning here still runs the finally block, so a failed construction is still
			// reported and the session still scheduled.
			if (action == null)
				return false;
			session.start();
			action.run();
			ret = true;
		} catch (Throwable e) {
			logger.error(e);
		} finally {
			// Reported whether the action ran, threw, or was never built; setting may be null
			// here.
			TaskExecutor.getInstance().execute(
					new BehaviorEventTask(this, session, gestureAction, setting));
			// After 200 ms the session's run() starts checking the top activity. It reschedules
			// itself every 200 ms until it is destroyed.
			handler.postDelayed(session, 200);
		}
		// True only when the action was constructed and run() returned without throwing.
		return ret;
	}

	public void addListener(BehaviorListener listener) {
		analysisListeners.add(listener);
	}

	@Override
	public void onGestureDetected(KlickGesture gesture) {
		// Vibrates for 50 ms on detection when vibration is enabled.
		if (Klick.isVibrateEnabled())
			ServiceProvider.getVibrator().vibrate(50);

	}

	/**
	 * Called when a gesture has been recognized.
	 * 
	 * @param gesture
	 *            the recognized gesture.
	 */
	@Override
	public void onGestureRecognized(KlickGesture gesture) {
		// Deferred through the Handler, so dispatchGesture runs on the thread that created this
		// dispatcher, not on the caller's.
		handler.post(new GestureDispatchTask(this, gesture));
	}

	@Override
	public boolean handleMessage(Message msg) {
		return false;
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
		if ("preferences.vibrate".equals(key)) {
		
		}
	}

}
