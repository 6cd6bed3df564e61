package com.hj.app.galdaro.module.aftersale.bean;

import java.io.Serializable;

/**
 * Who a process step is assigned to: one user, or, when user is null, everyone holding role.
 */
public class AssignBean implements Serializable {
	/**
	 * A fixed serialVersionUID keeps serialized instances compatible while the fields stay the
	 * same.
	 */
	private static final long serialVersionUID = 1L;

	private String role;
	private UserBean user;

	public String getRole() {
		return role;
	}

	public UserBean getUser() {
		return user;
	}

	public void setRole(String role) {
		this.role = role;
	}

	public void setUser(UserBean user) {
		this.user = user;
	}
}
