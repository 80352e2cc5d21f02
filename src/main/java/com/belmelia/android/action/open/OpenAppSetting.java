/*
 * Persistent record, stored with ORMLite, of what OpenAppAction launches: a package name, its
 * display label and an optional activity class, plus the lock-screen availability flag required by
 * ActionSetting. OpenAppFragment fills it through the setters, and the action reads it through the
 * getters.
 */
package com.belmelia.android.action.open;

import com.belmelia.android.action.ActionSetting;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class OpenAppSetting implements ActionSetting {

	private static final long	serialVersionUID	= 2300947813759899196L;

	/**
	 * The primary key defaults to the class name, so every instance made with the no-argument
	 * constructor maps to the same row unless setId is called.
	 */
	@DatabaseField(id = true)
	private String				id					= this.getClass().getName();
	@DatabaseField(canBeNull = true)
	private String				packageName;
	@DatabaseField(canBeNull = true)
	private String				packageLabel;
	/**
	 * Null or empty means the package's launcher activity is opened instead of a specific
	 * activity.
	 */
	@DatabaseField(canBeNull = true)
	private String				className;
	/**
	 * A setting that never had an icon id set reads as 0.
	 */
	@DatabaseField(canBeNull = true)
	private int					iconId;
	/**
	 * New settings start out available on the lock screen.
	 */
	@DatabaseField(canBeNull = true)
	private boolean				availableOnScreenLock = true;

	/**
	 * ORMLite needs a no-argument constructor to build objects from rows.
	 */
	public OpenAppSetting() {}

	/**
	 * className stays null here, so the action falls back to the package's launcher entry.
	 */
	public OpenAppSetting(String id, String packageName, String packageLabel) {
		this.id = id;
		this.packageName = packageName;
		this.packageLabel = packageLabel;
	}

	public String getClassName() {
		return className;
	}

	public int getIconId() {
		return iconId;
	}

	@Override
	public String getId() {
		return id;
	}

	public String getPackageLabel() {
		return packageLabel;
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

	public void setClassName(String className) {
		this.className = className;
	}

	public void setIconId(int iconId) {
		this.iconId = iconId;
	}

	@Override
	public void setId(String id) {
		this.id = id;
	}

	public void setPackageLabel(String packageLabel) {
		this.packageLabel = packageLabel;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
}
