/*
 * Gesture action that opens a voice-command activity in another installed app, addressed by
 * explicit package and class name.
 */
package com.belmelia.android.action.lingxi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.belmelia.android.action.Action;
import com.belmelia.android.dispatch.GestureSession;
import com.belmelia.android.gui.ActionFragmentInfo.ActionInfo;

@ActionInfo(fragment = LingxiFragment.class, icon = 2130837677, iconHighlighted = 2130837678, title = 2131296286)
public class LingxiAction extends Action<LingxiSetting> {

	public LingxiAction(GestureSession session, LingxiSetting setting) {
		super(session, setting);
		// The session gets feature 3 and the target package as an ignored package as soon as the
		// action is built, before run is ever called.
		session.addFeatures( 3 );
		session.addIgnoredPackages( "com.iflytek.cmcc" );
	}

	@Override
	public void run() {
		
		Context context = getContext();
		Intent intent = new Intent( "android.intent.action.VOICE_COMMAND" );
		// NEW_TASK is needed because the context may not be an Activity, and starting an activity
		// from a non-Activity context requires it.
		intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
		intent.setComponent( new ComponentName( "com.iflytek.cmcc", "com.iflytek.viafly.VoiceCommandActivity" ) );  //要执行的activity
		// If the target package is not installed, startActivity throws ActivityNotFoundException,
		// which run does not catch.
		context.startActivity( intent );
		
	}

}
