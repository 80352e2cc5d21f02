/*
 * Persisted setting for the home action: an ORMLite row holding only its id and the lock-screen
 * flag, which starts as true.
 */
package com.belmelia.android.action.home;

import com.belmelia.android.action.ActionSetting;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class HomeSetting implements ActionSetting {

	private static final long serialVersionUID = -5219123836141293042L;

	/**
	 * Defaults to the class name, giving one row per setting class unless setId changes it.
	 */
	@DatabaseField(id = true)
	private String id = getClass().getName();

	@DatabaseField(canBeNull = true)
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
