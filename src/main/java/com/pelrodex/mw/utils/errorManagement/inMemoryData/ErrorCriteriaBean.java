/*
 * Holds five string fields (error code, error string, system, Operation and process name) as a
 * plain mutable bean, with one getter and one setter per field and no validation, so each value
 * stays null until its setter is called.
 */
package com.pelrodex.mw.utils.errorManagement.inMemoryData;

public class ErrorCriteriaBean {
  private String errorCode;
  private String errorString;
  private String system;
  private String Operation;
  private String processName;

  public void setErrorCode(String errorCode) {
    this.errorCode = errorCode;
  }

  public String getErrorCode() {
    return errorCode;
  }

  public void setErrorString(String errorString) {
    this.errorString = errorString;
  }

  public String getErrorString() {
    return errorString;
  }

  public void setSystem(String system) {
    this.system = system;
  }

  public String getSystem() {
    return system;
  }

  public void setOperation(String Operation) {
    this.Operation = Operation;
  }

  public String getOperation() {
    return Operation;
  }

  public void setProcessName(String processName) {
    this.processName = processName;
  }

  public String getProcessName() {
    return processName;
  }
}
