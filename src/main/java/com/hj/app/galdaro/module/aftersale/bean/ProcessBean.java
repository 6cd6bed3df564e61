/*
 * Describes one step in the handling of an after-sale record: status, title, content, log, start,
 * end and warn times, media, a user, and lists of assignment and express entries. It appears
 * singly as the latest step of AfterSaleBean and as elements of the process list in
 * AfterSaleDetailBean. The two-argument constructor fills only status and title, leaving times at
 * 0 and every object field null.
 */
package com.hj.app.galdaro.module.aftersale.bean;

import java.io.Serializable;
import java.util.List;

public class ProcessBean implements Serializable {
	private static final long serialVersionUID = 3099029053090500957L;

	private String content;
	/**
	 * endTime, startTime and warnTime are independent longs with no ordering check; each reads 0
	 * until set.
	 */
	private long endTime;
	private long id;
	private String images;
	private String log;
	private long startTime;
	private String status;
	private String title;
	private UserBean user;
	private String video;
	/**
	 * assignList and expressList are stored and returned by reference and stay null, not empty,
	 * until set.
	 */
	private List<AssignBean> assignList;
	private List<ExpressBean> expressList;
	// 警告时间
	private long warnTime;

	/**
	 * Declaring the two-argument constructor removes Java's default one, so this no-argument
	 * constructor keeps the bean creatable without arguments.
	 */
	public ProcessBean() {
		super();
	}

	public List<AssignBean> getAssignList() {
		return assignList;
	}

	public String getContent() {
		return content;
	}

	public long getEndTime() {
		return endTime;
	}

	public List<ExpressBean> getExpressList() {
		return expressList;
	}

	public long getId() {
		return id;
	}

	public String getImages() {
		return images;
	}

	public String getLog() {
		return log;
	}

	public long getStartTime() {
		return startTime;
	}

	public String getStatus() {
		return status;
	}

	public String getTitle() {
		return title;
	}

	public UserBean getUser() {
		return user;
	}

	public String getVideo() {
		return video;
	}

	public long getWarnTime() {
		return warnTime;
	}

	public void setAssignList(List<AssignBean> assignList) {
		this.assignList = assignList;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public void setExpressList(List<ExpressBean> expressList) {
		this.expressList = expressList;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setImages(String images) {
		this.images = images;
	}

	public void setLog(String log) {
		this.log = log;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUser(UserBean user) {
		this.user = user;
	}

	public void setVideo(String video) {
		this.video = video;
	}

	public void setWarnTime(long warnTime) {
		this.warnTime = warnTime;
	}

	public ProcessBean(String status, String title) {
		super();
		this.status = status;
		this.title = title;
	}
}
