/*
 * Holds the rule strings of one attribute as AttributeDB reads them from its row; every rule is
 * kept as text, so a length such as "ten" is stored as-is and only fails when validation uses it.
 */
package com.pelrodex.mw.utils.attributeManagement.inMemoryData;

/**
 * Validation rules of one attribute. An empty or null rule is not applied.
 */
public class AttributeBean {
	/**
	 * Type codes used by the tests are "N", "D", "DATE" and "DATETIME".
	 */
	private String dataType;
	private String dataLength;
	/**
	 * Required leading text, e.g. "05".
	 */
	private String dataPrefix;
	/**
	 * Allowed values separated by "|"; "A|BC" accepts A and BC but rejects B.
	 */
	private String dataValues;
	private String regex;
	/**
	 * Its "##" placeholders are filled in order, e.g. "Entry ## has value ##" becomes "Entry Start
	 * $1 has value 7".
	 */
	private String bussinessMessage;

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	public String getDataType() {
		return dataType;
	}

	public void setDataLength(String dataLength) {
		this.dataLength = dataLength;
	}

	public String getDataLength() {
		return dataLength;
	}

	public void setDataPrefix(String dataPrefix) {
		this.dataPrefix = dataPrefix;
	}

	public String getDataPrefix() {
		return dataPrefix;
	}

	public void setDataValues(String dataValues) {
		this.dataValues = dataValues;
	}

	public String getDataValues() {
		return dataValues;
	}

	public void setRegex(String regex) {
		this.regex = regex;
	}

	public String getRegex() {
		return regex;
	}

	public void setBussinessMessage(String bussinessMessage) {
		this.bussinessMessage = bussinessMessage;
	}

	public String getBussinessMessage() {
		return bussinessMessage;
	}
}
