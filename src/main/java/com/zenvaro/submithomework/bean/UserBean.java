/*
 * Holds one user's name as read from the user table.
 */
package com.zenvaro.submithomework.bean;

public class UserBean {
	private String userName;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
