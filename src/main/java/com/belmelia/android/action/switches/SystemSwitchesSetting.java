/*
 * Holds the settings of the system-switches action as an ORMLite table row keyed by id. Boolean
 * flags for lock-screen availability, WLAN, Bluetooth and airplane mode are exposed through plain
 * getters and setters.
 */
package com.belmelia.android.action.switches;

import com.belmelia.android.action.ActionSetting;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class SystemSwitchesSetting implements ActionSetting{
	private static final long serialVersionUID = -3813823688073284950L;
	/**
	 * Primary key of the row, so each stored record needs its own id.
	 */
	@DatabaseField(id = true)
	private String id;
	@DatabaseField(canBeNull = true)
	private boolean availableOnScreenLock;
	@DatabaseField(canBeNull = true)
	private boolean wlanEnable;
	@DatabaseField(canBeNull = true)
	private boolean bluetoothEnable;
	@DatabaseField(canBeNull = true)
	private boolean airplaneMode;
	
	/**
	 * Both constructors start with availableOnScreenLock true; the other flags keep Java's default
	 * of false.
	 */
	public SystemSwitchesSetting(final String id){
		this.availableOnScreenLock = true;
		this.id = id;
	}
	
	/**
	 * ORMLite uses this no-argument form when it loads rows. It sets the id to this class's name,
	 * so every record built this way shares one key.
	 */
	public SystemSwitchesSetting(){
		this.availableOnScreenLock = true;
		this.id = this.getClass().getName();
	}
	
	@Override
	public String getId(){
		return this.id;
	}
	
	public boolean isAirplaneMode(){
		return this.airplaneMode;
	}
	
	@Override
	public boolean isAvailableOnScreenLock(){
		return this.availableOnScreenLock;
	}
	
	public boolean isBluetoothEnable(){
		return this.bluetoothEnable;
	}
	
	public boolean isWlanEnable(){
		return this.wlanEnable;
	}
	
	public void setAirplaneMode(boolean airplaneMode){
		this.airplaneMode = airplaneMode;
	}
	
	@Override
	public void setAvailableOnScreenLock(boolean availableOnScreenLock){
		this.availableOnScreenLock = availableOnScreenLock;
	}
	
	public void setBluetoothEnable(boolean bluetoothEnable){
		this.bluetoothEnable = bluetoothEnable;
	}
	
	@Override
	public void setId(String id){
		this.id = id;
	}
	
	public void setWlanEnable(boolean wlanEnable){
		this.wlanEnable = wlanEnable;
	}
}
