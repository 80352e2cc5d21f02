/*
 * Broadcast receiver that reads the adapter state extra and forwards it to SystemSwitchesActivity,
 * so that the bluetooth toggle icon follows the adapter's state. It keeps only the activity it was
 * built with.
 */
package com.belmelia.android.action.switches;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Passes the adapter's new state from each broadcast to the activity's bluetooth icon. It is only
 * registered between onResume and onPause.
 */
class BluetoothStateReceiver extends BroadcastReceiver{
	final SystemSwitchesActivity activity;
	
	BluetoothStateReceiver(final SystemSwitchesActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent){
		// A missing extra gives ERROR, which leaves the icon unchanged.
		final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
		this.activity.updateBluetoothIcon(state);
	}
}
