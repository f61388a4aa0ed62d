package com.pelrodex.mw.utils.validationManagement.beans;

/**
 * Fault returned by attribute validation and composite authorization; a null result means no
 * fault. techMessage starts null and holds the filled business message when one is configured.
 */
public class ValidationFaultBean {
	private String faultCode;
	private String errorSummary;
	private String messageCode;
	private String errorDetails;
	private boolean technicalFault;
	private String techMessage;

	public ValidationFaultBean(String faultCode, String errorSummary, String messageCode, String errorDetails, boolean technicalFault) {
		this.faultCode = faultCode;
		this.errorSummary = errorSummary;
		this.messageCode = messageCode;
		this.errorDetails = errorDetails;
		this.technicalFault = technicalFault;
	}

	public String getFaultCode() {
		return faultCode;
	}

	public String getErrorSummary() {
		return errorSummary;
	}

	public String getMessageCode() {
		return messageCode;
	}

	public String getErrorDetails() {
		return errorDetails;
	}

	public boolean isTechnicalFault() {
		return technicalFault;
	}

	public void setTechMessage(String techMessage) {
		this.techMessage = techMessage;
	}

	public String getTechMessage() {
		return techMessage;
	}
}
