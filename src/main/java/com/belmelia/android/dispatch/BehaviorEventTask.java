/*
 * Captures one dispatched gesture as a BehaviorEvent built from the session, the stored action
 * name and the encoded setting. When run on an executor, it hands that same event to every
 * listener registered on the dispatcher.
 */
package com.belmelia.android.dispatch;

import com.belmelia.android.action.ActionSetting;
import com.belmelia.android.analysis.BehaviorEvent;
import com.belmelia.android.analysis.BehaviorListener;
import com.belmelia.android.entity.GestureAction;
import com.belmelia.android.util.SettingEncoder;

class BehaviorEventTask implements Runnable {

	final GestureDispatcher dispatcher;
	final BehaviorEvent event;

	BehaviorEventTask(GestureDispatcher dispatcher, GestureSession session,
			GestureAction gestureAction, ActionSetting gestureSetting) {
		super();
		this.dispatcher = dispatcher;
		this.event = new BehaviorEvent(session, gestureAction.getAction(),
				SettingEncoder.encode(gestureSetting));
	}

	@Override
	public void run() {
		for (BehaviorListener listener : dispatcher.analysisListeners) {
			listener.onBehavior(event);
		}
	}
}
