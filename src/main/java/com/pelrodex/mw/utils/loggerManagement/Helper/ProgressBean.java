/*
 * Carries one progress record as fourteen string properties: transaction identifiers, process
 * name, subscriber identifier, progress text, insertion date, process data, scratch-card code,
 * top-up and cancellation references, and a comment. Each property has a plain getter and setter
 * with no validation or conversion, so dates and identifiers stay as text. The no-argument
 * constructor leaves every field null, so callers build the bean step by step through setters.
 */
package com.pelrodex.mw.utils.loggerManagement.Helper;

public class ProgressBean {

  private String externalTransactionId;
  private String ofmTransactionId;
  private String processName;
  private String subscriberIdentifier;
  private String progressString;
  /**
   * Kept as a String, so its format is whatever the caller supplies; nothing here parses or checks
   * it.
   */
  private String insertionDate;
  private String processData;
  /**
   * The scratch-card, top-up and cancellation fields are independent; setting one group never
   * clears another, so a single bean can hold values for all of them at once.
   */
  private String scratchCardCode;
  private String topUpReferenceNum;
  private String topUpPaymentID;
  private String cancellationID;
  private String cancellationRefrenceNum;
  private String cancellationPaymentID;
  private String comment;

  public ProgressBean() {
  }

  public void setExternalTransactionId(String externalTransactionId) {
    this.externalTransactionId = externalTransactionId;
  }

  public String getExternalTransactionId() {
    return externalTransactionId;
  }

  public void setOfmTransactionId(String ofmTransactionId) {
    this.ofmTransactionId = ofmTransactionId;
  }

  public String getOfmTransactionId() {
    return ofmTransactionId;
  }

  public void setSubscriberIdentifier(String subscriberIdentifier) {
    this.subscriberIdentifier = subscriberIdentifier;
  }

  public String getSubscriberIdentifier() {
    return subscriberIdentifier;
  }

  /**
   * Stores the reference as given, including null or an empty string, with no trimming.
   */
  public void setProgressString(String progressString) {
    this.progressString = progressString;
  }

  public String getProgressString() {
    return progressString;
  }

  public void setInsertionDate(String insertionDate) {
    this.insertionDate = insertionDate;
  }

  public String getInsertionDate() {
    return insertionDate;
  }

  public void setProcessData(String processData) {
    this.processData = processData;
  }

  public String getProcessData() {
    return processData;
  }

  public void setProcessName(String processName) {
    this.processName = processName;
  }

  public String getProcessName() {
    return processName;
  }

  public void setScratchCardCode(String scratchCardCode) {
    this.scratchCardCode = scratchCardCode;
  }

  public String getScratchCardCode() {
    return scratchCardCode;
  }

  public void setTopUpReferenceNum(String topUpReferenceNum) {
    this.topUpReferenceNum = topUpReferenceNum;
  }

  public String getTopUpReferenceNum() {
    return topUpReferenceNum;
  }

  public void setTopUpPaymentID(String topUpPaymentID) {
    this.topUpPaymentID = topUpPaymentID;
  }

  public String getTopUpPaymentID() {
    return topUpPaymentID;
  }

  public void setCancellationID(String cancellationID) {
    this.cancellationID = cancellationID;
  }

  public String getCancellationID() {
    return cancellationID;
  }

  public void setCancellationRefrenceNum(String cancellationRefrenceNum) {
    this.cancellationRefrenceNum = cancellationRefrenceNum;
  }

  public String getCancellationRefrenceNum() {
    return cancellationRefrenceNum;
  }

  public void setCancellationPaymentID(String cancellationPaymentID) {
    this.cancellationPaymentID = cancellationPaymentID;
  }

  public String getCancellationPaymentID() {
    return cancellationPaymentID;
  }

  /**
   * Like every setter here, the comment is stored unchanged, so any length limits must be enforced
   * by the code that persists it.
   */
  public void setComment(String comment) {
    this.comment = comment;
  }

  public String getComment() {
    return comment;
  }
}
