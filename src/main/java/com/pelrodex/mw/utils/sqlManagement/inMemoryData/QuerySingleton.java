/*
 * Caches the SQL text map from QueriesReader in one lazily created instance; getInstance loads it
 * once under the class lock, and destroyInstance throws the instance away and loads a fresh copy
 * from the resource.
 */
package com.pelrodex.mw.utils.sqlManagement.inMemoryData;

import java.util.HashMap;
import java.util.Map;

public class QuerySingleton {
	
	private static volatile QuerySingleton instance = null;
	private Map<String, String> queryMap = new HashMap<String, String>();
	private QueriesReader queries;

	private QuerySingleton() {

	}

	/**
	 * On a failed load the instance is reset to null before rethrowing, so later calls retry
	 * rather than getting a half-built object.
	 */
	public static synchronized QuerySingleton getInstance() throws Exception {
		if (instance == null) {
			synchronized (QuerySingleton.class) {
				instance = new QuerySingleton();
				instance.queryMap = new HashMap<String,String>();
				instance.queries = new QueriesReader();
				try {
					Map<String, String> queryData = instance.queries.loadQueries();
					instance.queryMap = queryData;
					System.out.println("******************* QuerySingleton is Refreshed ******************");
				} catch (Exception ex) {
					instance.queryMap = null;
					instance = null;
					throw ex;
				}
			}
		}
		return instance;
	}

	public void destroyInstance() throws Exception {
		// Holds the getInstance lock, so a load in progress never sees instance cleared.
		synchronized (QuerySingleton.class) {
			instance = null;
			getInstance();
		}
	}

	public synchronized void setQueryMap(Map<String, String> queryMap) {
		this.queryMap = queryMap;
	}

	/**
	 * After a load this is the unmodifiable map from loadQueries, so callers cannot add entries
	 * through it.
	 */
	public synchronized Map<String, String> getQueryMap() {
		return queryMap;
	}

}
