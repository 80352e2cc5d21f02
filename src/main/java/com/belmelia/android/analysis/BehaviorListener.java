/*
 * Callback for each gesture the dispatcher runs; Klick registers one that logs the event.
 */
package com.belmelia.android.analysis;

public interface BehaviorListener {
	public void onBehavior(BehaviorEvent event);
}
