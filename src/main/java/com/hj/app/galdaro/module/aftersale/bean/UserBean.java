package com.hj.app.galdaro.module.aftersale.bean;

import java.io.Serializable;

/**
 * A user as the after-sale records name them: the author of a case, the actor of a step or the
 * assignee of the next one.
 */
public class UserBean implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * id is a primitive long and reads 0 when missing; realName can be null.
	 */
	private long id;
	private String realName;

	public long getId() {
		return id;
	}

	public String getRealName() {
		return realName;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}
}
