/*
 * Carries the short account view that UserDao's state and login-user queries return: user id,
 * display name and session id.
 */
package com.bridetra.platform.entry;

public class DkBaseUserInfo {
	private String uid;
	private String userName;
	private String sessionId;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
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
}
