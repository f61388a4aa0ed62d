package com.pelrodex.mw.utils.compositeManagement.inMemoryData;

import java.util.Map;

public class CompositeSingleton {
	private static volatile CompositeSingleton instance = null;
	private Map<String, CompositeBean> compositeDataMap;

	/**
	 * The first call loads every composite through CompositeDB. On failure no instance is kept,
	 * so a later call retries.
	 */
	public static synchronized CompositeSingleton getInstance() throws Exception {
		if (instance == null) {
			CompositeSingleton loaded = new CompositeSingleton();
			loaded.compositeDataMap = new CompositeDB().loadComposites();
			instance = loaded;
			System.out.println("******************* CompositeSingleton is Refreshed ******************");
		}
		return instance;
	}

	/**
	 * Forces a reload from the database. If it throws, instance stays null.
	 */
	public void destroyInstance() throws Exception {
		// Holds the getInstance lock, so a load in progress never sees instance cleared.
		synchronized (CompositeSingleton.class) {
			instance = null;
			getInstance();
		}
	}

	public synchronized Map<String, CompositeBean> getCompositeDataMap() {
		return compositeDataMap;
	}
}
