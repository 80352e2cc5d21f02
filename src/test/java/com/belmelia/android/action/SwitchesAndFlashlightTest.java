/*
 * Runs the flashlight and system-switches actions end to end. A setting is bound to "SS" through
 * TestSupport and dispatched, and the effect is read from Robolectric's camera, toast, wifi, audio
 * and settings shadows. The flashlight tests share state through the CameraManager singleton and
 * through camera 0's parameters, which flashModes prepares before the first dispatch. The switches
 * test finishes by pausing its activity, so that screen leaves no listener on the shared
 * CameraManager.
 */
package com.belmelia.android.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import com.belmelia.android.R;
import com.belmelia.android.ServiceProvider;
import com.belmelia.android.TestSupport;
import com.belmelia.android.action.flashlight.FlashlightAction;
import com.belmelia.android.action.flashlight.FlashlightSetting;
import com.belmelia.android.action.switches.SystemSwitchesAction;
import com.belmelia.android.action.switches.SystemSwitchesActivity;
import com.belmelia.android.action.switches.SystemSwitchesSetting;
import com.belmelia.android.util.CameraManager;
import com.belmelia.android.util.CameraManager.CameraState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SwitchesAndFlashlightTest {

	@Before
	public void setUp() {
		// Every test calls TestSupport.homeInFront before it binds or dispatches anything.
		TestSupport.homeInFront();
	}

	/**
	 * Camera 0's parameters, which the shadow keeps for every later open of that camera.
	 */
	private static Camera.Parameters flashModes(String... modes) {
		Camera camera = Camera.open(0);
		Camera.Parameters parameters = camera.getParameters();
		shadowOf(parameters).setSupportedFlashModes(modes);
		// Releasing camera 0 here leaves it free for the action to open on dispatch; the returned
		// parameters still show the flash mode the action sets.
		camera.release();
		return parameters;
	}

	@Test
	public void flashlightTurnsTheTorchOnThenOff() {
		// Listing FLASH_MODE_TORCH among the supported modes is what lets the first dispatch turn
		// the light on.
		Camera.Parameters parameters = flashModes(Camera.Parameters.FLASH_MODE_OFF, Camera.Parameters.FLASH_MODE_TORCH);
		TestSupport.bind("SS", FlashlightAction.class, new FlashlightSetting());

		// The same gesture toggles the light: the first dispatch opens the camera in torch mode.
		TestSupport.dispatch("SS");
		assertEquals(CameraState.OPENED, CameraManager.getInstance().getState());
		assertEquals(Camera.Parameters.FLASH_MODE_TORCH, parameters.getFlashMode());

		// The second dispatch of "SS" closes the camera and sets the flash back to off, so the on
		// or off state is held in CameraManager between dispatches.
		TestSupport.dispatch("SS");
		assertEquals(CameraState.CLOSED, CameraManager.getInstance().getState());
		assertEquals(Camera.Parameters.FLASH_MODE_OFF, parameters.getFlashMode());
	}

	@Test
	public void flashlightWithoutTorchShowsItsToast() {
		// Only off and auto are supported, so dispatch has no torch mode to use.
		flashModes(Camera.Parameters.FLASH_MODE_OFF, Camera.Parameters.FLASH_MODE_AUTO);
		TestSupport.bind("SS", FlashlightAction.class, new FlashlightSetting());

		TestSupport.dispatch("SS");
		// The action shows the toast with this resource id and leaves the camera closed instead of
		// opening it.
		assertEquals(TestSupport.klick().getString(2131296480), ShadowToast.getTextOfLatestToast());
		assertEquals(CameraState.CLOSED, CameraManager.getInstance().getState());
	}

	@Test
	public void systemSwitchesOpensItsScreenWhoseTapsChangeTheSettings() throws Exception {
		TestSupport.bind("SS", SystemSwitchesAction.class, new SystemSwitchesSetting());
		TestSupport.dispatch("SS");
		// Dispatching only starts SystemSwitchesActivity; the settings change when its checkboxes
		// are tapped, so the screen is built separately below.
		assertEquals(SystemSwitchesActivity.class.getName(), TestSupport.nextStarted().getComponent().getClassName());

		// Fixes known starting values, with rotation at 0 and the ringer at normal, so each tap's
		// effect can be checked as a definite change.
		Settings.System.putInt(TestSupport.klick().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
		WifiManager wifi = ServiceProvider.getWifiManager();
		AudioManager audio = ServiceProvider.getAudioManager();
		audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
		// Wifi's starting state is not set here, so it is recorded and the tap is checked as a
		// flip rather than as a fixed value.
		boolean wifiOn = wifi.isWifiEnabled();
		ActivityController<SystemSwitchesActivity> controller = Robolectric.buildActivity(SystemSwitchesActivity.class).setup();
		SystemSwitchesActivity activity = controller.get();

		activity.findViewById(R.id.system_switches_checkbox_wifi).performClick();
		assertNotEquals(wifiOn, wifi.isWifiEnabled());
		activity.findViewById(R.id.system_switches_checkbox_mute).performClick();
		assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
		activity.findViewById(R.id.system_switches_checkbox_rotation).performClick();
		// Tapping rotation turns ACCELEROMETER_ROTATION from the 0 written above to 1.
		assertEquals(1, Settings.System.getInt(activity.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION));
		// Automatic brightness with the adjust property on sets the window from the adjustment.
		ShadowSystemProperties.override("persist.power.useautobrightadj", "true");
		Settings.System.putFloat(activity.getContentResolver(), "screen_auto_brightness_adj", 1.0F);
		activity.findViewById(R.id.system_switches_checkbox_brightness).performClick();
		// The 1.0 adjustment must appear unchanged as the window's screenBrightness; the tolerance
		// is zero.
		assertEquals(1.0F, activity.getWindow().getAttributes().screenBrightness, 0.0F);
		// Unregisters the screen's camera listener from the shared CameraManager.
		controller.pause();
	}
}
