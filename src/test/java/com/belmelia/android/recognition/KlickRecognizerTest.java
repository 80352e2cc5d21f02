/*
 * Robolectric tests of KlickRecognizer, driven through TestSupport's timed presses and idle time.
 * They check three things: a run of short and long presses picks the phone binding with the
 * matching signature, the call starts after GAP or at the fourth click, and click vibration
 * follows the vibrate preference.
 */
package com.belmelia.android.recognition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;

import com.belmelia.android.Klick;
import com.belmelia.android.ServiceProvider;
import com.belmelia.android.TestSupport;
import com.belmelia.android.action.phone.PhoneAction;
import com.belmelia.android.action.phone.PhoneSetting;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVibrator;

@RunWith(RobolectricTestRunner.class)
public class KlickRecognizerTest {

	/**
	 * Binds a call to the number under a signature written as one S per short press.
	 */
	private static void bindCall(String signature, String number) {
		PhoneSetting setting = new PhoneSetting();
		setting.setPhoneNumber(number);
		TestSupport.bind(signature, PhoneAction.class, setting);
	}

	@Before
	public void setUp() {
		TestSupport.homeInFront();
	}

	@Test
	public void twoShortPressesThenTheGapCallTheBoundNumber() {
		bindCall("SS", "5550100");
		ShadowVibrator vibrator = shadowOf(ServiceProvider.getVibrator());

		TestSupport.press(100);
		assertTrue(vibrator.isVibrating());
		// Three hundred ms of quiet is less than GAP, because both presses still make the one SS
		// gesture, yet the click vibration has already stopped.
		TestSupport.idle(300);
		assertFalse(vibrator.isVibrating());
		TestSupport.press(100);
		assertTrue(vibrator.isVibrating());
		assertNull(TestSupport.nextStarted());

		TestSupport.idle(KlickRecognizer.GAP);
		Intent call = TestSupport.nextStarted();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:5550100", call.getDataString());
	}

	@Test
	public void signaturesFollowThePressesAndTheFourthClickEndsTheGesture() {
		bindCall("S", "5550101");
		bindCall("SSSS", "5550104");

		// A long press is not the bound short one, and a mixed run matches no binding.
		TestSupport.press(KlickRecognizer.LONG_CLICK);
		// A press of exactly LONG_CLICK ms already counts as long, and GAP of quiet closes that
		// gesture so the next presses begin a new one.
		TestSupport.idle(KlickRecognizer.GAP);
		TestSupport.press(100);
		// This press outlasts LONG_CLICK, so the run reads short then long, which neither S nor
		// SSSS matches.
		TestSupport.press(KlickRecognizer.LONG_CLICK + 100);
		TestSupport.idle(KlickRecognizer.GAP);
		assertNull(TestSupport.nextStarted());

		// No idle follows, because the fourth short click closes the gesture itself and SSSS fires
		// at once.
		for (int i = 0; i < 4; i++)
			TestSupport.press(100);
		assertEquals("tel:5550104", TestSupport.nextStarted().getDataString());
	}

	@Test
	public void clicksDoNotVibrateWhenVibrationIsOff() {
		// The recognizer reads this preference at the next press and then leaves the vibrator off.
		PreferenceManager.getDefaultSharedPreferences(Klick.getInstance()).edit().putBoolean("preferences.vibrate", false).commit();
		TestSupport.press(100);
		assertFalse(shadowOf(ServiceProvider.getVibrator()).isVibrating());
	}
}
