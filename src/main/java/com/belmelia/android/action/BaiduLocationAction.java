/*
 * Base for actions that need one location fix from the Baidu location client. run creates and
 * starts the client and asks for a fix, and the callback stops the client. The client exists only
 * after run, so onReceiveLocation must follow it.
 */
package com.belmelia.android.action;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.belmelia.android.dispatch.GestureSession;

/**
 * An action that needs one location fix. run asks for it; subclasses handle the fix in
 * onReceiveLocation and call super first, which stops the client.
 */
public abstract class BaiduLocationAction<S extends ActionSetting> extends Action<S> implements BDLocationListener {

	private LocationClient locationClient;

	public BaiduLocationAction(GestureSession session, S setting) {
		super(session, setting);
	}

	@Override
	public void run() {
		locationClient = new LocationClient(getContext());
		locationClient.registerLocationListener(this);
		locationClient.start();
		locationClient.requestLocation();
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		locationClient.stop();
	}

	@Override
	public void onReceivePoi(BDLocation poiLocation) {
	}
}
