package com.belmelia.android.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.belmelia.android.TestSupport;
import com.belmelia.android.action.phone.PhoneAction;
import com.belmelia.android.action.phone.PhoneSetting;
import com.belmelia.android.analysis.BehaviorEvent;
import com.belmelia.android.analysis.BehaviorListener;
import com.belmelia.android.entity.GestureAction;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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

		assertTrue(dispatcher.dispatchGesture(TestSupport.gesture("SS")));

		Intent call = TestSupport.nextStarted();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:5550100", call.getDataString());
		BehaviorEvent event = events.poll(5, TimeUnit.SECONDS);
		assertEquals(PhoneAction.class.getName(), event.getAction());
		assertTrue(event.getSetting(), event.getSetting().contains("phoneNumber=5550100"));
	}

	@Test
	public void refusesUnboundGesturesAndClassesThatAreNoAction() {
		assertFalse(dispatcher.dispatchGesture(TestSupport.gesture("LLL")));

		GestureAction gestureAction = new GestureAction("LL");
		gestureAction.setAction(String.class.getName());
		TestSupport.klick().getStore(GestureAction.class).save(gestureAction);
		assertFalse(dispatcher.dispatchGesture(TestSupport.gesture("LL")));

		assertNull(TestSupport.nextStarted());
	}
}
