package com.pelrodex.mw.utils.attributeManagement.inMemoryData;

import java.util.Map;

public class AttributeSingleton {
	private static volatile AttributeSingleton instance = null;
	private Map<String, AttributeBean> attributeDataMap;

	/**
	 * The first call loads every attribute through AttributeDB. On failure no instance is kept,
	 * so a later call retries.
	 */
	public static synchronized AttributeSingleton getInstance() throws Exception {
		if (instance == null) {
			AttributeSingleton loaded = new AttributeSingleton();
			loaded.attributeDataMap = new AttributeDB().loadAttributes();
			instance = loaded;
			System.out.println("******************* AttributeSingleton is Refreshed ******************");
		}
		return instance;
	}

	/**
	 * Forces a reload from the database. If it throws, instance stays null.
	 */
	public void destroyInstance() throws Exception {
		// Holds the getInstance lock, so a load in progress never sees instance cleared.
		synchronized (AttributeSingleton.class) {
			instance = null;
			getInstance();
		}
	}

	public synchronized Map<String, AttributeBean> getAttributeDataMap() {
		return attributeDataMap;
	}
}
