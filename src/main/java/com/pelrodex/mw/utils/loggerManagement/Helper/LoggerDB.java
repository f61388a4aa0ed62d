/*
 * Writes process-instance rows through SQL text fetched by key from QueriesManager, using a
 * connection from ConnectionManager.getOFMConnection. insertProcessInstance stores the starting
 * row with the input payload as a byte stream, a fixed "N" value and a start timestamp.
 * updateProcessInstance later sets the end timestamp, output payload and status on the row
 * matching ofmTransactionId. Each method commits on its own connection and closes the statement
 * and connection on both success and failure. Neither rethrows a database failure: each fills
 * e-mail template "3" with an action word and the composite name and hands it to EmailManager for
 * asynchronous sending.
 */
package com.pelrodex.mw.utils.loggerManagement.Helper;

import com.pelrodex.mw.utils.connectionManagement.ConnectionManager;
import com.pelrodex.mw.utils.emailManagement.EmailManager;
import com.pelrodex.mw.utils.emailManagement.Helper.EmailDB;
import com.pelrodex.mw.utils.emailManagement.Helper.EmailTemplateBean;
import com.pelrodex.mw.utils.sqlManagement.QueriesManager;

import java.io.ByteArrayInputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class LoggerDB {

  public LoggerDB() {
  }

  public void insertProcessInstance(String compositeName,
                                    String ofmTransactionId,
                                    String sourceAppCode,
                                    String sourceTransactionId,
                                    String sourceAppUsername,
                                    String executionInput,
                                    String compositeTransactionId,
                                    String domainName,
                                    String managedServerName,
                                    String businessKey) {
    // Both start as null so the catch block can try to close whatever was opened before a failure.
    Connection con = null;
    PreparedStatement prest = null;
    QueriesManager queryManager = null;
    try {
      queryManager = new QueriesManager();
      con = ConnectionManager.getOFMConnection();
      String sql = queryManager.getQuery("SQ-LoggerDB-insertProcessInstance-01");
      // The timestamp is bound as a formatted string, not a SQL date, laid out as date, time, then
      // a comma, a space and milliseconds; a new formatter is built per call.
      SimpleDateFormat sdfDate =
        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss, SSS");
      Date now = new Date();
      String strDate = sdfDate.format(now);
      prest = con.prepareStatement(sql);
      prest.setString(1, compositeName);
      prest.setString(2, ofmTransactionId);
      prest.setString(3, sourceAppCode);
      prest.setString(4, sourceTransactionId);
      prest.setString(5, sourceAppUsername);
      // getBytes uses the platform default charset; a null executionInput throws here, which lands
      // in the catch block and sends the notification e-mail.
      byte[] bindata = executionInput.getBytes();
      ByteArrayInputStream bais = new ByteArrayInputStream(bindata);
      // The byte count is passed explicitly so the driver reads exactly the payload length from
      // the stream.
      prest.setBinaryStream(6, bais, bindata.length);
      prest.setString(7, "N");
      prest.setString(8, strDate);
      prest.setString(9, compositeTransactionId);
      prest.setString(10, domainName);
      prest.setString(11, managedServerName);
      prest.setString(12, businessKey);
      prest.executeUpdate();
      // Explicit commit makes the insert durable; an exception here also goes to the catch block.
      con.commit();
      try {
        prest.close();
      } catch (Exception ex2) {
      }

      try {
        con.close();
      } catch (Exception ex2) {
      }
    } catch (Exception ex) {
      // If the failure came before prepareStatement, prest is still null and close throws, which
      // the inner empty catch absorbs; the same holds for con.
      try {
        prest.close();
      } catch (Exception ex2) {
      }

      try {
        con.close();
      } catch (Exception ex2) {
      }
      // Notify by e-mail that the process instance could not be logged
      EmailDB emailDB = new EmailDB();
      EmailTemplateBean emailBean = emailDB.getEmailTemplateByID("3");
      String emailBody = emailBean.getEmailBody();
      // The template body is used as a format string, with "inserting" filling its placeholder; a
      // template without a placeholder simply ignores the extra argument.
      emailBody = String.format(emailBody, "inserting");
      emailBean.setEmailBody(emailBody);
      String emailSubject = emailBean.getEmailSubject();
      emailSubject = String.format(emailSubject, compositeName);
      emailBean.setEmailSubject(emailSubject);
      // An empty list is set so the e-mail goes out with no attachments.
      ArrayList<String> attachments = new ArrayList<String>();
      emailBean.setAttachments(attachments);
      EmailManager emailManager = new EmailManager();
      emailManager.asyncProcessEmail(compositeName, ofmTransactionId,
                                     emailBean);
    }
  }

  /**
   * Parameter order in the statement is end date, output payload, status, then ofmTransactionId as
   * the row key; compositeName is used only in the failure e-mail.
   */
  public void updateProcessInstance(String ofmTransactionId,
                                    String executionOutput,
                                    String status,
                                    String compositeName) {
    Connection con = null;
    PreparedStatement prest = null;
    try {
      con = ConnectionManager.getOFMConnection();
      QueriesManager queryManager = new QueriesManager();
      String sql =
        queryManager.getQuery("SQ-LoggerDB-updateProcessInstance-01");
      SimpleDateFormat sdfDate =
        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss, SSS");
      Date now = new Date();
      String endDate = sdfDate.format(now);
      prest = con.prepareStatement(sql);
      prest.setString(1, endDate);
      // A null executionOutput throws here and is handled like any database failure, by closing
      // resources and e-mailing.
      byte[] bindata = executionOutput.getBytes();
      ByteArrayInputStream bais = new ByteArrayInputStream(bindata);
      prest.setBinaryStream(2, bais, bindata.length);
      prest.setString(3, status);
      prest.setString(4, ofmTransactionId);
      prest.executeUpdate();
      con.commit();
      try {
        prest.close();
      } catch (Exception ex2) {
      }

      try {
        con.close();
      } catch (Exception ex2) {
      }
    } catch (Exception ex) {
      try {
        prest.close();
      } catch (Exception ex2) {
      }

      try {
        con.close();
      } catch (Exception ex2) {
      }
      // Notify by e-mail that the process instance could not be updated
      EmailDB emailDB = new EmailDB();
      EmailTemplateBean emailBean = emailDB.getEmailTemplateByID("3");
      String emailBody = emailBean.getEmailBody();
      emailBody = String.format(emailBody, "updating");
      emailBean.setEmailBody(emailBody);
      String emailSubject = emailBean.getEmailSubject();
      emailSubject = String.format(emailSubject, compositeName);
      emailBean.setEmailSubject(emailSubject);
      ArrayList<String> attachments = new ArrayList<String>();
      emailBean.setAttachments(attachments);
      EmailManager emailManager = new EmailManager();
      emailManager.asyncProcessEmail(compositeName, ofmTransactionId,
                                     emailBean);
    }
  }
}
