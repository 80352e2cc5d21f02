/*
 * Persisted setting for the food-shop action with only an id and a lock-screen flag. The
 * constructor sets the id to the class name, so all instances share one primary key, and it turns
 * the lock-screen flag on.
 */
package com.belmelia.android.action.dianping;

import com.belmelia.android.action.ActionSetting;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class DianpingSetting implements ActionSetting {

	private static final long serialVersionUID = -3465138361053792048L;

	@DatabaseField(id=true)
	private String id;
	
	@DatabaseField(canBeNull=true)
	private boolean availableOnScreenLock;
	
	public DianpingSetting() {
		this.id = this.getClass().getName();
		this.availableOnScreenLock = true;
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
