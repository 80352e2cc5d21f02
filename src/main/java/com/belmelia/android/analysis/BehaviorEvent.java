/*
 * Immutable record of one dispatched gesture, handed to each BehaviorListener. toString joins the
 * action name and the encoded setting with a space, which is what Klick's logger prints.
 */
package com.belmelia.android.analysis;

import com.belmelia.android.dispatch.GestureSession;

/**
 * One dispatched gesture: the session it ran in, the action's class name and the encoded setting.
 */
public class BehaviorEvent {

	private final GestureSession session;
	private final String action;
	private final String setting;

	public BehaviorEvent(GestureSession session, String action, String setting) {
		this.session = session;
		this.action = action;
		this.setting = setting;
	}

	public GestureSession getSession() {
		return session;
	}

	public String getAction() {
		return action;
	}

	public String getSetting() {
		return setting;
	}

	@Override
	public String toString() {
		return action + " " + setting;
	}
}
