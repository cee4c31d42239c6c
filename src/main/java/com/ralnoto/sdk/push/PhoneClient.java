/*
 * Bundles the phone's push registration values and cannot be changed after construction: the
 * constructor sets all eight strings and the class offers getters only.
 */
package com.ralnoto.sdk.push;

/**
 * The phone as the alarm-push server registers it: client ID, phone number, push keys, sound and language.
 */
public class PhoneClient {
	private String clientID;
	private String phoneNum;
	private String APIKey;
	private String secretKey;
	private String channelID;
	private String userID;
	private String soundFile;
	private String language;

	/**
	 * The argument order is clientID, phoneNum, APIKey, secretKey, channelID, userID, soundFile,
	 * language; all are strings, so swapped arguments still compile.
	 */
	public PhoneClient(String clientID, String phoneNum, String APIKey, String secretKey, String channelID,
			String userID, String soundFile, String language) {
		this.clientID = clientID;
		this.phoneNum = phoneNum;
		this.APIKey = APIKey;
		this.secretKey = secretKey;
		this.channelID = channelID;
		this.userID = userID;
		this.soundFile = soundFile;
		this.language = language;
	}

	public String getClientID() {
		return clientID;
	}

	public String getPhoneNum() {
		return phoneNum;
	}

	public String getAPIKey() {
		return APIKey;
	}

	public String getSecretKey() {
		return secretKey;
	}

	public String getChannelID() {
		return channelID;
	}

	public String getUserID() {
		return userID;
	}

	public String getSoundFile() {
		return soundFile;
	}

	public String getLanguage() {
		return language;
	}
}
