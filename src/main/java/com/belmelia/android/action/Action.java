/*
 * Base for runnable gesture actions. Each keeps the session it runs in and the typed setting it
 * was built with, both fixed at construction, and subclasses do their work in run.
 */
package com.belmelia.android.action;

import com.belmelia.android.dispatch.GestureSession;

/**
 * An action bound to a gesture. GestureDispatcher builds it with the setting stored under the
 * gesture's signature and runs it inside the session.
 */
public abstract class Action<S extends ActionSetting> implements Runnable {

	private final GestureSession session;
	private final S setting;

	public Action(GestureSession session, S setting) {
		this.session = session;
		this.setting = setting;
	}

	public GestureSession getContext() {
		return session;
	}

	public S getSetting() {
		return setting;
	}
}
