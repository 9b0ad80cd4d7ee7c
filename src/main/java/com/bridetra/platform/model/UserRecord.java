/*
 * Holds one stored account row as UserDao reads and writes it, as plain properties. For an
 * existing userId, UserDatabaseTest expects saveUser to overwrite only the fields that are set, so
 * a null reference or a 0 registType or loginType keeps the stored value.
 */
package com.bridetra.platform.model;

import java.util.Date;

public class UserRecord {
	private String userId;
	private String userName;
	private String sessionId;
	private String phoneNumber;
	private String kubi;
	private int registType;
	private Date logoutTime;
	/**
	 * The DkPlatform class in this program writes 1 on sign-in and 2 on sign-out; as tested,
	 * markStaleUsers can turn a stored 2 into 3.
	 */
	private int userState;
	private int loginType;
	/**
	 * As tested, getLatestUserId picks the account with the latest loginMarkTime.
	 */
	private Date loginMarkTime;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public String getKubi() {
		return kubi;
	}

	public void setKubi(String kubi) {
		this.kubi = kubi;
	}

	public int getRegistType() {
		return registType;
	}

	public void setRegistType(int registType) {
		this.registType = registType;
	}

	public Date getLogoutTime() {
		return logoutTime;
	}

	public void setLogoutTime(Date logoutTime) {
		this.logoutTime = logoutTime;
	}

	public int getUserState() {
		return userState;
	}

	public void setUserState(int userState) {
		this.userState = userState;
	}

	public int getLoginType() {
		return loginType;
	}

	public void setLoginType(int loginType) {
		this.loginType = loginType;
	}

	public Date getLoginMarkTime() {
		return loginMarkTime;
	}

	public void setLoginMarkTime(Date loginMarkTime) {
		this.loginMarkTime = loginMarkTime;
	}
}
