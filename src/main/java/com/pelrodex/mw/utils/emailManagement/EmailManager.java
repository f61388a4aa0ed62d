/*
 * Sends an e-mail on a background thread and records it in the e-mail log. processEmail writes the
 * log row first, then builds a MIME message from the parameter cache's SMTP settings and the
 * bean's recipients, body and attachments, and sends it. Any failure after the log insert is
 * caught and written back to the same row by process name and transaction id, so the caller sees
 * no result or exception.
 */
package com.pelrodex.mw.utils.emailManagement;

import com.pelrodex.mw.utils.emailManagement.Helper.EmailDB;
import com.pelrodex.mw.utils.emailManagement.Helper.EmailTemplateBean;
import com.pelrodex.mw.utils.parameterManagement.inMemoryData.ParameterBean;
import com.pelrodex.mw.utils.parameterManagement.inMemoryData.ParameterSingleton;

import java.util.Map;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

/**
 * Sends OFM e-mails over SMTP and logs each one through EmailDB. The SMTP server and the sender
 * come from the parameters SMTP_HOST, SMTP_PORT and EMAIL_FROM.
 */
public class EmailManager {

	/**
	 * Logs and sends the e-mail in the background, so the caller does not wait. A failed send
	 * marks the log row as failed with the error text.
	 */
	public void asyncProcessEmail(String processName, String transactionId, EmailTemplateBean emailBean) {
		// A new unpooled thread per e-mail; the outcome is visible only in the log row.
		new Thread(() -> processEmail(processName, transactionId, emailBean)).start();
	}

	private void processEmail(String processName, String transactionId, EmailTemplateBean emailBean) {
		EmailDB emailDB = new EmailDB();
		// The row is written before any parameter lookup, so a missing SMTP setting is still
		// recorded against it; LoggerDBTest reads status S after a send.
		emailDB.insertEmailLogData(processName, transactionId, emailBean.getTemplateID(), emailBean.getEmailTo(), emailBean.getEmailCC(),
								   emailBean.getEmailBCC(), emailBean.getEmailSubject(), emailBean.getEmailBody());
		try {
			// A missing parameter makes get(...).getParamValue() throw NullPointerException, which
			// the catch records as the row's error.
			Map<String, ParameterBean> parameters = ParameterSingleton.getInstance().getParameterMap();
			Properties properties = new Properties();
			properties.put("mail.smtp.host", parameters.get("SMTP_HOST").getParamValue());
			properties.put("mail.smtp.port", parameters.get("SMTP_PORT").getParamValue());
			// No authenticator is given, so the session connects to the host and port without
			// credentials.
			MimeMessage message = new MimeMessage(Session.getInstance(properties));
			message.setFrom(new InternetAddress(parameters.get("EMAIL_FROM").getParamValue()));
			// Null or blank lists are skipped; a malformed address throws AddressException, which
			// ends the send and is logged.
			setRecipients(message, Message.RecipientType.TO, emailBean.getEmailTo());
			setRecipients(message, Message.RecipientType.CC, emailBean.getEmailCC());
			setRecipients(message, Message.RecipientType.BCC, emailBean.getEmailBCC());
			message.setSubject(emailBean.getEmailSubject());
			// The text body is always the first part; each attachment path becomes its own part,
			// and an unreadable file throws and abandons the send.
			MimeMultipart content = new MimeMultipart();
			MimeBodyPart body = new MimeBodyPart();
			body.setText(emailBean.getEmailBody());
			content.addBodyPart(body);
			if (emailBean.getAttachments() != null) {
				for (String attachment : emailBean.getAttachments()) {
					MimeBodyPart file = new MimeBodyPart();
					file.attachFile(attachment);
					content.addBodyPart(file);
				}
			}
			message.setContent(content);
			Transport.send(message);
		} catch (Exception e) {
			// toString gives the exception class name followed by its message, which LoggerDBTest
			// matches against the stored error details.
			emailDB.updateEmailLogData(processName, transactionId, e.toString());
		}
	}

	/**
	 * InternetAddress.parse splits a comma-separated list, e.g. "a@x, b@y" gives two recipients.
	 */
	private static void setRecipients(MimeMessage message, Message.RecipientType type, String addresses) throws Exception {
		if (addresses != null && !addresses.trim().isEmpty())
			message.setRecipients(type, InternetAddress.parse(addresses));
	}
}
