/*
 * Persisted setting for the flashlight action: an ORMLite table row holding only its id and
 * whether the action may run on the lock screen, which defaults to true.
 */
package com.belmelia.android.action.flashlight;

import com.belmelia.android.action.ActionSetting;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class FlashlightSetting implements ActionSetting{

	private static final long serialVersionUID = -126261233415834847L;

	/**
	 * The id defaults to the class name, so this class maps to a single row unless setId replaces
	 * it.
	 */
	@DatabaseField(id=true)
	private String id = getClass().getName();
	
	@DatabaseField(canBeNull=true)
	private boolean availableOnScreenLock = true;
	
	@Override
	public String getId() {
		return id;
	}

	@Override
	public boolean isAvailableOnScreenLock() {
		return availableOnScreenLock;
	}

	@Override
	public void setAvailableOnScreenLock(boolean availableOnScreenLock) {
		this.availableOnScreenLock = availableOnScreenLock;
	}

	@Override
	public void setId(String id) {
		this.id = id;
	}
	
}
