/*
 * Wraps an ORMLite Dao keyed by String and rethrows every checked SQLException as an unchecked
 * IllegalStateException, so callers need no try blocks.
 */
package com.belmelia.android.store;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.Arrays;
import java.util.List;

/**
 * The rows of one entity class, keyed by a string id.
 */
public class DataStore<T> {

	private final Dao<T, String> dao;

	public DataStore(Dao<T, String> dao) {
		this.dao = dao;
	}

	public T get(String id) {
		try {
			// Returns null when no row has the id, and ResultActivity relies on that to make a new
			// binding.
			return dao.queryForId(id);
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
	}

	public List<T> list() {
		try {
			return dao.queryForAll();
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Creates the row, or updates it when its id is stored already.
	 */
	public void save(T object) {
		try {
			dao.createOrUpdate(object);
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
	}

	public void addAll(T[] objects) {
		// Each element is saved on its own, so a failure part way leaves the earlier ones stored.
		for (T object : objects)
			save(object);
	}

	public void removeAll(T[] objects) {
		try {
			dao.delete(Arrays.asList(objects));
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
	}
}
