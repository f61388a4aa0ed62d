package com.pelrodex.mw.utils.errorManagement.Helper;

public class ErrorLogic {

	/**
	 * check if the input value contains the DBvalue
	 */
	public static boolean doesItContain(String inputValue, String DBValue){
		boolean returnedFlage = false;
			if (inputValue != null && DBValue != null){
				if(inputValue.contains(DBValue)){
					returnedFlage = true;
				}				
			}else if (DBValue == null){
				returnedFlage = true;
			}
		
		return returnedFlage;
	}

	public static void main(String[] args) {
	}

}
