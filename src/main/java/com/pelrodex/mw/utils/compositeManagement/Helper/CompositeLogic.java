package com.pelrodex.mw.utils.compositeManagement.Helper;

import com.pelrodex.mw.utils.OFMException;
import com.pelrodex.mw.utils.compositeManagement.CompositeManager;
import com.pelrodex.mw.utils.compositeManagement.inMemoryData.CompositeAuthMatrixBean;
import com.pelrodex.mw.utils.compositeManagement.inMemoryData.CompositeBean;
import com.pelrodex.mw.utils.validationManagement.beans.ValidationFaultBean;

import java.util.Iterator;
import java.util.UUID;

/**
 * Helper class for the Composite Manager. handle all the Composite Logic implementation process.
 * Composite fulfill the requirement of Authorizing the sources of the request.
 **/
public class CompositeLogic 
{
	private static int staticCounter  = 0;
    
	/**
	 * generate a unique ID based on a random UUID and the current timestamp.
	 * @return unique id
    **/
	public static String getUniqueId() 
	{
		String val = null;
		
		try {
			String uuID = UUID.randomUUID().toString();
			// A UUID string is 36 characters, so this keeps the characters from 19 to 35. That
			// gives the last two groups, as "xxxx-xxxxxxxxxxxx".
			uuID = uuID.substring(uuID.length() / 2 + 1,uuID.length());				
			// The counter is added to the millis so that two calls in the same millisecond differ.
			// For example, millis 1000 with counter 3 gives 1003. The counter is never reset.
			val = uuID + "-" + (System.currentTimeMillis() + staticCounter++);
		}
		catch (Exception ex) {
			// The fallback id is the bare timestamp, without the UUID part or the counter.
			val = "" + System.currentTimeMillis();
		}
		return val;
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
    public static ValidationFaultBean isAllowedSource(String compositeName,String source,String ip,String token,String userName) throws Exception
	{
		boolean isAllowed = false;
		ValidationFaultBean faultBean = null;
		String faultCode     = "";
		String errorSummary  = "";
		String errorDetails = "";
		
	    try{
			CompositeBean compositeBean = CompositeManager.getCompositeBean(compositeName);
			// If the composite is missing or its matrix list is null or empty, isAllowed stays
			// false and a fault is returned.
			if(
				(compositeBean != null)
				&&
				(compositeBean.getCompositeAuthMatrixBeanList() != null)
				&&
				(compositeBean.getCompositeAuthMatrixBeanList().size() > 0)
			)
			{
				Iterator<CompositeAuthMatrixBean> it = compositeBean.getCompositeAuthMatrixBeanList().iterator();
				while(it.hasNext()){
					CompositeAuthMatrixBean compositeAuthMatrixBean = it.next();
					// A row matches only when the source equals exactly. IP, token and user must
					// each be "*" or equal the argument. A null row field never matches, and a
					// null argument matches only "*". The first matching row ends the loop.
					if(
						(compositeAuthMatrixBean.getSourceSystem() != null)
						&&
						(compositeAuthMatrixBean.getSourceSystem().equals(source))
						&&
						(compositeAuthMatrixBean.getSourceIPAdress() != null)
						&&
						(	
							(compositeAuthMatrixBean.getSourceIPAdress().equals("*"))
							||
							(compositeAuthMatrixBean.getSourceIPAdress().equals(ip))
						)
						&&
						(compositeAuthMatrixBean.getToken() != null)
						&&
						(	
							(compositeAuthMatrixBean.getToken().equals("*"))
							||
							(compositeAuthMatrixBean.getToken().equals(token))
						)
						&&
						(compositeAuthMatrixBean.getUserName() != null)
						&&
						(	
							(compositeAuthMatrixBean.getUserName().equals("*"))
							||
							(compositeAuthMatrixBean.getUserName().equals(userName))
						)
					)
					{
						isAllowed = true;
						break;
					}
				}
			}
	    }
	    catch(Exception ex)
	    {
	    	// Every failure leaves as an OFMException with this prefix, so callers get null, a
	    	// fault bean, or an exception.
	    	if(ex instanceof OFMException)
				((OFMException)ex).setTechMessage("OFM RunTime : Unable to Apply Composite isAllowedSource Logic | " + ((OFMException)ex).getTechMessage());
			else
				ex = new OFMException("OFM RunTime : Unable to Apply Composite isAllowedSource Logic,",ex);
			throw ex;
	    }
		
		// faultBean stays null when authorized. The fault uses code VF0002 and message
		// OFM-VAL-0020.
		if(!isAllowed)
		{
			faultCode = "VF0002";
			errorSummary = "Validation Fault : Unable to FulFill Transaction, System not Authorized.";
			errorDetails = "System not Authorized for Access to [" + compositeName + "].";
			String messageCode = "OFM-VAL-0020";
			faultBean = new ValidationFaultBean(faultCode,errorSummary,messageCode,errorDetails,false);
		}
		
		return faultBean;
	}
	
	/**
     * Check the validity of the given Composite Name and the Given Authorization properties.
     * Use this method in case of composite name not include Auth Matrix Info.
     * @param compositeName (Required)
     * @param source (Required)
     * @param ip (Required)
     * @return ValidationFaultBean
     **/
    public static ValidationFaultBean isAllowedSource(String compositeName,String source,String ip) throws Exception
	{
		boolean isAllowed = false;
		ValidationFaultBean faultBean = null;
		String faultCode     = "";
		String errorSummary  = "";
		String errorDetails = "";
		
	    try{
			CompositeBean compositeBean = CompositeManager.getCompositeBean(compositeName);
			if(
				(compositeBean != null)
				&&
				(compositeBean.getCompositeAuthMatrixBeanList() != null)
				&&
				(compositeBean.getCompositeAuthMatrixBeanList().size() > 0)
			)
			{
				Iterator<CompositeAuthMatrixBean> it = compositeBean.getCompositeAuthMatrixBeanList().iterator();
				while(it.hasNext()){
					CompositeAuthMatrixBean compositeAuthMatrixBean = it.next();
					// Same rules as the five-argument form, but the token and user columns of each
					// row are ignored.
					if(
						(compositeAuthMatrixBean.getSourceSystem() != null)
						&&
						(compositeAuthMatrixBean.getSourceSystem().equals(source))
						&&
						(compositeAuthMatrixBean.getSourceIPAdress() != null)
						&&
						(	
							(compositeAuthMatrixBean.getSourceIPAdress().equals("*"))
							||
							(compositeAuthMatrixBean.getSourceIPAdress().equals(ip))
						)
					)
					{
						isAllowed = true;
						break;
					}
				}
			}
	    }
	    catch(Exception ex)
	    {
	    	// Wrapped the same way as in the five-argument form.
	    	if(ex instanceof OFMException)
				((OFMException)ex).setTechMessage("OFM RunTime : Unable to Apply Composite isAllowedSource Logic | " + ((OFMException)ex).getTechMessage());
			else
				ex = new OFMException("OFM RunTime : Unable to Apply Composite isAllowedSource Logic,",ex);
			throw ex;
	    }
		
		if(!isAllowed)
		{
			faultCode = "VF0002";
			errorSummary = "Validation Fault : Unable to FulFill Transaction, System not Authorized.";
			errorDetails = "System not Authorized for Access to [" + compositeName + "].";
			String messageCode = "OFM-VAL-0020";
			faultBean = new ValidationFaultBean(faultCode,errorSummary,messageCode,errorDetails,false);
		}
		
		return faultBean;
	}
}
