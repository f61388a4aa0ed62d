/*
 * Keeps one process-wide, lazily built map of parameter beans loaded through ParameterDB, and lets
 * callers rebuild it; getInstance creates and fills the instance under the class lock, and
 * destroyInstance drops it and reloads at once.
 */
package com.pelrodex.mw.utils.parameterManagement.inMemoryData;

import java.util.HashMap;
import java.util.Map;

public class ParameterSingleton {
	private static volatile ParameterSingleton instance = null;
	private Map<String, ParameterBean> parameterMap = new HashMap<String, ParameterBean>();
	private ParameterDB paramDB;

	private ParameterSingleton() {

	}

	/**
	 * If loading throws, the half-built instance is discarded and the exception passed on, so the
	 * next call tries the whole load again instead of handing out an empty map.
	 */
	public static synchronized ParameterSingleton getInstance() throws Exception {
		if (instance == null) {
			synchronized (ParameterSingleton.class) {
				instance = new ParameterSingleton();
				instance.parameterMap = new HashMap<String, ParameterBean>();
				instance.paramDB = new ParameterDB();
				try {
					Map<String, ParameterBean> paramMapData = instance.paramDB.loadParameters();
					instance.parameterMap = paramMapData;
					System.out.println("******************* ParameterSingleton is Refreshed ******************");
				} catch (Exception e) {
					instance.parameterMap = null;
					instance = null;
					throw e;
				}
			}
		}
		return instance;
	}

	public void destroyInstance() throws Exception {
		// Holds the getInstance lock, so a load in progress never sees instance cleared.
		synchronized (ParameterSingleton.class) {
			instance = null;
			// A failed reload here leaves no instance, so the following getInstance retries;
			// references obtained earlier still see their old map.
			getInstance();
		}
	}

	public synchronized void setParameterMap(Map<String, ParameterBean> parameterMap) {
		this.parameterMap = parameterMap;
	}

	public synchronized Map<String, ParameterBean> getParameterMap() {
		return parameterMap;
	}

}
