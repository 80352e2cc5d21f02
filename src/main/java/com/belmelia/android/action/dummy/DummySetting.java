/*
 * Persisted setting for the placeholder action. Its id defaults to the class name like the other
 * settings, but the constructor leaves availableOnScreenLock at Java's default of false.
 */
package com.belmelia.android.action.dummy;

import com.belmelia.android.action.ActionSetting;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class DummySetting implements ActionSetting {
	private static final long serialVersionUID = -3815453016666118515L;

	@DatabaseField(id=true)
	private String id;
	
	@DatabaseField(canBeNull=true)
	private boolean availableOnScreenLock;

	public DummySetting() {
		this.id = this.getClass().getName();
	}
	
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
