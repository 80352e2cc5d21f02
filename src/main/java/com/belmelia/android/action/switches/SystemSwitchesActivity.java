/*
 * Runs a screen of quick toggles for Wi-Fi, Bluetooth, auto-rotation, mobile data, ringer mute,
 * flashlight and screen brightness, and the screen can show over the lock screen. onCreate binds
 * the views and loads each on/off icon pair. onResume reads the current cellular, Bluetooth,
 * rotation, ringer, auto-brightness and camera states, then registers the broadcast receivers, the
 * rotation settings observer and the camera listener, and onPause removes them again. Clicks reach
 * onClick and go to one handler per switch, which asks the matching system service for a change.
 * Brightness is written both to the system settings and to this window.
 */
package com.belmelia.android.action.switches;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.database.ContentObserver;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.net.Uri;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.provider.Settings.SettingNotFoundException;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.belmelia.android.R;
import com.belmelia.android.ServiceProvider;
import com.belmelia.android.gui.BaseActivity;
import com.belmelia.android.gui.ToastUtil;
import com.belmelia.android.log.Logger;
import com.belmelia.android.util.CameraManager;
import com.belmelia.android.util.CameraManager.CameraState;
import com.belmelia.android.util.CameraStateListener;

import java.lang.reflect.Method;

/**
 * Acts as its own handler callback and its own click, seek bar and camera listener, so all shared
 * state sits in the fields below.
 */
public class SystemSwitchesActivity extends BaseActivity implements Handler.Callback, OnClickListener, OnSeekBarChangeListener ,CameraStateListener{
	private final Logger logger = Logger.getLogger("SystemSwitchesActivity");
	/**
	 * Handler(Callback) takes the looper of the thread that builds the activity; it is handed to
	 * the settings observer so onChange is delivered on that thread.
	 */
	private final Handler handler = new Handler(this);
	/**
	 * The receivers and the observer are built once and reused: onResume registers the same
	 * instances that onPause unregisters, so those two methods must stay paired.
	 */
	private final BroadcastReceiver supplicantStateReceiver = new SupplicantStateReceiver(this);
	private final BroadcastReceiver bluetoothStateReceiver = new BluetoothStateReceiver(this);
	private final BroadcastReceiver networkStateReceiver = new NetworkStateReceiver(this);
	private final ContentObserver settingObserver = new SettingObserver(this, handler);
	
	
	/**
	 * Views and drawables stay null until onCreate assigns them, so none of the update methods
	 * below may run before it.
	 */
	private TextView wifiText;
	private TextView bluetoothText;
	private TextView rotationText;
	private TextView cellularText;
	private TextView muteText;
	private TextView flashlightText;
	private SeekBar brightnessBar;
	private CheckBox autoBrightnessBox;
	
	/**
	 * Each feature keeps an on and an off drawable, and the update methods swap one of them into
	 * the top slot of that feature's TextView.
	 */
	private Drawable wifiOnIcon;
	private Drawable wifiOffIcon;
	
	private Drawable cellularOnIcon;
	private Drawable cellularOffIcon;
	
	private Drawable bluetoothOnIcon;
	private Drawable bluetoothOffIcon;
	
	private Drawable rotationOnIcon;
	private Drawable rotationOffIcon;
	
	private Drawable muteIcon;
	private Drawable soundIcon;
	
	private Drawable flashlightOnIcon;
	private Drawable flashlightOffIcon;
	
	/**
	 * Called by NetworkStateReceiver. CONNECTING only shows a toast and leaves the icon as it was;
	 * CONNECTED shows on, and every other state, including the UNKNOWN sent for non-mobile
	 * networks, shows off.
	 */
	void updateCellularIcon(final State state){
		switch(state){
			case CONNECTING:
				ToastUtil.showToast(R.string.system_switches_cellular_connecting);
				break;
			case CONNECTED:
				this.cellularText.setCompoundDrawablesWithIntrinsicBounds(null, this.cellularOnIcon, null, null);
				break;
			default:
				this.cellularText.setCompoundDrawablesWithIntrinsicBounds(null, this.cellularOffIcon, null, null);
				break;
		}
	}
	
	/**
	 * Only COMPLETED counts as on; SCANNING or ASSOCIATING, for example, show the off icon.
	 */
	void updateWifiIcon(final SupplicantState state){
		switch(state){
			case COMPLETED:
				this.wifiText.setCompoundDrawablesWithIntrinsicBounds(null, this.wifiOnIcon, null, null);
				break;
			default:
				this.wifiText.setCompoundDrawablesWithIntrinsicBounds(null, this.wifiOffIcon, null, null);
				break;
		}
	}
	
	/**
	 * Transitional states keep the icon of the state they are leaving: OPENING still shows off and
	 * CLOSING still shows on, so the icon changes only once the camera settles. Any other value
	 * leaves the icon untouched.
	 */
	private void updateFlashlightIcon(final CameraState state){
		switch(state){
			case CLOSED:
			case OPENING:
				this.flashlightText.setCompoundDrawablesWithIntrinsicBounds(null, this.flashlightOffIcon, null, null);
				break;
			case OPENED:
			case CLOSING:
				this.flashlightText.setCompoundDrawablesWithIntrinsicBounds(null, this.flashlightOnIcon, null, null);
				break;
			default:
				break;
		}
	}
	
	/**
	 * Falls back to defaultValue only when the key is absent; getBrightness passes the manual
	 * mode, so a missing mode is treated as manual.
	 */
	private int readBrightnessMode(final int defaultValue){
        try{
            return Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE);
        }catch(SettingNotFoundException e){
            return defaultValue;
        }
    }
	
	/**
	 * Same rule as the flashlight: TURNING_ON keeps the off icon and TURNING_OFF keeps the on
	 * icon, while unlisted values leave the icon as is. It is not private, so it can be called
	 * from outside this class.
	 */
	final void updateBluetoothIcon(final int state){
		switch (state) {
			case BluetoothAdapter.STATE_OFF:
			case BluetoothAdapter.STATE_TURNING_ON:{
				this.bluetoothText.setCompoundDrawablesWithIntrinsicBounds(null, this.bluetoothOffIcon, null, null);
				break;
			}
			case BluetoothAdapter.STATE_ON:
			case BluetoothAdapter.STATE_TURNING_OFF:{
				this.bluetoothText.setCompoundDrawablesWithIntrinsicBounds(null, this.bluetoothOnIcon, null, null);
			}
			break;
		}
	}
	
	/**
	 * Returns brightness on a 0..255 scale. When the adjust property is on and the mode is
	 * automatic, the adjustment in -1..1 maps to 0..1. For example, -1 gives 0, 0 gives 127
	 * and 1 gives 255.
	 */
	private int getBrightness(){
        final int mode = this.readBrightnessMode(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        final Window window = this.getWindow();
        final ContentResolver resolver = this.getContentResolver();
        float percent;
        // The adjustment path needs both the system property and automatic mode; otherwise the
        // level comes from this window.
        if(isAutoBrightnessAdjustEnabled() && mode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC){
            // A missing key reads as 0, which lands on the midpoint 127.
            final float value = Settings.System.getFloat(resolver, "screen_auto_brightness_adj", 0.0F);
            percent = (value + 1.0F) / 2.0F;
        }else{
            float screenBrightness = window.getAttributes().screenBrightness;
            // A negative window value means the window sets no override of its own, so the stored
            // system value is used instead, read as 100 when absent.
            if(screenBrightness < 0.0F){
            	// The system setting is stored as 0..255, scale it to a fraction
            	screenBrightness = Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 100) / 255.0F;
            }
            percent = screenBrightness;
        }
        // The cast truncates, so a window value of 0.5 gives 127, not 128.
        return (int)(255 * percent);
	}
	
	/**
	 * Forces manual mode, stores the 0..255 level, then copies it to this window as a fraction so
	 * the change shows at once; for example 255 becomes 1.0.
	 */
	private void setBrightness(final int brightness){
        final Window window = this.getWindow();
        final ContentResolver resolver = this.getContentResolver();
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, brightness);
        // The attributes are edited and then handed back through setAttributes, and that call is
        // what applies them.
        final LayoutParams lp = window.getAttributes();
        lp.screenBrightness = brightness / 255.0F;
        window.setAttributes(lp);
    }
    
    // Reads the hidden system property through reflection
    private boolean isAutoBrightnessAdjustEnabled(){
        boolean flag = false;
        try{
            final Method method = Class.forName("android.os.SystemProperties").getMethod("getBoolean", String.class, boolean.class);
            // The property reads as false when unset, and any failure in the lookup or in the call
            // leaves flag false.
            flag = (Boolean)method.invoke(null, "persist.power.useautobrightadj", Boolean.FALSE);
        }catch(Exception e){}
        return flag;
    }
	
	private void refreshBluetoothState(){
		// Seeds the Bluetooth icon from the adapter's current state, using the same transitional
		// rules as updateBluetoothIcon.
		this.updateBluetoothIcon(BluetoothAdapter.getDefaultAdapter().getState());
	}
	
	/**
	 * Runs from onResume and from SettingObserver when the rotation setting changes. 0 shows off
	 * and 1 shows on; any other value leaves the icon, and a missing setting only prints a stack
	 * trace.
	 */
	final void refreshRotationState(){
		final ContentResolver resolver = this.getContentResolver();
		try {
			switch(Settings.System.getInt(resolver, Settings.System.ACCELEROMETER_ROTATION)){
				case 0:
					this.rotationText.setCompoundDrawablesWithIntrinsicBounds(null, this.rotationOffIcon, null, null);
					break;
				case 1:
					this.rotationText.setCompoundDrawablesWithIntrinsicBounds(null, this.rotationOnIcon, null, null);
					break;
			}
		} catch (SettingNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Scans every network entry. The first connected mobile network sets the on icon and returns,
	 * while a mobile network in any other state sets off and the scan goes on. With two mobile
	 * entries, disconnected then connected, the icon ends on; the line after the loop sets off
	 * whenever no connected mobile entry was found, including an empty list.
	 */
	private void refreshCellularState(){
		final NetworkInfo[] infos = ServiceProvider.getConnectivityManager().getAllNetworkInfo();
		
		for(NetworkInfo info : infos){
			if(info.getType() == ConnectivityManager.TYPE_MOBILE){
				final State state = info.getState();
				switch(state){
					case CONNECTED:
						this.cellularText.setCompoundDrawablesWithIntrinsicBounds(null, this.cellularOnIcon, null, null);
						return;
					default:
						this.cellularText.setCompoundDrawablesWithIntrinsicBounds(null, this.cellularOffIcon, null, null);
				}
			}
		}
		this.cellularText.setCompoundDrawablesWithIntrinsicBounds(null, this.cellularOffIcon, null, null);
	}
	
	private void refreshMuteState(){
		final AudioManager am = ServiceProvider.getAudioManager();
		
		// Vibrate and silent both count as muted; an unlisted mode leaves the icon unchanged.
		switch(am.getRingerMode()){
			case AudioManager.RINGER_MODE_VIBRATE:
				this.muteText.setCompoundDrawablesWithIntrinsicBounds(null, this.muteIcon, null, null);
				break;
			case AudioManager.RINGER_MODE_SILENT:
				this.muteText.setCompoundDrawablesWithIntrinsicBounds(null, this.muteIcon, null, null);
				break;
			case AudioManager.RINGER_MODE_NORMAL:
				this.muteText.setCompoundDrawablesWithIntrinsicBounds(null, soundIcon, null, null);
				break;
		}
	}
	
	/**
	 * The box mirrors whether the system is in automatic mode. setChecked does not call the click
	 * listener, so this writes nothing back.
	 */
	private void refreshAutoBrightnessState(){
		final ContentResolver cr = this.getContentResolver();
		try {
			int mode = Settings.System.getInt(cr, Settings.System.SCREEN_BRIGHTNESS_MODE);
			this.autoBrightnessBox.setChecked(mode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
		} catch (final SettingNotFoundException e) {
			this.logger.error(e);
		}
	}
	
	@Override
	public void onCameraStateChanged(final CameraState oldState, final CameraState newState){
		this.updateFlashlightIcon(newState);
	}
	
	@Override
	public boolean handleMessage(Message msg){
		return false;
	}
	
	@Override
	public void onBackPressed(){
		this.finish();
	}
	
	/**
	 * The icon is not changed here. From OFF or ON the adapter is asked to switch, and during a
	 * transition the user only sees a toast.
	 */
	public void onBluetoothSwitchClick(View view){
		final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		
		switch (adapter.getState()) {
			case BluetoothAdapter.STATE_OFF:
				adapter.enable();
				break;
			case BluetoothAdapter.STATE_TURNING_OFF:
				ToastUtil.showToast(R.string.system_switches_bluetooth_turning_off);
				break;
			case BluetoothAdapter.STATE_ON:
				adapter.disable();
				break;
			case BluetoothAdapter.STATE_TURNING_ON:
				ToastUtil.showToast(R.string.system_switches_bluetooth_turning_on);
				break;
		}
	}

	/**
	 * The box has already toggled when this runs, so isChecked gives the new choice.
	 */
	public void onBrightnessSwitchClick(final View view){
		final CheckBox box = (CheckBox)view;
		
        final Window window = this.getWindow();
        final ContentResolver resolver = this.getContentResolver();
        
		if(box.isChecked()){
			Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
			
			 // The mode is now automatic, so getBrightness may read the adjustment value if the
			 // property is on; the result is applied to this window only.
			 final float percent = this.getBrightness() / 255.0F;
			 final LayoutParams lp = window.getAttributes();
	         lp.screenBrightness = percent;
			 window.setAttributes(lp);
		}else{
			// getBrightness is read before setBrightness switches to manual. With the adjustment
			// property on, the current adjustment therefore becomes the manual level; an
			// adjustment of 0 gives 127.
			this.setBrightness(this.getBrightness());
		}
	}
	
	public void onBtnBackClick(final View view){
		this.finish();
	}
	
	public void onCellularSwitchClick(View view){
		final TelephonyManager tm = ServiceProvider.getTelephonyManager();
		final ConnectivityManager cm = ServiceProvider.getConnectivityManager();
		
		// Unknown, absent, PIN, PUK and network-locked SIM states each show their toast and
		// return; any other SIM state goes on to the data toggle.
		switch(tm.getSimState()){
			case TelephonyManager.SIM_STATE_UNKNOWN:
				ToastUtil.showToast(R.string.system_switches_cellular_unavailable);
				return;
			case TelephonyManager.SIM_STATE_ABSENT:
				ToastUtil.showToast(R.string.system_switches_cellular_sim_absent);
				return;
			case TelephonyManager.SIM_STATE_PIN_REQUIRED:
				ToastUtil.showToast(R.string.system_switches_cellular_pin_required);
				return;
			case TelephonyManager.SIM_STATE_PUK_REQUIRED:
				ToastUtil.showToast(R.string.system_switches_cellular_puk_required);
				return;
			case TelephonyManager.SIM_STATE_NETWORK_LOCKED:
				ToastUtil.showToast(R.string.system_switches_cellular_network_locked);
				return;
			default:
				break;
		}
		
		// Hidden API, looked up through reflection
		final Method method;
		try {
			// getDeclaredMethod looks only at the manager's own runtime class. If the lookup
			// fails, the click does nothing and no toast is shown.
			method = cm.getClass().getDeclaredMethod("setMobileDataEnabled", boolean.class);
		} catch (final Exception e) {
			return;
		}
		
		// Connecting shows a toast, connected passes false, disconnected passes true. Any other
		// value does nothing.
		switch(tm.getDataState()){
			case TelephonyManager.DATA_CONNECTING:
				ToastUtil.showToast(R.string.system_switches_cellular_connecting);
				break;
			case TelephonyManager.DATA_CONNECTED:
				try {
					// A failed call is only logged; the icon is left for the connectivity
					// broadcast to update.
					method.invoke(cm, false);
				} catch (final Exception e) {
					this.logger.error(e);
				}
				break;
			case TelephonyManager.DATA_DISCONNECTED:
				try {
					method.invoke(cm, true);
				} catch (final Exception e) {
					this.logger.error(e);
				}
				break;
			default:
				break;
		}
	}
	
	@Override
	public void onClick(View v){
		// Every switch view and the brightness box send their clicks here. The id picks the
		// handler, and an unknown id does nothing.
		switch(v.getId()){
			case R.id.system_switches_checkbox_wifi:
				this.onWifiSwitchClick(v);
				break;
			case R.id.system_switches_checkbox_bluetooth:
				this.onBluetoothSwitchClick(v);
				break;
			case R.id.system_switches_checkbox_rotation:
				this.onRotationSwitchClick(v);
				break;
			case R.id.system_switches_checkbox_cellular:
				this.onCellularSwitchClick(v);
				break;
			case R.id.system_switches_checkbox_brightness:
				this.onBrightnessSwitchClick(v);
				break;
			case R.id.system_switches_checkbox_mute:
				this.onMuteSwitchClick(v);
				break;
			case R.id.system_switches_checkbox_flashlight:
				this.onFlashlightSwitchClick(v);
				break;
		}
	}
	
	@Override
	protected void onCreate(final Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		final Window window = this.getWindow();
		final Resources res = this.getResources();
		// These flags let the screen appear over the keyguard, dismiss it, turn the display on and
		// keep it on while shown.
		window.addFlags(LayoutParams.FLAG_DISMISS_KEYGUARD | LayoutParams.FLAG_SHOW_WHEN_LOCKED
				| LayoutParams.FLAG_TURN_SCREEN_ON | LayoutParams.FLAG_KEEP_SCREEN_ON);
		// The layout must be set before the findViewById calls below, or those lookups return
		// null.
		this.setContentView(R.layout.action_system_switches);
		
		this.wifiText = (TextView)this.findViewById(R.id.system_switches_checkbox_wifi);
		this.wifiText.setOnClickListener(this);
		
		this.bluetoothText = (TextView)this.findViewById(R.id.system_switches_checkbox_bluetooth);
		this.bluetoothText.setOnClickListener(this);
		
		this.rotationText = (TextView)this.findViewById(R.id.system_switches_checkbox_rotation);
		this.rotationText.setOnClickListener(this);
		
		this.cellularText = (TextView)this.findViewById(R.id.system_switches_checkbox_cellular);
		this.cellularText.setOnClickListener(this);
		
		this.muteText = (TextView)this.findViewById(R.id.system_switches_checkbox_mute);
		this.muteText.setOnClickListener(this);
		
		this.flashlightText = (TextView)this.findViewById(R.id.system_switches_checkbox_flashlight);
		this.flashlightText.setOnClickListener(this);
		
		this.brightnessBar = (SeekBar)this.findViewById(R.id.system_switches_seekbar_brightness_value);
        // Every progress change, whether made by the user or not, goes to onProgressChanged.
        this.brightnessBar.setOnSeekBarChangeListener(this);
        
        this.autoBrightnessBox = (CheckBox)this.findViewById(R.id.system_switches_checkbox_brightness);
		this.autoBrightnessBox.setOnClickListener(this);
		
		// Each drawable is loaded once here and reused for every later icon swap.
		this.wifiOnIcon = res.getDrawable(R.drawable.homescreen_switches_wifi_checked);
		this.wifiOffIcon = res.getDrawable(R.drawable.homescreen_switches_wifi_unchecked);
		
		this.bluetoothOffIcon = res.getDrawable(R.drawable.homescreen_switches_bluetooth_unchecked);
		this.bluetoothOnIcon = res.getDrawable(R.drawable.homescreen_switches_bluetooth_checked);
		
		this.rotationOnIcon = res.getDrawable(R.drawable.homescreen_switches_rotation_checked);
		this.rotationOffIcon = res.getDrawable(R.drawable.homescreen_switches_rotation_unchecked);
		
		this.cellularOnIcon = res.getDrawable(R.drawable.homescreen_switches_cellular_checked);
		this.cellularOffIcon = res.getDrawable(R.drawable.homescreen_switches_cellular_unchecked);
		
		this.muteIcon = res.getDrawable(R.drawable.homescreen_switches_mute_checked);
		this.soundIcon = res.getDrawable(R.drawable.homescreen_switches_mute_unchecked);
		
		this.flashlightOnIcon = res.getDrawable(R.drawable.homescreen_switches_torch_checked);
		this.flashlightOffIcon = res.getDrawable(R.drawable.homescreen_switches_torch_unchecked);

	}
	
	/**
	 * An UnsupportedOperationException from the camera manager becomes a toast. The icon is not
	 * set here; onCameraStateChanged sets it.
	 */
	public void onFlashlightSwitchClick(final View view){
		try {
			CameraManager.getInstance().toggleFlashlight();
		} catch (UnsupportedOperationException e) {
			ToastUtil.showToast(R.string.system_switches_flashlight_unavailable);
		}
	}
	
	/**
	 * Silent or vibrate goes to normal and normal goes to silent, so this switch never selects
	 * vibrate. The icon is refreshed at once because no receiver here listens for ringer changes.
	 */
	public void onMuteSwitchClick(final View view){
		final AudioManager am = ServiceProvider.getAudioManager();
		
		final int oldMode = am.getRingerMode();
		switch(oldMode){
			case AudioManager.RINGER_MODE_SILENT:
				am.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
				break;
			case AudioManager.RINGER_MODE_VIBRATE:
				am.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
				break;
			case AudioManager.RINGER_MODE_NORMAL:
				am.setRingerMode(AudioManager.RINGER_MODE_SILENT);
				break;
		}
		
		this.refreshMuteState();
	}
	
	@Override
	protected void onPause(){
		super.onPause();
		CameraManager.getInstance().removeListener(this);
		
		this.unregisterReceiver(this.bluetoothStateReceiver);
		this.unregisterReceiver(this.networkStateReceiver);
		this.unregisterReceiver(this.supplicantStateReceiver);
		this.getContentResolver().unregisterContentObserver(this.settingObserver);
	}
	
	@Override
	public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser){
		this.autoBrightnessBox.setChecked(false);
		this.setBrightness(Math.max(1, progress));
	}
	
	@Override
	protected void onResume(){
		super.onResume();
		this.refreshCellularState();
		this.refreshBluetoothState();
		this.refreshRotationState();
		this.refreshMuteState();
		this.refreshAutoBrightnessState();
		
		final CameraState state = CameraManager.getInstance().getState();
		this.updateFlashlightIcon(state);
		
		final IntentFilter bluetoothStateFilter = new IntentFilter();
		bluetoothStateFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
		this.registerReceiver(this.bluetoothStateReceiver, bluetoothStateFilter);
		
		final IntentFilter networkStateFilter = new IntentFilter();
		networkStateFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		this.registerReceiver(this.networkStateReceiver, networkStateFilter);
		
		final IntentFilter wifiStateFilter = new IntentFilter();
		wifiStateFilter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
		this.registerReceiver(this.supplicantStateReceiver, wifiStateFilter);
		
		// Passing false for notifyForDescendants limits the observer to this exact rotation URI.
		this.getContentResolver().registerContentObserver(Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION), false, this.settingObserver);
		
		CameraManager.getInstance().addListener(this);
	}
	
	/**
	 * Flips 0 to 1 and 1 to 0, then sends a change notice for the rotation URI that names
	 * settingObserver as its source. Other values are left alone, and a missing setting is logged.
	 */
	public void onRotationSwitchClick(View view){
		final ContentResolver cr = this.getContentResolver();
		final Uri uri = Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION);
		
		try {
			switch(Settings.System.getInt(cr, Settings.System.ACCELEROMETER_ROTATION)){
				case 0:{
					Settings.System.putInt(cr, Settings.System.ACCELEROMETER_ROTATION, 1);
					cr.notifyChange(uri, this.settingObserver);
					break;
				}
				case 1:{
					Settings.System.putInt(cr, Settings.System.ACCELEROMETER_ROTATION, 0);
					cr.notifyChange(uri, this.settingObserver);
					break;
				}
			}
		} catch (SettingNotFoundException e) {
			this.logger.error(e);
		}
	}
	
	@Override
	public void onStartTrackingTouch(final SeekBar seekBar){
	}
	
	@Override
	public void onStopTrackingTouch(final SeekBar seekBar){
	}
	
	/**
	 * Enabled and disabled flip; enabling or disabling only shows a toast, and the unknown state
	 * does nothing. The icon is not set here; it follows supplicant broadcasts.
	 */
	public void onWifiSwitchClick(final View view){
		final WifiManager manager = ServiceProvider.getWifiManager();
		int oldState = manager.getWifiState();
		
		switch(oldState){
			case WifiManager.WIFI_STATE_ENABLED:
				manager.setWifiEnabled(false);
				break;
			case WifiManager.WIFI_STATE_DISABLED:
				manager.setWifiEnabled(true);
				break;
			case WifiManager.WIFI_STATE_ENABLING:
				ToastUtil.showToast(R.string.system_switches_wifi_enabling);
				break;
			case WifiManager.WIFI_STATE_DISABLING:
				ToastUtil.showToast(R.string.system_switches_wifi_disabling);
				break;
		}
	}
}
