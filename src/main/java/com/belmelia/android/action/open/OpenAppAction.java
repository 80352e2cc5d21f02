/*
 * Launches another app's activity when a gesture fires, using the package and optional activity
 * class stored in an OpenAppSetting. run reads the setting and adds the package to the context's
 * ignored packages. It then starts the named activity directly when a class name is stored;
 * otherwise openApp looks up the package's launcher entries and starts the first one. Both launch
 * paths build a MAIN/LAUNCHER intent with FLAG_ACTIVITY_NEW_TASK.
 */
package com.belmelia.android.action.open;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import com.belmelia.android.R;
import com.belmelia.android.action.Action;
import com.belmelia.android.dispatch.GestureSession;
import com.belmelia.android.gui.ActionFragmentInfo.ActionInfo;
import com.belmelia.android.log.Logger;

import java.util.List;

@ActionInfo(fragment = OpenAppFragment.class, icon = R.drawable.action_open_app, iconHighlighted = R.drawable.action_open_app_active, title = R.string.label_open_app_action)
public class OpenAppAction extends Action<OpenAppSetting> {

	private static final Logger logger = Logger.getLogger("OpenAppAction");

	public OpenAppAction(GestureSession session, OpenAppSetting setting) {
		super(session, setting);
		// The session is updated once, at construction, before run can be called.
		session.addFeatures(3);
	}

	/**
	 * Resolves the package's launcher activity at run time. An unknown package makes
	 * getPackageInfo throw NameNotFoundException, which the catch absorbs, so nothing starts. A
	 * package with no launcher activity also starts nothing.
	 */
	public void openApp(String packageName) {
		final Context context = getContext();
		PackageManager packageManager = context.getPackageManager();

		try {
			PackageInfo pi = packageManager.getPackageInfo(packageName, 0);

			Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
			resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			resolveIntent.setPackage(pi.packageName);

			List<ResolveInfo> resolveInfoList = packageManager.queryIntentActivities(resolveIntent, 0);
			if (null != resolveInfoList && !resolveInfoList.isEmpty()) {
				// Only the first match is used, so for a package with several launcher entries the
				// order from queryIntentActivities decides which one opens.
				ResolveInfo resolveInfo = resolveInfoList.get(0);
				String className = resolveInfo.activityInfo.name;
				ComponentName cn = new ComponentName(packageName, className);
				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_LAUNCHER);
				intent.setComponent(cn);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
		} catch (Exception e) {
			// Any failure here, including a refused startActivity, is printed and not rethrown, so
			// run returns normally.
			e.printStackTrace();
		}
	}

	/**
	 * Starts the exact component without first checking that it resolves. Unlike openApp, an
	 * exception from startActivity is not caught here and propagates out of run.
	 */
	public void openActivity(String packageName, String className) {
		logger.info("openActivity(): packageName is " + packageName + ", className is " + className);
		ComponentName cn = new ComponentName(packageName, className);
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.setComponent(cn);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		getContext().startActivity(intent);
	}

	@Override
	public void run() {
		OpenAppSetting setting = getSetting();
		String packageName = setting.getPackageName();
		String className = setting.getClassName();

		// The package is registered before either launch path runs, and whether or not the launch
		// succeeds.
		getContext().addIgnoredPackages(packageName);

		// TextUtils.isEmpty counts both null and "" as empty, so a setting without a class name
		// falls back to openApp.
		if (!TextUtils.isEmpty(className)) {
			openActivity(packageName, className);
		} else {
			openApp(packageName);
		}
	}

}
