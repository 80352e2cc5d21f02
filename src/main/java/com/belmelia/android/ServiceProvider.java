/*
 * Static shortcuts to Android system services, each looked up by name on the application and cast
 * to its manager type. They depend on Klick.getInstance, so they work only after the application's
 * onCreate has run. Each call repeats the lookup instead of caching the result.
 */
package com.belmelia.android;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.PowerManager;
import android.os.Vibrator;
import android.telephony.TelephonyManager;

/**
 * The system services, looked up on the application.
 */
public class ServiceProvider {

	/**
	 * Uses the application as the context, so callers need no context of their own.
	 */
	private static Object get(String name) {
		return Klick.getInstance().getSystemService(name);
	}

	public static Vibrator getVibrator() {
		return (Vibrator) get(Context.VIBRATOR_SERVICE);
	}

	public static KeyguardManager getKeyguardManager() {
		return (KeyguardManager) get(Context.KEYGUARD_SERVICE);
	}

	public static PowerManager getPowerManager() {
		return (PowerManager) get(Context.POWER_SERVICE);
	}

	public static ActivityManager getActivityManager() {
		return (ActivityManager) get(Context.ACTIVITY_SERVICE);
	}

	public static ConnectivityManager getConnectivityManager() {
		return (ConnectivityManager) get(Context.CONNECTIVITY_SERVICE);
	}

	public static TelephonyManager getTelephonyManager() {
		return (TelephonyManager) get(Context.TELEPHONY_SERVICE);
	}

	public static AudioManager getAudioManager() {
		return (AudioManager) get(Context.AUDIO_SERVICE);
	}

	public static WifiManager getWifiManager() {
		return (WifiManager) get(Context.WIFI_SERVICE);
	}
}
