/*
 * Carries one validation-mapping row: source, process and element name, which together form its
 * lookup key in ValidationDB, plus the target validations text; fields are package-visible and
 * otherwise reached through plain getters and setters.
 */
package com.pelrodex.mw.utils.validationManagement.inMemoryData;

public class ValidationBean {

	String source;
	String processName;
	String elementName;
	String targetValidations;

	public void setSource(String source) {
		this.source = source;
	}

	public String getSource() {
		return source;
	}

	public void setProcessName(String processName) {
		this.processName = processName;
	}

	public String getProcessName() {
		return processName;
	}

	public void setElementName(String elementName) {
		this.elementName = elementName;
	}

	public String getElementName() {
		return elementName;
	}

	public void setTargetValidations(String targetValidations) {
		this.targetValidations = targetValidations;
	}

	public String getTargetValidations() {
		return targetValidations;
	}

}
