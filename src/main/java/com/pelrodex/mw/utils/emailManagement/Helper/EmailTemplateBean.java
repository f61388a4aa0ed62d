/*
 * Holds one outgoing e-mail as EmailManager consumes it: EmailManager logs the template id and
 * sends the subject and body as given, with no substitution.
 */
package com.pelrodex.mw.utils.emailManagement.Helper;

import java.util.ArrayList;

/**
 * One e-mail: its template, comma-separated to, cc and bcc lists, subject, body, and the paths of
 * files to attach.
 */
public class EmailTemplateBean {
	/**
	 * Only logged, never used to build the message; LoggerDBTest's failure mail uses template "3".
	 */
	private String templateID;
	/**
	 * Comma-separated and parsed by InternetAddress.parse; null or blank sends to nobody in this
	 * field, and the same holds for cc and bcc.
	 */
	private String emailTo;
	private String emailCC;
	private String emailBCC;
	private String emailSubject;
	private String emailBody;
	/**
	 * Null means no attachments; each entry is a file path passed to MimeBodyPart.attachFile.
	 */
	private ArrayList<String> attachments;

	public void setTemplateID(String templateID) {
		this.templateID = templateID;
	}

	public String getTemplateID() {
		return templateID;
	}

	public void setEmailTo(String emailTo) {
		this.emailTo = emailTo;
	}

	public String getEmailTo() {
		return emailTo;
	}

	public void setEmailCC(String emailCC) {
		this.emailCC = emailCC;
	}

	public String getEmailCC() {
		return emailCC;
	}

	public void setEmailBCC(String emailBCC) {
		this.emailBCC = emailBCC;
	}

	public String getEmailBCC() {
		return emailBCC;
	}

	public void setEmailSubject(String emailSubject) {
		this.emailSubject = emailSubject;
	}

	public String getEmailSubject() {
		return emailSubject;
	}

	public void setEmailBody(String emailBody) {
		this.emailBody = emailBody;
	}

	public String getEmailBody() {
		return emailBody;
	}

	/**
	 * Keeps the caller's list itself, so later changes to it reach the background send.
	 */
	public void setAttachments(ArrayList<String> attachments) {
		this.attachments = attachments;
	}

	public ArrayList<String> getAttachments() {
		return attachments;
	}
}
