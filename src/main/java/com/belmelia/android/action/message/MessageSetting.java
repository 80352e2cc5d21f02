/*
 * Persisted setting for the SMS action: an ORMLite row holding the target number, the message
 * text, a location flag and the lock-screen flag. MessageFragment writes number and content as the
 * user edits them, and MessageAction reads them when it runs.
 */
package com.belmelia.android.action.message;

import com.belmelia.android.action.ActionSetting;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class MessageSetting implements ActionSetting {

	private static final long serialVersionUID = 8516850016408323819L;
	
	/**
	 * Defaults to the class name, so the class maps to one row unless setId assigns another id.
	 */
	@DatabaseField(id=true)
	private String id = getClass().getName();
	
	/**
	 * Null until the user types or picks a number; MessageAction then builds its URI from the text
	 * "null".
	 */
	@DatabaseField(canBeNull=true)
	private String phoneNumber;
	
	@DatabaseField(canBeNull=true)
	private String messageContent;
	
	@DatabaseField(canBeNull=true)
	private boolean enableLocation;
	
	/**
	 * New settings may run on the lock screen until this is set false.
	 */
	@DatabaseField(canBeNull=true)
	private boolean availableOnScreenLock = true;

	public String getMessageContent() {
		return messageContent;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public boolean isEnableLocation() {
		return enableLocation;
	}

	public void setMessageContent(String messageContent) {
		this.messageContent = messageContent;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public void setEnableLocation(boolean enableLocation) {
		this.enableLocation = enableLocation;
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
