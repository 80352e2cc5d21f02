/*
 * Short-lived screen that shows a spinning loading image while the Baidu location client fetches
 * one fix, then hands off to LocationReceiver. onCreate starts location, sets the layout and
 * copies the "dest" extra into destination. The receiver reads destination and the "mode" extra
 * from this activity, opens the directions, stops the client and finishes the activity.
 */
package com.belmelia.android.action.navigation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.belmelia.android.R;
import com.belmelia.android.log.Logger;

public class LocationActivity extends Activity {

	/**
	 * Package-visible so LocationReceiver can log a failed directions launch through it.
	 */
	final Logger logger = Logger.getLogger("LocationActivity");
	public LocationClient locationClient;
	public String destination;
	/**
	 * Built when the activity is constructed and given this activity, so the receiver can reach
	 * destination, locationClient and finish.
	 */
	public BDLocationListener locationListener = new LocationReceiver(this);
	private ImageView loadingImage;

	public void startLocation() {
		// A new client is made on each call; the receiver stops it after a fix, onDestroy without one.
		locationClient = new LocationClient(this);
		locationClient.setAK("YOUR_BAIDU_API_KEY");
		locationClient.registerLocationListener(locationListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		option.setServiceName("com.baidu.location.service_v2.9");
		option.setPoiExtraInfo(false);
		option.setAddrType("all");
		option.setPriority(LocationClientOption.NetWorkFirst);
		option.setPoiNumber(10);
		option.disableCache(true);
		locationClient.setLocOption(option);
		locationClient.start();
		// start begins the client, and requestLocation asks for a fix, which arrives later on the
		// registered listener.
		locationClient.requestLocation();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startLocation();
		setContentView(2130903046);
		Intent intent = getIntent();
		destination = intent.getStringExtra("dest");
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Looked up in onStart, after onCreate has set the layout; the spin restarts each time the
		// activity becomes visible again.
		loadingImage = (ImageView) findViewById(R.id.iv_loading_location);
		Animation circleAni = AnimationUtils.loadAnimation(this,
				2130968577);
		loadingImage.startAnimation(circleAni);
	}

	@Override
	protected void onDestroy() {
		// Left before a fix arrived, the client is stopped here.
		locationClient.stop();
		super.onDestroy();
	}

}
