/*
 * Turns each connectivity broadcast into a cellular icon update on the switches activity. A mobile
 * network's state is passed as is, and any other network type is passed as UNKNOWN.
 */
package com.belmelia.android.action.switches;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;

class NetworkStateReceiver extends BroadcastReceiver{
	final SystemSwitchesActivity activity;
	
	NetworkStateReceiver(final SystemSwitchesActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent){
		final NetworkInfo info = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
		// A Wi-Fi change, for example, arrives as UNKNOWN and so turns the cellular icon off.
		if(info.getType() == ConnectivityManager.TYPE_MOBILE){
			this.activity.updateCellularIcon(info.getState());
		}else{
			this.activity.updateCellularIcon(State.UNKNOWN);
		}
	}
}
