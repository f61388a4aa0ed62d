package com.pelrodex.mw.utils.compositeManagement;

import com.pelrodex.mw.utils.compositeManagement.Helper.CompositeLogic;
import com.pelrodex.mw.utils.compositeManagement.inMemoryData.CompositeBean;
import com.pelrodex.mw.utils.compositeManagement.inMemoryData.CompositeSingleton;
import com.pelrodex.mw.utils.validationManagement.beans.ValidationFaultBean;

import java.util.Map;

/**
 * Manager class. handle all the Functional logic of the Composite.
 * Composite fulfill the requirement of Authorizing the sources of the request.
 **/
public class CompositeManager {

	/**
	 * generate a unique Id based on a random UUID and the current time stamp
	 * @return unique identification
	 **/
	public static String getUniqueId()
	{
		// Delegates to CompositeLogic.getUniqueId, so both entry points give the same id format.
		return CompositeLogic.getUniqueId();
	}

    /**
	 * Destroy the instance of the singleton class. (COMPOSITE SINGLETON)
	 **/
	public void destroyInstance() throws Exception
	{
		CompositeSingleton composite = CompositeSingleton.getInstance();
		// Only destroys when getInstance returns a non-null instance; otherwise this does nothing.
		if(composite != null)
		{
			composite.destroyInstance();
		}
	}

	/**
     * Load/get the Composite Bean object based on the given name.
     * @param compositeName (Required)
     * @return CompositeBean
     **/
	public static CompositeBean getCompositeBean(String compositeName) throws Exception
	{
		// Returns null when the name is null, the singleton is absent, or its data map is absent.
		// Callers treat null as "no composite", which leads to an unauthorized fault.
		if( (compositeName != null)
            &&
            (CompositeSingleton.getInstance() != null) 
            &&
            (CompositeSingleton.getInstance().getCompositeDataMap() != null) )		
		{
			CompositeSingleton composite = CompositeSingleton.getInstance();
			Map<String, CompositeBean> compositeCache = composite.getCompositeDataMap();
			// Exact-key lookup, so a name missing from the map also yields null.
			CompositeBean compositeBean = compositeCache.get(compositeName);
			return compositeBean;
		}
		else
		{
			return null;
		}
	}

	/**
     * Check the validity of the given Composite Name and the Given Authorization properties.
     * Use this method in case of composite name include the Auth Matrix Info.
	 * @param compositeName (Required)
	 * @param source (Required)
	 * @param ip (Required)
	 * @param token (Not-Required)
	 * @param userName (Not-Required)
     * @return ValidationFaultBean
     **/
	public ValidationFaultBean isAllowedSource(String compositeName,String source,String ip,String token,String userName) throws Exception
	{
		// A null result means the source is allowed. A non-null fault bean means it was rejected.
		return CompositeLogic.isAllowedSource(compositeName,source,ip,token,userName);
	}

	/**
     * Check the validity of the given Composite Name and the Given Authorization properties.
     * Use this method in case of composite name not include Auth Matrix Info.
	 * @param compositeName (Required)
	 * @param source (Required)
	 * @param ip (Required)
     * @return ValidationFaultBean
     **/
	public ValidationFaultBean isAllowedSource(String compositeName,String source,String ip) throws Exception
	{
		// Same contract as the five-argument form: null means allowed.
		return CompositeLogic.isAllowedSource(compositeName,source,ip);
	}

    public static void main(String[] args) 
    {
    	
    }
}
