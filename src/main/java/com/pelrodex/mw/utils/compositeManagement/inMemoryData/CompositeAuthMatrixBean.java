/*
 * Holds the four caller fields of one authorization matrix row, filled by CompositeDB.
 */
package com.pelrodex.mw.utils.compositeManagement.inMemoryData;

/**
 * One row of a composite's authorization matrix; "*" in a field matches any caller value.
 */
public class CompositeAuthMatrixBean {
	/**
	 * Compared case-sensitively: CompositeManagerTest rejects "crm" against a "CRM" row.
	 */
	private String sourceSystem;
	/**
	 * A null here is not a wildcard; the test's IVR row with a null IP rejects every caller IP.
	 */
	private String sourceIPAdress;
	private String token;
	private String userName;

	public void setSourceSystem(String sourceSystem) {
		this.sourceSystem = sourceSystem;
	}

	public String getSourceSystem() {
		return sourceSystem;
	}

	public void setSourceIPAdress(String sourceIPAdress) {
		this.sourceIPAdress = sourceIPAdress;
	}

	public String getSourceIPAdress() {
		return sourceIPAdress;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getToken() {
		return token;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserName() {
		return userName;
	}
}
