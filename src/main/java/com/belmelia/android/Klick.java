/*
 * Sets up the app's shared state when the process starts: a static handle to the application, one
 * database helper, and data stores built on demand for each entity type. Headset button broadcasts
 * go to KlickRecognizer, which is built around a GestureDispatcher. The dispatcher also hears
 * preference changes and reports each dispatch to a listener that logs it. Other code reaches the
 * stores and system services through getInstance, so it needs onCreate to have run first.
 */
package com.belmelia.android;

import android.app.Application;
import android.preference.PreferenceManager;

import com.belmelia.android.action.close.CloseAppAction;
import com.belmelia.android.action.dianping.DianpingAction;
import com.belmelia.android.action.dummy.DummyAction;
import com.belmelia.android.action.evernote.EvernoteAction;
import com.belmelia.android.action.flashlight.FlashlightAction;
import com.belmelia.android.action.home.HomeAction;
import com.belmelia.android.action.lingxi.LingxiAction;
import com.belmelia.android.action.message.MessageAction;
import com.belmelia.android.action.navigation.LocationAction;
import com.belmelia.android.action.open.OpenAppAction;
import com.belmelia.android.action.phone.PhoneAction;
import com.belmelia.android.action.sos.SosAction;
import com.belmelia.android.action.statusbar.StatusBarAction;
import com.belmelia.android.action.switches.SystemSwitchesAction;
import com.belmelia.android.analysis.BehaviorEvent;
import com.belmelia.android.analysis.BehaviorListener;
import com.belmelia.android.dispatch.GestureDispatcher;
import com.belmelia.android.dispatch.InstallationReceiver;
import com.belmelia.android.log.Logger;
import com.belmelia.android.recognition.KlickRecognizer;
import com.belmelia.android.store.DataStore;
import com.belmelia.android.store.DatabaseHelper;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

/**
 * The application: opens the stores, and joins the headset button's recognizer to the gesture
 * dispatcher.
 */
public class Klick extends Application {

	/**
	 * Every action a gesture can be bound to, in the order the action chooser lists them.
	 */
	public static final Class<?>[] ACTIONS = { OpenAppAction.class, CloseAppAction.class, PhoneAction.class,
			MessageAction.class, SosAction.class, LocationAction.class, DianpingAction.class, EvernoteAction.class,
			FlashlightAction.class, HomeAction.class, LingxiAction.class, StatusBarAction.class,
			SystemSwitchesAction.class, DummyAction.class };

	/**
	 * Set in onCreate and null until then. Static helpers such as isVibrateEnabled, and every
	 * getInstance caller, rely on Android creating the application before other components.
	 */
	private static Klick instance;

	private final Logger logger = Logger.getLogger("Klick");
	/**
	 * Holds one DataStore per entity class, filled by getStore and guarded by that method's lock.
	 */
	private final Map<Class<?>, DataStore<?>> stores = new HashMap<Class<?>, DataStore<?>>();
	private DatabaseHelper database;

	public static Klick getInstance() {
		return instance;
	}

	/**
	 * Reads the "preferences.vibrate" flag from the default preferences, which is true when the
	 * user never set it.
	 */
	public static boolean isVibrateEnabled() {
		return PreferenceManager.getDefaultSharedPreferences(instance).getBoolean("preferences.vibrate", true);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		// Must exist before any getStore call, because getStore asks it for DAOs.
		database = new DatabaseHelper(this);
		GestureDispatcher dispatcher = new GestureDispatcher();
		// Registered so that the dispatcher sees preference edits as they happen.
		PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(dispatcher);
		dispatcher.addListener(new BehaviorListener() {
			@Override
			public void onBehavior(BehaviorEvent event) {
				logger.info("Behavior " + event);
			}
		});
		// From here on, broadcasts matching KlickRecognizer.FILTER reach the recognizer, which
		// holds the dispatcher.
		registerReceiver(new KlickRecognizer(dispatcher), KlickRecognizer.FILTER);
		registerReceiver(new InstallationReceiver(), InstallationReceiver.PACKAGE_FILTER);
	}

	/**
	 * Returns the cached store for the entity class, building it on first use from the helper's
	 * DAO with String ids. The method is synchronized, so two threads can't build two stores for
	 * one type. A SQLException becomes an IllegalStateException and nothing is cached, so the next
	 * call tries again.
	 */
	@SuppressWarnings("unchecked")
	public synchronized <T> DataStore<T> getStore(Class<T> type) {
		DataStore<T> store = (DataStore<T>) stores.get(type);
		if (store == null) {
			try {
				store = new DataStore<T>(database.<com.j256.ormlite.dao.Dao<T, String>, T> getDao(type));
			} catch (SQLException e) {
				throw new IllegalStateException(e);
			}
			stores.put(type, store);
		}
		return store;
	}
}
