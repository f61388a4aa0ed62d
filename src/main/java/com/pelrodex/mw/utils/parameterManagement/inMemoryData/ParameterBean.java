/*
 * Holds one parameter record as seven independent string properties, each read and written through
 * a plain getter and setter pair with no checks or conversions; ParameterSingleton keeps these as
 * the values of its string-keyed map.
 */
package com.pelrodex.mw.utils.parameterManagement.inMemoryData;

/**
 * Every field starts null and stays null until its setter runs; setters accept null and empty
 * strings alike, and nothing ties the value to the default value.
 */
public class ParameterBean {
	private String paramName;
	private String paramValue;
	private String paramDefaultValue;
	private String paramDescription;
	private String paramAttribute1;
	private String paramAttribute2;
	private String paramAttribute3;
	
	

	public void setParamName(String paramName) {
		this.paramName = paramName;
	}

	public String getParamName() {
		return paramName;
	}

	public void setParamValue(String paramValue) {
		this.paramValue = paramValue;
	}

	public String getParamValue() {
		return paramValue;
	}

	public void setParamDefaultValue(String paramDefaultValue) {
		this.paramDefaultValue = paramDefaultValue;
	}

	public String getParamDefaultValue() {
		return paramDefaultValue;
	}

	public void setParamDescription(String paramDescription) {
		this.paramDescription = paramDescription;
	}

	public String getParamDescription() {
		return paramDescription;
	}

	public void setParamAttribute1(String paramAttribute1) {
		this.paramAttribute1 = paramAttribute1;
	}

	public String getParamAttribute1() {
		return paramAttribute1;
	}

	public void setParamAttribute2(String paramAttribute2) {
		this.paramAttribute2 = paramAttribute2;
	}

	public String getParamAttribute2() {
		return paramAttribute2;
	}

	public void setParamAttribute3(String paramAttribute3) {
		this.paramAttribute3 = paramAttribute3;
	}

	public String getParamAttribute3() {
		return paramAttribute3;
	}

}
