/*
 * An ORMLite open helper for the klick.db file at schema version 1. onCreate runs when the
 * database is first made and builds a table for the bindings, one for the extensions and one for
 * each action's setting class.
 */
package com.belmelia.android.store;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.belmelia.android.Klick;
import com.belmelia.android.entity.Extension;
import com.belmelia.android.entity.GestureAction;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.lang.reflect.ParameterizedType;
import java.sql.SQLException;

/**
 * Creates a table for the gesture bindings, the extensions and the setting class of every action.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

	public DatabaseHelper(Context context) {
		// The null is the cursor factory, so the default one is used.
		super(context, "klick.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
		try {
			TableUtils.createTable(connectionSource, GestureAction.class);
			TableUtils.createTable(connectionSource, Extension.class);
			// An action's setting class is the type argument of its superclass.
			for (Class<?> action : Klick.ACTIONS) {
				// For an action declared as X extends Base<XSetting>, the first type argument is
				// XSetting. The cast requires every action in Klick.ACTIONS to directly extend a
				// parameterized class.
				ParameterizedType type = (ParameterizedType) action.getGenericSuperclass();
				TableUtils.createTable(connectionSource, (Class<?>) type.getActualTypeArguments()[0]);
			}
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
	}
}
