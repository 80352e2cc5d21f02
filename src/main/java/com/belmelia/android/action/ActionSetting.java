/*
 * Contract for stored action options: a string id, which callers set to the gesture signature, and
 * a flag saying whether the action may run on the lock screen.
 */
package com.belmelia.android.action;

import java.io.Serializable;

/**
 * The stored options of one action, kept under the signature of the gesture it is bound to.
 */
public interface ActionSetting extends Serializable {

	public String getId();

	public void setId(String id);

	public boolean isAvailableOnScreenLock();

	public void setAvailableOnScreenLock(boolean availableOnScreenLock);
}
