/*
 * Calls GestureDispatcher.dispatchGesture directly with gestures from TestSupport.gesture. Each
 * test checks the boolean result, the intent the dispatch starts, the BehaviorEvent it reports and
 * the wake lock it takes. Bindings are written to the GestureAction store before dispatching,
 * either through TestSupport.bind with a setting or by saving a GestureAction that has only its
 * action class set. Each test gets a fresh dispatcher from the field initializer.
 */
package com.belmelia.android.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.PowerManager;

import com.belmelia.android.ServiceProvider;
import com.belmelia.android.TestSupport;
import com.belmelia.android.action.dummy.DummyAction;
import com.belmelia.android.action.dummy.DummySetting;
import com.belmelia.android.action.phone.PhoneAction;
import com.belmelia.android.action.phone.PhoneSetting;
import com.belmelia.android.analysis.BehaviorEvent;
import com.belmelia.android.analysis.BehaviorListener;
import com.belmelia.android.entity.GestureAction;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPowerManager;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class GestureDispatcherTest {

	private final GestureDispatcher dispatcher = new GestureDispatcher();

	@Before
	public void setUp() {
		TestSupport.homeInFront();
	}

	@Test
	public void runsTheBoundActionWithItsSettingAndReportsIt() throws Exception {
		// The listener may be called off the test thread, so events go through a blocking queue;
		// with capacity 1, a second event would make add throw.
		final BlockingQueue<BehaviorEvent> events = new ArrayBlockingQueue<BehaviorEvent>(1);
		dispatcher.addListener(new BehaviorListener() {
			@Override
			public void onBehavior(BehaviorEvent event) {
				events.add(event);
			}
		});
		PhoneSetting setting = new PhoneSetting();
		setting.setPhoneNumber("5550100");
		TestSupport.bind("SS", PhoneAction.class, setting);

		// true means the bound action was found and run.
		assertTrue(dispatcher.dispatchGesture(TestSupport.gesture("SS")));

		Intent call = TestSupport.nextStarted();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:5550100", call.getDataString());
		// poll waits up to five seconds, so a missing event gives null and the next line fails.
		BehaviorEvent event = events.poll(5, TimeUnit.SECONDS);
		assertEquals(PhoneAction.class.getName(), event.getAction());
		// The reported setting is a string that must include the phone number as
		// phoneNumber=5550100.
		assertTrue(event.getSetting(), event.getSetting().contains("phoneNumber=5550100"));
	}

	@Test
	public void refusesUnboundGesturesAndClassesThatAreNoAction() {
		// "LLL" has no binding, so dispatch returns false.
		assertFalse(dispatcher.dispatchGesture(TestSupport.gesture("LLL")));

		GestureAction gestureAction = new GestureAction("LL");
		// String is a real class but not an action, so dispatch must refuse it and return false
		// rather than throw.
		gestureAction.setAction(String.class.getName());
		TestSupport.klick().getStore(GestureAction.class).save(gestureAction);
		assertFalse(dispatcher.dispatchGesture(TestSupport.gesture("LL")));

		// Neither refused gesture may start an activity.
		assertNull(TestSupport.nextStarted());
	}

	@Test
	public void whileLockedRunsOnlyActionsAllowedOnTheLockScreen() {
		// With the keyguard locked, the DummyAction bound to "S" is refused.
		shadowOf(ServiceProvider.getKeyguardManager()).setKeyguardLocked(true);
		TestSupport.bind("S", DummyAction.class, new DummySetting());
		assertFalse(dispatcher.dispatchGesture(TestSupport.gesture("S")));
		GestureAction unset = new GestureAction("L");
		unset.setAction(PhoneAction.class.getName());
		TestSupport.klick().getStore(GestureAction.class).save(unset);
		// A PhoneAction saved under "L" without a setting is refused too, while the same action
		// bound with a setting under "SS" runs.
		assertFalse(dispatcher.dispatchGesture(TestSupport.gesture("L")));

		PhoneSetting setting = new PhoneSetting();
		setting.setPhoneNumber("5550100");
		TestSupport.bind("SS", PhoneAction.class, setting);
		assertTrue(dispatcher.dispatchGesture(TestSupport.gesture("SS")));
	}

	@Test
	public void wakesTheScreenForTheActionUntilTheScreenGoesOffAgain() {
		// With the screen off before dispatch, the dispatcher takes a wake lock so the action can
		// run.
		shadowOf(ServiceProvider.getPowerManager()).setIsScreenOn(false);
		PhoneSetting setting = new PhoneSetting();
		setting.setPhoneNumber("5550100");
		TestSupport.bind("SS", PhoneAction.class, setting);

		assertTrue(dispatcher.dispatchGesture(TestSupport.gesture("SS")));
		PowerManager.WakeLock wakeLock = ShadowPowerManager.getLatestWakeLock();
		assertTrue(wakeLock.isHeld());

		TestSupport.klick().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		// The screen-off broadcast has to be delivered before the lock is checked; once it is, the
		// wake lock is released.
		TestSupport.idle(0);
		assertFalse(wakeLock.isHeld());
	}
}
