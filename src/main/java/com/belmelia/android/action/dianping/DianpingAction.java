/*
 * Location-driven launcher that opens a nearby food-shop list in an external app through a custom
 * URI built from the current coordinates. The constructor registers the target package with the
 * gesture session as ignored. When that package is not installed, it also ignores every app that
 * can handle the browser and store fallbacks. run shows a loading screen and checks the network
 * before handing over to the base class. onReceiveLocation then tries the app link, the store page
 * and a direct download, in that order.
 */
package com.belmelia.android.action.dianping;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.baidu.location.BDLocation;
import com.belmelia.android.R;
import com.belmelia.android.ServiceProvider;
import com.belmelia.android.action.BaiduLocationAction;
import com.belmelia.android.dispatch.GestureSession;
import com.belmelia.android.gui.ActionFragmentInfo.ActionInfo;
import com.belmelia.android.gui.LoadingActivity;
import com.belmelia.android.gui.ToastUtil;
import com.belmelia.android.log.Logger;

import java.util.List;
import java.util.Locale;

@ActionInfo(fragment=DianpingFragment.class, iconHighlighted=R.drawable.action_dianping_hl, icon=R.drawable.action_dianping, title=R.string.action_dianping)
public class DianpingAction extends BaiduLocationAction<DianpingSetting> {

	private static final String APK_URL = "http://android.dianping.com/download/DianPing_dianping-web_VER_6_1_1.apk";
	private static final String MARKET_URL = "market://details?id=com.dianping.v1";
	/**
	 * Takes latitude then longitude, each as %f, which prints six decimal places.
	 */
	private static final String URL_FMT = "dianping://localshoplist?categoryid=10&categoryname=美食&latitude=%f&longitude=%f";
	private final Logger logger = Logger.getLogger(DianpingAction.class.getSimpleName());

	public DianpingAction(GestureSession session, DianpingSetting setting) {
		super(session, setting);
		
		session.addIgnoredPackages("com.dianping.v1");
		
		// Installation is probed by looking up package info; only the NameNotFoundException branch
		// widens the ignored set.
		PackageManager packageManager = session.getPackageManager();
		try {
			packageManager.getPackageInfo("com.dianping.v1", 0);
		} catch (PackageManager.NameNotFoundException e) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			
			// Every activity able to view a plain http link is ignored too, since the last
			// fallback in onReceiveLocation opens the download URL in such an app.
			intent.setData(Uri.parse("http://www.gestures.example"));
			List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(intent, 0);
			if (resolveInfos != null && !resolveInfos.isEmpty()) {
				for (ResolveInfo resolveInfo : resolveInfos) {
					session.addIgnoredPackages(resolveInfo.activityInfo.packageName);
				}
			}
		
			// The same intent object is reused with the store URI to collect the store apps that
			// the second fallback opens.
			intent.setData(Uri.parse(MARKET_URL));
			resolveInfos = packageManager.queryIntentActivities(intent, 0);
			if (resolveInfos != null && !resolveInfos.isEmpty()) {
				for (ResolveInfo resolveInfo : resolveInfos) {
					session.addIgnoredPackages(resolveInfo.activityInfo.packageName);
				}
			}
		}
		session.addFeatures(3);
	}
	
	@Override
	public void onReceiveLocation(BDLocation location) {
		super.onReceiveLocation(location);
		
		Context context = getContext();
		double lat = location.getLatitude();
		double lng = location.getLongitude();

		// Locale.US keeps the decimal separator a dot; for latitude 31.2304 and longitude 121.4737
		// the URI gets latitude=31.230400&longitude=121.473700.
		Uri uri = Uri.parse(String.format(Locale.US, URL_FMT, lat, lng));
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // NEW_TASK is set because the start comes from getContext(), which need not be an
        // activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// Each failed start is logged and the next fallback is tried; if all three fail,
			// nothing is shown to the user.
			logger.error(e);
			
			uri = Uri.parse(MARKET_URL);
			intent = new Intent(Intent.ACTION_VIEW, uri);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			try {
				context.startActivity(intent);
			} catch (ActivityNotFoundException ee) {
				logger.error(ee);
				
				uri = Uri.parse(APK_URL);
				intent = new Intent(Intent.ACTION_VIEW, uri);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				try {
					context.startActivity(intent);
				} catch (ActivityNotFoundException eee) {
					logger.error(eee);
				}
			}
		}
	}
	
	@Override
	public void run() {
		Context context = getContext();
		// The loading activity is started before the network check, so it opens even when the
		// check fails.
		context.startActivity(new Intent(context, LoadingActivity.class));
		
        ConnectivityManager connectivityService = ServiceProvider.getConnectivityManager();
        NetworkInfo info = connectivityService.getActiveNetworkInfo();
        // The null check runs first, so isAvailable and isConnected are never called on missing
        // network info; any of the three failures shows the offline toast and skips super.run.
        if ((info == null || !info.isAvailable()) || !info.isConnected()) {
        	ToastUtil.showToast(R.string.error_net_sleep);
        } else {
        	super.run();
        }
	}
}
