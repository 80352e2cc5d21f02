/*
 * Persisted, serializable setting for the Evernote action, holding a lock-screen flag and a
 * resource index that EvernoteAction and EvernoteFragment read. The id defaults to the class name,
 * so instances share one primary key unless setId is called.
 */
package com.belmelia.android.action.evernote;

import com.belmelia.android.action.ActionSetting;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class EvernoteSetting implements ActionSetting {

	private static final long serialVersionUID = 3828398298995596245L;

	@DatabaseField(id=true)
	private String id;
	
	@DatabaseField(canBeNull=true)
	private boolean availableOnScreenLock;
	
	/**
	 * Expected range is 0 to 2; setResource does not check it, so readers clamp or default
	 * out-of-range values.
	 */
	@DatabaseField(canBeNull=true)
	private int resource;
	
	public EvernoteSetting() {
		this.id = this.getClass().getName();
		this.availableOnScreenLock = true;
		this.resource = 0;
	}

	@Override
	public String getId() {
		return id;
	}
	
	public int getResource() {
		return resource;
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
	
	public void setResource(int resource) {
		this.resource = resource;
	}
}
