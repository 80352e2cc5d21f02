/*
 * Persistent settings, stored with ORMLite, for PhoneAction: the number to call and the
 * lock-screen availability flag that ActionSetting requires.
 */
package com.belmelia.android.action.phone;

import com.belmelia.android.action.ActionSetting;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class PhoneSetting implements ActionSetting {

	private static final long	serialVersionUID	= 8588035488814647995L;

	/**
	 * The primary key defaults to the class name, so every instance created without setId maps to
	 * the same row.
	 */
	@DatabaseField(id = true)
	private String				id					= this.getClass().getName();
	/**
	 * Stays null until a number is set; PhoneAction treats an empty number as a request to open
	 * the dialer.
	 */
	@DatabaseField(canBeNull = true)
	private String				phoneNumber;
	/**
	 * New settings start out available on the lock screen.
	 */
	@DatabaseField(canBeNull = true)
	private boolean				availableOnScreenLock	= true;

	@Override
	public String getId() {
		return id;
	}

	public String getPhoneNumber() {
		return phoneNumber;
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

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

}
