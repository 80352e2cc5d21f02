/*
 * Checks that package install and removal broadcasts keep the Extension store matched to installed
 * packages. install registers a package with an activity answering the PERFORM action and,
 * optionally, the KLICK_APPKEY meta-data. broadcast sends the package: URI and then runs pending
 * work, so the receiver has handled it before the asserts.
 */
package com.belmelia.android.dispatch;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;

import com.belmelia.android.Klick;
import com.belmelia.android.TestSupport;
import com.belmelia.android.entity.Extension;
import com.belmelia.android.store.DataStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class InstallationReceiverTest {

	private static void install(String packageName, boolean withKey) {
		ShadowPackageManager packageManager = shadowOf(Klick.getInstance().getPackageManager());
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.applicationInfo = new android.content.pm.ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		info.applicationInfo.metaData = new Bundle();
		// Only packages with this key are recorded, so com.example.other, installed without it, is
		// the negative case.
		if (withKey)
			info.applicationInfo.metaData.putString("KLICK_APPKEY", "key");
		packageManager.installPackage(info);
		ComponentName perform = new ComponentName(packageName, packageName + ".Perform");
		packageManager.addActivityIfNotPresent(perform);
		// The recorded extension's name is this PERFORM activity's class, as the test asserts
		// below.
		packageManager.addIntentFilterForActivity(perform, new IntentFilter("com.belmelia.android.intent.action.PERFORM"));
	}

	private static void broadcast(String action, String packageName) {
		// Package broadcasts carry the package name as a package: scheme URI.
		Klick.getInstance().sendBroadcast(new Intent(action, Uri.parse("package:" + packageName)));
		TestSupport.idle(0);
	}

	@Test
	public void recordsTheExtensionsOfPackagesWithTheKeyWhileTheyAreInstalled() {
		DataStore<Extension> extensions = Klick.getInstance().getStore(Extension.class);
		install("com.example.extension", true);
		install("com.example.other", false);

		broadcast(Intent.ACTION_PACKAGE_ADDED, "com.example.extension");
		broadcast(Intent.ACTION_PACKAGE_ADDED, "com.example.other");
		// Of the two added packages, only the keyed one becomes an Extension.
		assertEquals(1, extensions.list().size());
		assertEquals("com.example.extension.Perform", extensions.list().get(0).getName());

		// The removal is broadcast once the package is gone.
		shadowOf(Klick.getInstance().getPackageManager()).removePackage("com.example.extension");
		broadcast(Intent.ACTION_PACKAGE_REMOVED, "com.example.extension");
		// After removal the store is empty again.
		assertEquals(0, extensions.list().size());
	}
}
