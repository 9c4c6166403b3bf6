/*
 * Holds one user's account data: number, account name, currency, points, nickname, type, password
 * and remember-password flag. It offers getters, setters and a toString that prints every field.
 * Nothing here checks or converts the values.
 */
package com.example.file.model;

/**
 * 用户信息实体类
 *
 */
public class UserInfo {

	// 用户信息
	private int userid; 		// 编号
	private String userName; 	// 帐号
	private int userMoney;		// 元宝
	private int userCore;		// 积分
	private String userReName; 	// 昵称
	private int typeid;			// 类型
	/**
	 * Held as the given string and printed by toString.
	 */
	private String password; 	// 密码
	/**
	 * An int, not a boolean; the shown code fixes no meaning for its values.
	 */
	private int isremember; 	// 是否记住密码

	
	public int getUserid() {
		return userid;
	}
	public void setUserid(int userid) {
		this.userid = userid;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserReName(String userReName) {
		this.userReName = userReName;
	}
	public void setUserMoney(int userMoney) {
		this.userMoney = userMoney;
	}
	public int getUserMoney() {
		return userMoney;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public void setUserCore(int userCore) {
		this.userCore = userCore;
	}
	public int getUserCore() {
		return userCore;
	}
	public void setTypeid(int typeid) {
		this.typeid = typeid;
	}
	public String getUserReName() {
		return userReName;
	}
	public void setIsremember(int isremember) {
		this.isremember = isremember;
	}
	public int getTypeid() {
		return typeid;
	}
	public String getPassword() {
		return password;
	}
	public int getIsremember() {
		return isremember;
	}
	@Override
	public String toString() {
		// Prints all eight fields, including the password, in the form UserInfo [userid=...,
		// isremember=...].
		return "UserInfo [userid=" + userid + ", userName=" + userName
				+ ", userMoney=" + userMoney + ", userCore=" + userCore
				+ ", userReName=" + userReName + ", typeid=" + typeid
				+ ", password=" + password + ", isremember=" + isremember + "]";
	}
	
	
	

}
