/*
 * Stores the SOS action's settings as an ORMLite table: the phone number, the message text,
 * whether to add the location, and lock-screen availability. The phone number and message text
 * start null. Both flags start true.
 */
package com.belmelia.android.action.sos;

import com.belmelia.android.action.ActionSetting;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class SosSetting implements ActionSetting {

	private static final long serialVersionUID = 3319670181616739252L;

	@DatabaseField(id = true)
	private String id;

	@DatabaseField(canBeNull = true)
	private String phoneNumber;

	@DatabaseField(canBeNull = true)
	private String messageContent;

	/**
	 * Location is added by default until the user clears the checkbox.
	 */
	@DatabaseField(canBeNull = true)
	private boolean enableLocation = true;

	@DatabaseField(canBeNull = true)
	private boolean availableOnScreenLock = true;

	public SosSetting() {
		super();
		// Every instance built here gets the class name as its primary key, so by default they all
		// map to one row.
		id = getClass().getName();
	}

	@Override
	public String getId() {
		return id;
	}

	public String getMessageContent() {
		return messageContent;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	@Override
	public boolean isAvailableOnScreenLock() {
		return availableOnScreenLock;
	}

	public boolean isEnableLocation() {
		return enableLocation;
	}

	@Override
	public void setAvailableOnScreenLock(boolean availableOnScreenLock) {
		this.availableOnScreenLock = availableOnScreenLock;
	}

	public void setEnableLocation(boolean enableLocation) {
		this.enableLocation = enableLocation;
	}

	@Override
	public void setId(String id) {
		this.id = id;
	}

	public void setMessageContent(String messageContent) {
		this.messageContent = messageContent;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

}
