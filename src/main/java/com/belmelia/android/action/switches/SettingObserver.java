/*
 * Has the switches activity re-read the rotation setting on every change notice, whether or not
 * the change was its own; the handler picks the thread that runs onChange.
 */
package com.belmelia.android.action.switches;

import android.database.ContentObserver;
import android.os.Handler;

class SettingObserver extends ContentObserver{
	final SystemSwitchesActivity activity;
	
	SettingObserver(final SystemSwitchesActivity activity, final Handler handler){
		super(handler);
		this.activity = activity;
	}
	
	@Override
	public void onChange(final boolean selfChange){
		this.activity.refreshRotationState();
	}
}
