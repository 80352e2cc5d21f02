/*
 * Persisted setting for the navigation action: an ORMLite row holding the destination text, the
 * travel tool name and the lock-screen flag. LocationFragment writes it, and LocationAction reads
 * it.
 */
package com.belmelia.android.action.navigation;

import com.belmelia.android.action.ActionSetting;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class NavigationSetting implements ActionSetting {

	private static final long serialVersionUID = -4151918426422570718L;
	
	/**
	 * Defaults to the class name, so the class maps to one row unless setId assigns another id.
	 */
	@DatabaseField(id=true)
	private String id = getClass().getName();

	@DatabaseField(canBeNull=true)
	private String destination;
	
	/**
	 * Stored as a Transporation constant name and turned back into a constant with valueOf, so it
	 * must match a name exactly.
	 */
	@DatabaseField(canBeNull=false)
	private String tool = Transporation.CAR.name();
	
	@DatabaseField(canBeNull=true)
	private boolean availableOnScreenLock = true;

	public String getDestination() {
		return destination;
	}

	@Override
	public String getId() {
		return id;
	}

	public String getTool() {
		return tool;
	}

	public void setDestination(String destination) {
		this.destination = destination;
	}

	public void setTool(String tool) {
		this.tool = tool;
	}
	
	@Override
	public void setId(String id) {
		this.id = id;
	}

	@Override
	public boolean isAvailableOnScreenLock() {
		return availableOnScreenLock;
	}

	@Override
	public void setAvailableOnScreenLock(boolean availableOnScreenLock) {
		this.availableOnScreenLock = availableOnScreenLock;
	}

	/**
	 * Order matters: LocationFragment maps tab index i to values()[i] and maps a tool back to its
	 * tab through ordinal().
	 */
	public enum Transporation {
		CAR, BUS, BICYCLE, WALKING;
	}
	
}
