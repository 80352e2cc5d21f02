/*
 * Persisted setting for the voice action: an ORMLite row with only its id and the lock-screen
 * flag, which defaults to true.
 */
package com.belmelia.android.action.lingxi;

import com.belmelia.android.action.ActionSetting;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class LingxiSetting implements ActionSetting{

	private static final long serialVersionUID = -7077738719729895541L;
	
	/**
	 * Defaults to the class name, so the class maps to one row unless setId assigns another id.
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
