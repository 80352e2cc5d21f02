/*
 * Listener that turns a Baidu location fix into a Baidu map directions request. For a non-null fix
 * it builds a bdapp direction URI from the current latitude and longitude, the activity's
 * destination and the "mode" extra, starts it, then stops the client and finishes
 * LocationActivity.
 */
package com.belmelia.android.action.navigation;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

public class LocationReceiver implements BDLocationListener {
	final LocationActivity activity;

	public LocationReceiver(LocationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		// A null fix is ignored, so the client keeps running and the loading screen stays open.
		if (location != null) {
			double latitude = location.getLatitude();
			double longitude = location.getLongitude();
			Bundle b = activity.getIntent().getExtras();
			String mode = b.getString("mode");
			// The client is stopped and the activity finished whether or not the directions intent
			// starts; a failure is logged.
			try {
				// Example: a fix at 39.9, 116.4 with destination "A B" and mode walking gives
				// origin=39.9,116.4&destination=A%20B&mode=walking.
				Uri uri = Uri
						.parse("bdapp://map/direction?origin=" + latitude + ","
								+ longitude + "&destination="
								+ Uri.encode(activity.destination) + "&mode=" + mode);
				Intent i = new Intent(Intent.ACTION_VIEW, uri);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				activity.startActivity(i);
			} catch (Exception e) {
				activity.logger.error(e);
			} finally {
				activity.locationClient.stop();
				activity.finish();
			}
		}
	}

	@Override
	public void onReceivePoi(BDLocation poiLocation) {
	}
}
