/*
 * Holds a game user's identity, fixed at construction, plus editable profile data. A userId of -1
 * marks a user known only by username, and isRegisted reports such a user as not registered. The
 * copy constructor and set copy profile fields by reference, so copies share the same Date
 * objects.
 */
package com.belrotro.vgs.web.api;

import java.util.Date;

/**
 * User of specified game. This model contains key informations about game user.
 */
public class WebGameUser {

	private final int userId;

	private final String username;

	private String email;

	private String mobile;

	private String fullname;

	private Gender gender;

	private Date dob;

	private Date createDate;

	/**
	 * Leaves username null; the user counts as registered unless the id passed is -1.
	 */
	public WebGameUser(int userId) {
		this(userId, null);
	}

	public WebGameUser(String username) {
		this(-1, username);
	}

	public WebGameUser(int userId, String username) {
		this.userId = userId;
		this.username = username;
	}

	/**
	 * Identity comes from the final fields, and set then copies the profile fields.
	 */
	public WebGameUser(WebGameUser other) {
		this.userId = other.userId;
		this.username = other.username;
		set(other);
	}

	/**
	 * Cannot change userId or username, which are final, so only the six profile fields are
	 * replaced.
	 */
	public void set(WebGameUser other) {
		this.email = other.email;
		this.mobile = other.mobile;
		this.fullname = other.fullname;
		this.gender = other.gender;
		this.dob = other.dob;
		this.createDate = other.createDate;
	}

	public boolean hasEmail() {
		return email != null;
	}

	public int userId() {
		return userId;
	}

	public String getUsername() {
		return username;
	}

	public boolean isRegisted() {
		return userId != -1;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getFullname() {
		return fullname;
	}

	public void setFullname(String fullname) {
		this.fullname = fullname;
	}

	public Gender getGender() {
		return gender;
	}

	public void setGender(Gender gender) {
		this.gender = gender;
	}

	public Date getDob() {
		return dob;
	}

	public void setDob(Date dob) {
		this.dob = dob;
	}

	public Date createDate() {
		return createDate;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	/**
	 * Compares only userId, username, gender and mobile, so users that differ just in email, full
	 * name or dates count as equal; obj must not be null.
	 */
	public boolean isEquals(WebGameUser obj) {
		if (equal(userId, obj.userId) && equal(username, obj.username)
				&& equal(gender, obj.gender) && equal(mobile, obj.mobile)) {
			return true;
		}
		return false;
	}

	/**
	 * Null-safe equality: two nulls are equal, and a null is never equal to a non-null value.
	 */
	public static boolean equal(Object a, Object b) {
		return a == b || (a != null && a.equals(b));
	}

	@Override
	public String toString() {
		return String.format("GameUser[id=%d, name=%s]", userId, username);
	}
}
