/*
 * Persisted, serializable setting for the close-app action, holding the package to kill plus a
 * lock-screen flag and an icon id.
 */
package com.belmelia.android.action.close;

import com.belmelia.android.action.ActionSetting;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class CloseAppSetting implements ActionSetting {

	private static final long serialVersionUID = -3735166612673072030L;
	
	@DatabaseField(id=true)
	private String id;
	
	@DatabaseField(canBeNull=true)
	private boolean availableOnScreenLock;

	/**
	 * Stays null until CloseAppFragment.onResult stores a package chosen in the application list.
	 */
	@DatabaseField(canBeNull=true)
	private String packageName;
	
	@DatabaseField(canBeNull=true)
	private int iconId;
	
	public CloseAppSetting() {
		// The id defaults to the class name, and because it is the table's primary key every new
		// instance maps to the same row unless setId changes it.
		this.id = this.getClass().getName();
		this.availableOnScreenLock = true;
	}
	
	public int getIconId() {
		return iconId;
	}

	@Override
	public String getId() {
		return id;
	}

	public String getPackageName() {
		return packageName;
	}

	@Override
	public boolean isAvailableOnScreenLock() {
		return availableOnScreenLock;
	}
	
	@Override
	public void setAvailableOnScreenLock(boolean availableOnScreenLock) {
		this.availableOnScreenLock = availableOnScreenLock;
	}
	
	public void setIconId(int iconId) {
		this.iconId = iconId;
	}

	@Override
	public void setId(String id) {
		this.id = id;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
}
