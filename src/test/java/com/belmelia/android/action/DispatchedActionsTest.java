/*
 * Runs each action end to end. A test binds a setting to a signature through the stores,
 * dispatches that gesture, and checks the intent, toast, text message or service call the action
 * produces. Robolectric shadows stand in for the package manager, location, telephony,
 * connectivity, SMS and status bar services. The application shadow records started activities as
 * a queue, which each assertion pops. Every test starts with the home screen reported in front.
 * State that lasts the whole run, such as the SMS manager's record and the static panel list, is
 * cleared by the test that reads it.
 */
package com.belmelia.android.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.StatusBarManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Binder;
import android.os.IBinder;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import com.android.internal.telephony.ISms;
import com.belmelia.android.R;
import com.belmelia.android.ServiceProvider;
import com.belmelia.android.TestSupport;
import com.belmelia.android.action.close.CloseAppAction;
import com.belmelia.android.action.close.CloseAppSetting;
import com.belmelia.android.action.dianping.DianpingAction;
import com.belmelia.android.action.dianping.DianpingSetting;
import com.belmelia.android.action.home.HomeAction;
import com.belmelia.android.action.home.HomeSetting;
import com.belmelia.android.action.lingxi.LingxiAction;
import com.belmelia.android.action.lingxi.LingxiSetting;
import com.belmelia.android.action.message.MessageAction;
import com.belmelia.android.action.message.MessageSetting;
import com.belmelia.android.action.navigation.LocationAction;
import com.belmelia.android.action.navigation.LocationActivity;
import com.belmelia.android.action.navigation.NavigationSetting;
import com.belmelia.android.action.open.OpenAppAction;
import com.belmelia.android.action.open.OpenAppSetting;
import com.belmelia.android.action.phone.PhoneAction;
import com.belmelia.android.action.phone.PhoneSetting;
import com.belmelia.android.action.sos.SosAction;
import com.belmelia.android.action.sos.SosSetting;
import com.belmelia.android.action.statusbar.StatusBarAction;
import com.belmelia.android.action.statusbar.StatusBarSetting;
import com.belmelia.android.entity.GestureAction;
import com.belmelia.android.gui.LoadingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowStatusBarManager;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DispatchedActionsTest {

	/**
	 * The status bar service, recording the panel calls that StatusBarAction makes by reflection.
	 */
	@Implements(StatusBarManager.class)
	public static class ShadowPanels extends ShadowStatusBarManager {
		/**
		 * Static, so the test can read what whichever shadow instance recorded. It persists across
		 * tests, so a reader clears it first.
		 */
		static final List<String> calls = new ArrayList<String>();

		/**
		 * Records the call instead of acting, so the test can see which panel calls were made.
		 */
		@Implementation
		protected void expandNotificationsPanel() {
			calls.add("expand");
		}

		@Implementation
		protected void collapsePanels() {
			calls.add("collapse");
		}
	}

	/**
	 * The application, used for system services, the package manager and string resources.
	 */
	private final Context klick = TestSupport.klick();

	@Before
	public void setUp() {
		TestSupport.homeInFront();
	}

	private void fix(double latitude, double longitude) {
		// Sets the GPS provider's last known location. The later assertions show it coming back as
		// the current position in links and texts.
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		LocationManager manager = (LocationManager) klick.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
	}

	/**
	 * The phone's SMS service, which SmsManager asks for the subscription when it divides a text.
	 */
	private static void smsService() {
		ISms service = (ISms) Proxy.newProxyInstance(ISms.class.getClassLoader(), new Class<?>[] { ISms.class },
				new InvocationHandler() {
					@Override
					public Object invoke(Object proxy, Method method, Object[] args) {
						// Every ISms method answers with a neutral value chosen by return type: a
						// fresh Binder, false, 0, or null for anything else.
						Class<?> type = method.getReturnType();
						if (type == IBinder.class)
							return new Binder();
						return type == boolean.class ? (Object) false : type == int.class ? (Object) 0 : null;
					}
				});
		// Registered under the service name "isms" so the SMS manager finds this proxy when it
		// asks for the service.
		ShadowServiceManager.addBinderService("isms", ISms.class, service);
	}

	private static ShadowSmsManager sms() {
		// Shadow of the run-wide default SMS manager, which keeps the last multipart send.
		return shadowOf(SmsManager.getDefault());
	}

	@Test
	public void openAppStartsTheChosenActivityElseThePackagesLauncher() throws Exception {
		// "S" names an exact activity. "SS" gives only a package, so the action must find that
		// package's launcher activity itself.
		OpenAppSetting chosen = new OpenAppSetting();
		chosen.setPackageName("com.example.notes");
		chosen.setClassName("com.example.notes.EditActivity");
		TestSupport.bind("S", OpenAppAction.class, chosen);
		ComponentName launcher = new ComponentName("com.example.mail", "com.example.mail.Inbox");
		// The mail activity is registered with a MAIN and LAUNCHER filter, so a launcher lookup
		// for its package resolves to it.
		shadowOf(klick.getPackageManager()).addActivityIfNotPresent(launcher);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(klick.getPackageManager()).addIntentFilterForActivity(launcher, filter);
		TestSupport.bind("SS", OpenAppAction.class, new OpenAppSetting("SS", "com.example.mail", "Mail"));

		TestSupport.dispatch("S");
		assertEquals(new ComponentName("com.example.notes", "com.example.notes.EditActivity"),
				TestSupport.nextStarted().getComponent());
		TestSupport.dispatch("SS");
		assertEquals(launcher, TestSupport.nextStarted().getComponent());
	}

	@Test
	public void closeAppKillsTheChosenPackagesBackgroundProcesses() {
		CloseAppSetting setting = new CloseAppSetting();
		setting.setPackageName("com.example.game");
		TestSupport.bind("S", CloseAppAction.class, setting);

		TestSupport.dispatch("S");

		// The activity manager shadow keeps the last package passed to killBackgroundProcesses.
		assertEquals("com.example.game", shadowOf(ServiceProvider.getActivityManager()).getBackgroundPackage());
	}

	@Test
	public void phoneCallsTheNumberAndAnEmptyNumberOpensTheDialer() {
		PhoneSetting call = new PhoneSetting();
		call.setPhoneNumber("5550100");
		TestSupport.bind("S", PhoneAction.class, call);
		PhoneSetting dial = new PhoneSetting();
		// An empty number is what switches the action from ACTION_CALL to ACTION_DIAL.
		dial.setPhoneNumber("");
		TestSupport.bind("SS", PhoneAction.class, dial);

		TestSupport.dispatch("S");
		Intent intent = TestSupport.nextStarted();
		assertEquals(Intent.ACTION_CALL, intent.getAction());
		assertEquals("tel:5550100", intent.getDataString());
		TestSupport.dispatch("SS");
		assertEquals(Intent.ACTION_DIAL, TestSupport.nextStarted().getAction());
	}

	@Test
	public void messageOpensTheSmsComposerWithNumberAndText() {
		MessageSetting setting = new MessageSetting();
		setting.setPhoneNumber("5550101");
		setting.setMessageContent("On my way");
		TestSupport.bind("S", MessageAction.class, setting);

		TestSupport.dispatch("S");

		Intent intent = TestSupport.nextStarted();
		assertEquals(Intent.ACTION_SENDTO, intent.getAction());
		assertEquals("smsto:5550101", intent.getDataString());
		// The text travels in the sms_body extra rather than in the URI.
		assertEquals("On my way", intent.getStringExtra("sms_body"));
	}

	@Test
	public void sosTextsWithTheLocationAndCallsOrToastsWithoutNetwork() {
		// The fix is set before dispatch so the first text can carry the position.
		fix(31.2304, 121.4737);
		// Needed because dividing a text asks the SMS service for a subscription.
		smsService();
		// SmsManager.getDefault() is one object for the whole run, so an earlier text may be on it.
		sms().clearLastSentMultipartTextMessageParams();
		SosSetting setting = new SosSetting();
		setting.setPhoneNumber("5550110");
		setting.setMessageContent("Help");
		TestSupport.bind("S", SosAction.class, setting);
		SosSetting plain = new SosSetting();
		plain.setPhoneNumber("5550111");
		plain.setMessageContent("Help");
		plain.setEnableLocation(false);
		TestSupport.bind("SS", SosAction.class, plain);
		TelephonyManager telephony = ServiceProvider.getTelephonyManager();

		// With NETWORK_TYPE_UNKNOWN the action only toasts. It sends no text and starts no call.
		shadowOf(telephony).setNetworkType(TelephonyManager.NETWORK_TYPE_UNKNOWN);
		TestSupport.dispatch("S");
		assertEquals(klick.getString(R.string.toast_network_unavailable), ShadowToast.getTextOfLatestToast());
		assertNull(sms().getLastSentMultipartTextMessageParams());
		assertNull(TestSupport.nextStarted());

		// With LTE it texts the bound number, with the location after the message and a space,
		// then calls that same number.
		shadowOf(telephony).setNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
		TestSupport.dispatch("S");
		ShadowSmsManager.TextMultipartParams sent = sms().getLastSentMultipartTextMessageParams();
		assertEquals("5550110", sent.getDestinationAddress());
		// A long text may be split into parts, so they are joined before checking.
		String text = String.join("", sent.getParts());
		assertTrue(text, text.startsWith("Help ") && text.contains("location=31.2304,121.4737"));
		Intent call = TestSupport.nextStarted();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:5550110", call.getDataString());

		// With location turned off, the text is the message alone in a single part.
		TestSupport.dispatch("SS");
		sent = sms().getLastSentMultipartTextMessageParams();
		assertEquals("5550111", sent.getDestinationAddress());
		assertEquals(Collections.singletonList("Help"), sent.getParts());
	}

	@Test
	public void navigationOpensMapsDirectionsByTheChosenTransport() {
		NavigationSetting setting = new NavigationSetting();
		setting.setDestination("Bund");
		// BUS gives the direction flag r in the link, while the unbound case below gets d.
		setting.setTool(NavigationSetting.Transporation.BUS.name());
		TestSupport.bind("S", LocationAction.class, setting);

		TestSupport.dispatch("S");

		Intent intent = TestSupport.nextStarted();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		String url = intent.getDataString();
		assertTrue(url, url.startsWith("http://maps.google.com/maps?") && url.contains("daddr=Bund&dirflg=r"));
		// Bound with no setting, it drives to an empty destination.
		GestureAction unset = new GestureAction("L");
		unset.setAction(LocationAction.class.getName());
		TestSupport.klick().getStore(GestureAction.class).save(unset);
		TestSupport.dispatch("L");
		assertTrue(TestSupport.nextStarted().getDataString().contains("daddr=&dirflg=d"));

		// With Baidu Map installed, LocationActivity finds the start, then opens the route there.
		PackageInfo baiduMap = new PackageInfo();
		baiduMap.packageName = "com.baidu.BaiduMap";
		// Once this package is present, the action starts LocationActivity instead of a web link.
		shadowOf(klick.getPackageManager()).installPackage(baiduMap);
		fix(31.2304, 121.4737);
		TestSupport.dispatch("S");
		intent = TestSupport.nextStarted();
		assertEquals(LocationActivity.class.getName(), intent.getComponent().getClassName());
		// Built from the recorded intent, so it reads the destination and mode extras the action
		// put there.
		LocationActivity locating = Robolectric.buildActivity(LocationActivity.class, intent).setup().get();
		// Delivers the location result posted to the main looper. The screen then opens the route
		// with the fix as origin and finishes.
		TestSupport.idle(0);
		assertEquals("bdapp://map/direction?origin=31.2304,121.4737&destination=Bund&mode=transit",
				shadowOf(locating).getNextStartedActivity().getDataString());
		assertTrue(locating.isFinishing());
	}

	@Test
	public void locatingStopsWhenTheRouteCannotOpenOrTheScreenIsLeft() {
		// Built directly with the extras the action would set, skipping dispatch.
		Intent intent = new Intent(klick, LocationActivity.class).putExtra("dest", "Bund").putExtra("mode", "driving");
		// Left before any fix, the screen lets its client go: a later fix opens nothing.
		LocationActivity left = Robolectric.buildActivity(LocationActivity.class, intent).setup().destroy().get();
		fix(31.2304, 121.4737);
		// Forces a request after destroy. The assertion that nothing starts shows destroy detached
		// the screen from the result.
		left.locationClient.requestLocation();
		TestSupport.idle(0);
		assertNull(shadowOf(left).getNextStartedActivity());

		// No map app opens the route: the screen still closes.
		shadowOf(TestSupport.klick()).checkActivities(true);
		LocationActivity locating = Robolectric.buildActivity(LocationActivity.class, intent).setup().get();
		TestSupport.idle(0);
		assertTrue(locating.isFinishing());
	}

	@Test
	public void dianpingOpensNearbyShopsOnlineAndToastsOffline() {
		fix(31.2304, 121.4737);
		TestSupport.bind("S", DianpingAction.class, new DianpingSetting());
		ConnectivityManager connectivity = ServiceProvider.getConnectivityManager();
		// Both the online and the offline run start this loading screen first.
		ComponentName loading = new ComponentName(klick, LoadingActivity.class);

		// A connected Wi-Fi network counts as online.
		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		TestSupport.dispatch("S");
		// nextStarted gives the latest first: the deep link, then the loading screen before it.
		String link = TestSupport.nextStarted().getDataString();
		// The link carries the fix's latitude and longitude, each with six decimal places.
		assertTrue(link, link.startsWith("dianping://localshoplist") && link.contains("latitude=31.230400&longitude=121.473700"));
		assertEquals(loading, TestSupport.nextStarted().getComponent());

		// With no active network the loading screen still starts, a toast shows and no link
		// follows.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		TestSupport.dispatch("S");
		assertEquals(loading, TestSupport.nextStarted().getComponent());
		assertEquals(klick.getString(R.string.error_net_sleep), ShadowToast.getTextOfLatestToast());
		assertNull(TestSupport.nextStarted());
	}

	@Test
	public void homeStartsTheHomeScreen() {
		TestSupport.bind("S", HomeAction.class, new HomeSetting());

		TestSupport.dispatch("S");

		Intent intent = TestSupport.nextStarted();
		assertEquals(Intent.ACTION_MAIN, intent.getAction());
		// The home screen is reached through the HOME category on a MAIN intent.
		assertTrue(intent.hasCategory(Intent.CATEGORY_HOME));
	}

	@Test
	public void lingxiStartsTheVoiceCommandActivity() {
		TestSupport.bind("S", LingxiAction.class, new LingxiSetting());

		TestSupport.dispatch("S");

		// The action targets one fixed component by package and class name.
		assertEquals(new ComponentName("com.iflytek.cmcc", "com.iflytek.viafly.VoiceCommandActivity"),
				TestSupport.nextStarted().getComponent());
	}

	@Test
	@Config(shadows = ShadowPanels.class)
	public void statusBarAlternatesExpandAndCollapse() {
		// Cleared because the list is static and shared by every test in the run.
		ShadowPanels.calls.clear();
		TestSupport.bind("S", StatusBarAction.class, new StatusBarSetting());

		// Two dispatches of the same gesture should toggle once each way.
		TestSupport.dispatch("S");
		TestSupport.dispatch("S");

		// The flag is static, so an earlier test class may have left it either way round.
		List<String> calls = new ArrayList<String>(ShadowPanels.calls);
		// Sorting makes the check independent of which call came first.
		Collections.sort(calls);
		assertEquals(Arrays.asList("collapse", "expand"), calls);
	}
}
