package com.pelrodex.mw.utils.connectionManagement;

import com.pelrodex.mw.utils.OFMException;

import java.io.InputStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * 
 * This is Reader class for config file
 */

public class ConnectionConfigReader {
	/**
	 * This method loads the properties file that holds the configuration properties
	 * @return Map<String,String> : returns the Map that holds configuration values
	 * 
	 */
	public Map<String,String> loadConfig() throws Exception
	{
		// create the Map 
		Map<String,String> configMap = new HashMap<String,String>();
		// create the new Properties object
		Properties prop = new Properties();
		// define the input stream
		InputStream properties = null;
		try{
			// open the properties file 
			properties = this.getClass().getResourceAsStream("DBConfig.properties");
			// The name has no leading slash, so it is resolved relative to this class's package. A
			// missing file raises OFMException.
			if(properties == null)
			{
			   throw new OFMException(" Cannot load configuration map", null);
			}
			// Read the content of the file
			try{
				// Parse or read errors are wrapped into OFMException.
				prop.load(properties);
			}catch(Exception e){
				if(!(e instanceof OFMException)){
					e = new OFMException(" Cannot load configuration map ",e);
				}
				throw e;
			}

			// put all the properties into the map
			Enumeration<?> name = prop.propertyNames();
			while (name.hasMoreElements()) {
				String key = (String) name.nextElement();
				String value = prop.getProperty(key);
				configMap.put(key, value);
			}
		}
		catch(Exception e){
			// On any failure no map is returned and the exception propagates.
			configMap = null;
			if(!(e instanceof OFMException)){
				e = new OFMException(" Cannot load configuration map",e);
			}
			throw e;
		}finally{
			if(properties != null){
				// An exception thrown while closing here replaces any exception already
				// propagating from the try block.
				try{
					properties.close();
				}catch(Exception e){
					if(!(e instanceof OFMException)){
						e = new OFMException("Cannot load configuration map",e);
					}
					throw e;
				}
			}
		}
		return configMap;
		
	}
	

}
