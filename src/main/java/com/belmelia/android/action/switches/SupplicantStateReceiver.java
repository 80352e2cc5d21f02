/*
 * Hands the new Wi-Fi supplicant state from each broadcast straight to the switches activity,
 * whose icon shows on only for COMPLETED and off for every other state.
 */
package com.belmelia.android.action.switches;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiManager;

class SupplicantStateReceiver extends BroadcastReceiver{
	final SystemSwitchesActivity activity;
	
	SupplicantStateReceiver(final SystemSwitchesActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent){
		final SupplicantState state = intent.getParcelableExtra(WifiManager.EXTRA_NEW_STATE);
		this.activity.updateWifiIcon(state);
	}
}
