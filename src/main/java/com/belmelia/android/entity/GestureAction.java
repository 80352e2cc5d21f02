/*
 * ORMLite entity with one row per gesture signature, read and written through Klick's DataStore.
 * The action class name and its description may both be null.
 */
package com.belmelia.android.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Binds a gesture, by its signature, to the class name of an action.
 */
@DatabaseTable
public class GestureAction {

	@DatabaseField(id = true)
	private String signature;

	@DatabaseField(canBeNull = true)
	private String action;

	@DatabaseField(canBeNull = true)
	private String actionDescription;

	GestureAction() {
	}

	public GestureAction(String signature) {
		this.signature = signature;
	}

	public String getSignature() {
		return signature;
	}

	/**
	 * Null while no action is bound; GestureListActivity then shows no icon for the gesture.
	 */
	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getActionDescription() {
		return actionDescription;
	}

	public void setActionDescription(String actionDescription) {
		this.actionDescription = actionDescription;
	}
}
