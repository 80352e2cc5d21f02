/*
 * Stores the status-bar action's settings as an ORMLite table holding only an id and the
 * lock-screen availability flag, which starts true.
 */
package com.belmelia.android.action.statusbar;

import com.belmelia.android.action.ActionSetting;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class StatusBarSetting implements ActionSetting {

	private static final long serialVersionUID = 5386592157460587840L;

	@DatabaseField(id = true)
	private String id;

	@DatabaseField(canBeNull = true)
	private boolean availableOnScreenLock = true;

	public StatusBarSetting() {
		super();

		// The class name serves as the primary key, so new instances share one row by default.
		id = getClass().getName();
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
