package com.pelrodex.mw.utils.emailManagement.Helper;

import com.pelrodex.mw.utils.connectionManagement.ConnectionManager;
import com.pelrodex.mw.utils.sqlManagement.QueriesManager;

import java.io.ByteArrayInputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * EmailDB class. 
 * this class is responsible from getting email template from DB 
 * and log email transaction data into DB
 **/
public class EmailDB {

	/**
     * Get Email Template from DB according to the given Template ID
	 * @param templateID (Required)
     * @return EmailTemplateBean
     **/
	public EmailTemplateBean getEmailTemplateByID(String templateID)
	{
		// declaring the email template
		EmailTemplateBean emailTemplate = null;
		// declaring the DB connection
		Connection connection = null;
		// declaring DB query manager
		QueriesManager queryManager = null;
		// declaring DB resultSet
		ResultSet resultset = null;
		// declaring preparedStatement
		PreparedStatement preparedStatement = null;

		// Returns null when no row is found or on any error. Errors are printed, not thrown.
		try{
			// init DB connection
			connection = ConnectionManager.getOFMConnection();
			// init DB Query Manager
			queryManager = new QueriesManager();
			// The SQL text comes from QueriesManager by key. Its single placeholder takes the
			// template ID.
			String sql = queryManager.getQuery("SQ-EmailDB-getEmailTemplateByID-01");
			// create new prepared statement
			preparedStatement = connection.prepareStatement(sql);
			// setting all the DB parameters
			preparedStatement.setString(1,templateID);
			// do the query
			resultset = preparedStatement.executeQuery();
			// check the result --> email template found
			if(resultset.next() == true)
			{
				// create new instance of email template
				emailTemplate = new EmailTemplateBean();
				// setting all the emailTemplate params
				emailTemplate.setTemplateID(resultset.getString("TEMP_ID"));
				// Only the first row of the result is used.
				emailTemplate.setEmailTo(resultset.getString("EMAIL_TO"));
				emailTemplate.setEmailCC(resultset.getString("EMAIL_CC"));
				emailTemplate.setEmailBCC(resultset.getString("EMAIL_BCC"));
				emailTemplate.setEmailSubject(resultset.getString("EMAIL_SUBJECT"));
				emailTemplate.setEmailBody(resultset.getString("EMAIL_BODY"));
			}
			// release DB resources, then check if template found or not
			try{resultset.close();}catch(Exception e) {}
			try{preparedStatement.close();}catch(Exception e){}
			try{connection.close();}catch(Exception e){}
			// The not-found case jumps to the catch below. There the resources are closed again,
			// which throws and is ignored, and the error is printed before null is returned.
			if(emailTemplate == null)
			{
			   throw new Exception("Email template " + templateID + " not found");
			}

		}catch(Exception e){
			// Resources may still be null if the failure came before they were created. The
			// resulting exception is ignored by the empty catch.
			try{resultset.close();}catch(Exception ex) {}
			try{preparedStatement.close();}catch(Exception ex){}
			try{connection.close();}catch(Exception ex){}
			e.printStackTrace();
		}
		// return to the caller
		return emailTemplate;
	}

	/**
     * Log email process data into DB according to the given parameters
	 * @param ofmProcessName (Required)
	 * @param ofmTransactionID (Required)
	 * @param tempID (Required)
	 * @param to (Required)
	 * @param cc (Required)
	 * @param bcc (Required)
	 * @param subject (Required)
	 * @param body (Required)
     **/

	public void insertEmailLogData(String ofmProcessName,String ofmTransactionID,String tempID,String to,String cc,String bcc,String subject,String body)
	{
		// declaring the DB connection
		Connection connection = null;
		// declaring preparedStatement
		PreparedStatement preparedStatement = null;

		// Failures are only printed, so the caller cannot tell whether the log row was written.
		try{
			// init DB connection
			connection = ConnectionManager.getOFMConnection();
			// init DB Query Manager
			QueriesManager queryManager = new QueriesManager();
			String sql = queryManager.getQuery("SQ-EmailDB-insertEmailLogData-01");
			// create new prepared statement
			preparedStatement = connection.prepareStatement(sql);
			// setting all the DB parameters
			preparedStatement.setString(1,ofmProcessName);
			// Parameter positions must match the placeholders of query
			// SQ-EmailDB-insertEmailLogData-01.
			preparedStatement.setString(2,ofmTransactionID);
			preparedStatement.setString(3,tempID);
			preparedStatement.setString(4,to);
			preparedStatement.setString(5,cc);
			preparedStatement.setString(6,bcc);
			preparedStatement.setString(7,subject);
			// getBytes uses the platform default charset. A null body throws here and nothing is
			// inserted.
			byte[] bindata = body.getBytes();
			ByteArrayInputStream bais = new ByteArrayInputStream(bindata);
			// setting the email body (blob)
			preparedStatement.setBinaryStream(8,bais,bindata.length);
			// setting the success flag
			preparedStatement.setString(9,"S");
			// setting the execution day
			SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss, SSS");
			Date now = new Date();
			String executionDate = sdfDate.format(now);
			// setting the execution date
			preparedStatement.setString(10,executionDate);
			// setting the logger detailes
			bindata = "".getBytes();
			bais = new ByteArrayInputStream(bindata);
			preparedStatement.setBinaryStream(11,bais,bindata.length);
			// execute the statement
			preparedStatement.executeUpdate();
			// Committed before close. If the update or commit throws, the catch below only closes
			// and prints, with no rollback call.
			connection.commit();
			// close DB connection
			preparedStatement.close();
			connection.close();
		}catch(Exception e){
			try{preparedStatement.close();}catch(Exception ex){}
			try{connection.close();}catch(Exception ex){}
			e.printStackTrace();
		}
	}

	/**
     * Update email process data into DB according to the given parameters
	 * @param ofmProcessName (Required)
	 * @param ofmTransactionID (Required)
	 * @param errorMessage (Required)
     **/
	public void updateEmailLogData(String ofmProcessName,String ofmTransactionID,String errorMessage)
	{
		// declaring the DB connection
		Connection connection = null;
		// declaring preparedStatement
		PreparedStatement preparedStatement = null;
		// Marks the log row as failed. The row is chosen by process name and transaction ID.
		try{
		    // init DB connection
		    connection = ConnectionManager.getOFMConnection();
		    // init DB Query Manager
		    QueriesManager queryManager = new QueriesManager();
		    String sql = queryManager.getQuery("SQ-EmailDB-updateEmailLogData-01");
		    // create new prepared statement
		    preparedStatement = connection.prepareStatement(sql);
		    // setting the failure flag
		    preparedStatement.setString(1,"F");
		    // setting the error detailes
		    byte[] bindata = errorMessage.getBytes();
		    ByteArrayInputStream bais = new ByteArrayInputStream(bindata);
		    // Parameter order is flag, error text, process name, transaction ID. It must match
		    // query SQ-EmailDB-updateEmailLogData-01.
		    preparedStatement.setBinaryStream(2,bais,bindata.length);
		    // setting all the DB parameters
		    preparedStatement.setString(3,ofmProcessName);
		    preparedStatement.setString(4,ofmTransactionID);
		    // execute the query
		    preparedStatement.executeUpdate();
		    // Same pattern as the insert: commit, then close. Failures are printed only.
		    connection.commit();
		    // close DB connection
		    preparedStatement.close();
		    connection.close();
		}catch(Exception e){
			try{preparedStatement.close();}catch(Exception ex){}
			try{connection.close();}catch(Exception ex){}
			e.printStackTrace();
		}
	}
}
