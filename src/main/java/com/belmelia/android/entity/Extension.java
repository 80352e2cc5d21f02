/*
 * ORMLite entity recording one installed activity; ORMLite uses the no-argument constructor when
 * it loads rows.
 */
package com.belmelia.android.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * An installed app's activity that answers com.belmelia.android.intent.action.PERFORM. The key is
 * made from the package and the activity, so the same pair always names the same row.
 */
@DatabaseTable
public class Extension {

	@DatabaseField(id = true)
	private String id;

	@DatabaseField
	private String packageName;

	@DatabaseField
	private String name;

	Extension() {
	}

	public Extension(String packageName, String name) {
		// Example: package "a.b" with activity "a.b.Main" gives the id "a.b/a.b.Main".
		this.id = packageName + "/" + name;
		this.packageName = packageName;
		this.name = name;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getName() {
		return name;
	}
}
