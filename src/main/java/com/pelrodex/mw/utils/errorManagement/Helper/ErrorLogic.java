/*
 * Decides whether an input string holds a stored value as a substring; a null stored value always
 * matches, and a null input otherwise never does.
 */
package com.pelrodex.mw.utils.errorManagement.Helper;

public class ErrorLogic {

	/**
	 * check if the input value contains the DBvalue
	 */
	public static boolean doesItContain(String inputValue, String DBValue){
		boolean returnedFlag = false;
			if (inputValue != null && DBValue != null){
				if(inputValue.contains(DBValue)){
					returnedFlag = true;
				}				
			}else if (DBValue == null){
				returnedFlag = true;
			}
		
		return returnedFlag;
	}

	public static void main(String[] args) {
	}

}
