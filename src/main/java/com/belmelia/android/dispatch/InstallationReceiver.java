/*
 * Receives package broadcasts but acts on only two kinds. An added package is checked through
 * PackageManager for the KLICK_APPKEY meta-data, and its PERFORM activities go into the Extension
 * store. A removed package has its stored entries deleted by package name.
 */
package com.belmelia.android.dispatch;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.belmelia.android.Klick;
import com.belmelia.android.entity.Extension;
import com.belmelia.android.log.Logger;
import com.belmelia.android.store.DataStore;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the Extension store in step with installed packages. On add, every activity of the package
 * that answers the PERFORM action is stored; on removal, the package's stored ones are removed.
 */
public class InstallationReceiver extends BroadcastReceiver {

	/**
	 * Matches package broadcasts whose data URI uses the package scheme, such as
	 * package:com.example.app.
	 */
	public static final IntentFilter PACKAGE_FILTER = new IntentFilter();

	static {
		PACKAGE_FILTER.addAction(Intent.ACTION_PACKAGE_ADDED);
		PACKAGE_FILTER.addAction(Intent.ACTION_PACKAGE_REMOVED);
		PACKAGE_FILTER.addAction(Intent.ACTION_PACKAGE_CHANGED);
		PACKAGE_FILTER.addAction(Intent.ACTION_PACKAGE_RESTARTED);
		PACKAGE_FILTER.addCategory(Intent.CATEGORY_DEFAULT);
		PACKAGE_FILTER.addDataScheme("package");
	}

	private final Logger logger = Logger.getLogger("InstallationReceiver");

	private String extractPackageName(Intent intent) {
		Uri uri = intent.getData();
		// The scheme-specific part is the package name, e.g. package:com.example.app yields
		// com.example.app; a missing data URI gives null.
		return uri == null ? null : uri.getSchemeSpecificPart();
	}

	private void addExtensions(Context context, Intent intent) {
		// Assumes the application context is Klick; any other Application class would throw
		// ClassCastException here.
		Klick klick = (Klick) context.getApplicationContext();
		Extension[] extensions = queryExtensions(context, intent);
		if (extensions == null || extensions.length <= 0)
			return;
		DataStore<Extension> extensionStore = klick.getStore(Extension.class);
		extensionStore.addAll(extensions);
	}

	private void removeExtensions(Context context, Intent intent) {
		Klick klick = (Klick) context.getApplicationContext();
		// A removed package can no longer be looked up, so its stored extensions are matched by name.
		String packageName = extractPackageName(intent);
		DataStore<Extension> extensionStore = klick.getStore(Extension.class);
		List<Extension> extensions = new ArrayList<Extension>();
		// A null package name matches nothing, leaving the store unchanged.
		for (Extension extension : extensionStore.list())
			if (extension.getPackageName().equals(packageName))
				extensions.add(extension);
		if (extensions.isEmpty())
			return;
		extensionStore.removeAll(extensions.toArray(new Extension[extensions.size()]));
	}

	private Extension[] queryExtensions(Context context, Intent intent) {
		String packageName = extractPackageName(intent);
		PackageManager packageManager = context.getPackageManager();
		try {
			ApplicationInfo info = packageManager.getApplicationInfo(
					packageName, PackageManager.GET_META_DATA);
			// Packages without the KLICK_APPKEY meta-data entry are not treated as extensions, so
			// nothing is stored for them.
			if (info.metaData == null
					|| !info.metaData.containsKey("KLICK_APPKEY"))
				return null;
		} catch (NameNotFoundException e) {
			// A package unknown to PackageManager yields null.
			return null;
		}

		Intent queryIntent = new Intent(
				"com.belmelia.android.intent.action.PERFORM");
		// Restricting the query to this package keeps other apps' PERFORM activities out.
		queryIntent.setPackage(packageName);
		List<ResolveInfo> resolves = packageManager.queryIntentActivities(
				queryIntent, 0);
		List<Extension> extensions = new ArrayList<Extension>();
		if (resolves == null || resolves.isEmpty())
			return null;
		for (ResolveInfo resolve : resolves) {
			ActivityInfo activity = resolve.activityInfo;
			// One Extension per matching activity, e.g. two PERFORM activities give an array of
			// two.
			extensions.add(new Extension(activity.packageName, activity.name));
		}
		return extensions.toArray(new Extension[resolves.size()]);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		logger.log(intent);
		String action = intent.getAction();
		// Only added and removed packages change the store; changed and restarted broadcasts that
		// match the filter are just logged.
		if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
			addExtensions(context, intent);
		} else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
			removeExtensions(context, intent);
		}
	}
}
