/*
 * Gesture action that starts directions to the destination stored in NavigationSetting. When the
 * Baidu map app is installed, it launches LocationActivity, which waits for a current location fix
 * and then opens that app; otherwise it opens a Google Maps directions URL. In both paths the
 * stored tool name selects the travel mode.
 */
package com.belmelia.android.action.navigation;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.belmelia.android.action.Action;
import com.belmelia.android.action.navigation.NavigationSetting.Transporation;
import com.belmelia.android.dispatch.GestureSession;
import com.belmelia.android.gui.ActionFragmentInfo.ActionInfo;

@ActionInfo(fragment = LocationFragment.class, icon = 2130837660, iconHighlighted = 2130837661, title = 2131296282)
public class LocationAction extends Action<NavigationSetting> {

	public LocationAction(GestureSession session, NavigationSetting setting) {
		super(session, setting);
		// The session ignores both map apps and the browser, the packages this action may bring to
		// the front.
		session.addIgnoredPackages("com.baidu.BaiduMap",
				"com.google.android.apps.maps", "com.android.browser");
		session.addFeatures(3);
	}

	/**
	 * Returns true when the package manager finds the name; a missing package makes getPackageInfo
	 * throw NameNotFoundException, which the empty catch turns into false.
	 */
	private boolean isPkgInstalled(String pkgName) {
		Context context = getContext();
		boolean isInstalled = false;
		try {
			PackageInfo pkgInfo = context.getPackageManager().getPackageInfo(
					pkgName, 0);
			if (pkgInfo != null)
				isInstalled = true;
		} catch (Exception e) {

		}
		return isInstalled;
	}

	@Override
	public void run() {
		Context context = getContext();
		NavigationSetting setting = getSetting();
		// With no setting, dest stays empty and the tool is a new setting's default.
		String dest = "";
		if (setting != null)
			dest = setting.getDestination();
		else
			setting = new NavigationSetting();

		if (isPkgInstalled("com.baidu.BaiduMap")) {
			Intent intent = new Intent(context, LocationActivity.class);
			intent.putExtra("dest", dest);
			String transporation = "";
			// valueOf throws IllegalArgumentException for a tool name that matches no constant; a
			// new setting holds "CAR", which maps to "driving".
			switch (Transporation.valueOf(setting.getTool())) {
			case CAR:
				transporation = "driving";
				break;
			case BUS:
				transporation = "transit";
				break;
			case BICYCLE:
				transporation = "driving";
				break;
			case WALKING:
				transporation = "walking";
				break;
			}
			// LocationReceiver reads this extra back from the activity intent and puts it into the
			// Baidu directions URI as the mode parameter.
			intent.putExtra("mode", transporation);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} else {
			// Encoded, so reserved characters in the destination stay part of daddr.
			dest = Uri.encode(dest);
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// dirflg d, r and w select driving, transit and walking; with all four constants
			// listed, no current constant reaches the default branch.
			switch (Transporation.valueOf(setting.getTool())) {
			case CAR:
				// Example: a destination of "A&B" is encoded as "A%26B", so the URL ends in
				// daddr=A%26B&dirflg=d&entry=dw&nav=1.
				intent.setData(Uri
						.parse("http://maps.google.com/maps?myl=saddr&daddr="
								+ dest + "&dirflg=d&entry=dw&nav=1"));
				break;
			case BUS:
				intent.setData(Uri
						.parse("http://maps.google.com/maps?myl=saddr&daddr="
								+ dest + "&dirflg=r&entry=dw&nav=1"));
				break;
			case BICYCLE:
				intent.setData(Uri
						.parse("http://maps.google.com/maps?myl=saddr&daddr="
								+ dest + "&dirflg=d&entry=dw&nav=1"));
				break;
			case WALKING:
				intent.setData(Uri
						.parse("http://maps.google.com/maps?myl=saddr&daddr="
								+ dest + "&dirflg=w&entry=dw&nav=1"));
				break;
			default:
				intent.setData(Uri
						.parse("http://maps.google.com/maps?myl=saddr&daddr="
								+ dest + "&dirflg=d&entry=dw&nav=1"));
			}
			context.startActivity(intent);
		}
	}

}
