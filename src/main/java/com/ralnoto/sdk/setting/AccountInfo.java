/*
 * Holds a result code together with a user ID, name and password; all four are set once in the
 * constructor and are only read afterwards.
 */
package com.ralnoto.sdk.setting;

/**
 * A camera's login account.
 */
public class AccountInfo {
	private int nResult;
	private int nUserID;
	private String strUserName;
	private String strPassword;

	public AccountInfo(int nResult, int nUserID, String strUserName, String strPassword) {
		this.nResult = nResult;
		this.nUserID = nUserID;
		this.strUserName = strUserName;
		this.strPassword = strPassword;
	}

	public int getnResult() {
		return nResult;
	}

	public int getnUserID() {
		return nUserID;
	}

	public String getStrUserName() {
		return strUserName;
	}

	public String getStrPassword() {
		return strPassword;
	}
}
