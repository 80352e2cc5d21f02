/*
 * Action that opens Evernote in one of three modes chosen by the stored resource index. The
 * constructor registers the Evernote package with the gesture session as ignored. If that package
 * is not installed, it also ignores every app resolving a plain web link or the store page. run
 * starts an activity for the matching intent action. When no activity handles that action, index 0
 * falls back to this app's own note editor and index 2 to its image picker.
 */
package com.belmelia.android.action.evernote;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.belmelia.android.R;
import com.belmelia.android.action.Action;
import com.belmelia.android.dispatch.GestureSession;
import com.belmelia.android.gui.ActionFragmentInfo.ActionInfo;

import java.util.List;

@ActionInfo(fragment=EvernoteFragment.class, iconHighlighted=R.drawable.action_evernote_hl, icon=R.drawable.action_evernote, title=R.string.action_evernote)
public class EvernoteAction extends Action<EvernoteSetting> {

	private static final String PACKAGE_NAME = "com.evernote";
	private static final String MARKET_URL = "market://details?id=" + PACKAGE_NAME;
	
	/**
	 * Indices match EvernoteSetting.resource and the fragment's radio options: 0 is a new note, 1
	 * a voice note, 2 a snapshot.
	 */
	private static final String[] RESOURCE = { 
		"com.evernote.widget.action.CREATE_NEW_NOTE",
		"com.evernote.action.NEW_VOICE_NOTE",
		"com.evernote.action.NEW_SNAPSHOT",
	};
	
	public EvernoteAction(GestureSession session, EvernoteSetting setting) {
		super(session, setting);
		
		session.addIgnoredPackages(PACKAGE_NAME);
		
		PackageManager packageManager = session.getPackageManager();
		try {
			packageManager.getPackageInfo(PACKAGE_NAME, 0);
		} catch (PackageManager.NameNotFoundException e) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			
			intent.setData(Uri.parse("http://www.gestures.example"));
			List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(intent, 0);
			if (resolveInfos != null && !resolveInfos.isEmpty()) {
				for (ResolveInfo resolveInfo : resolveInfos) {
					session.addIgnoredPackages(resolveInfo.activityInfo.packageName);
				}
			}
		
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
	public void run() {
		Context context = getContext();

		int resource = getSetting().getResource();
		// An out-of-range stored value, such as 5 or -1, is treated as index 0 instead of throwing
		// ArrayIndexOutOfBoundsException.
		if (resource < 0 || resource >= RESOURCE.length) {
			resource = 0;
		}
		// Prefer the Evernote client to our own in-app editor, if installed
		try {
			Intent intent = new Intent(RESOURCE[resource]);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} catch (ActivityNotFoundException exception) {
			// Index 0 falls back to CreateEvernote and index 2 to ImagePicker; index 1 has no
			// fallback branch.
			if (resource == 0) {
				context.startActivity(new Intent(context, CreateEvernote.class));
			} else if (resource == 2) {
				context.startActivity(new Intent(context, ImagePicker.class));
			}
		}
	}
}
