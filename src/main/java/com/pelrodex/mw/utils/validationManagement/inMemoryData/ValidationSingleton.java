/*
 * Holds the validation mapping from ValidationDB in one lazily built instance; getInstance loads
 * it under the class lock, and destroyInstance discards it and reloads from the database.
 */
package com.pelrodex.mw.utils.validationManagement.inMemoryData;

import java.util.Map;

public class ValidationSingleton {
	private static volatile ValidationSingleton instance = null;
	private Map<String, ValidationBean> validationDataMap;
	private ValidationDB validationDB;

	/**
	 * A failed load leaves instance null and rethrows, so each later call retries the query.
	 */
	public static synchronized ValidationSingleton getInstance() throws Exception {
		if (instance == null) {
			synchronized (ValidationSingleton.class) {
				instance = new ValidationSingleton();
				instance.validationDB = new ValidationDB();
				try {
					Map<String, ValidationBean> validationData = instance.validationDB.loadValidationMapping();
					instance.validationDataMap = validationData;
					System.out.println("******************* ValidationSingleton is Refreshed ******************");
				} catch (Exception e) {
					instance.validationDataMap = null;
					instance = null;
					throw e;
				}
			}
		}
		return instance;
	}

	public void destroyInstance() throws Exception {
		// Holds the getInstance lock, so a load in progress never sees instance cleared.
		synchronized (ValidationSingleton.class) {
			instance = null;
			getInstance();
		}
	}

	public synchronized void setValidationDataMap(Map<String, ValidationBean> validationDataMap) {
		this.validationDataMap = validationDataMap;
	}

	/**
	 * Returns the map itself; after a load it is the unmodifiable map from ValidationDB, keyed
	 * source_process_element.
	 */
	public synchronized Map<String, ValidationBean> getValidationDataMap() {
		return validationDataMap;
	}
}
