/*
 * Holds a summary of one after-sale record as a serializable value object that links one
 * GoodsBean, one StoreBean and one ProcessBean (lastProcess); every accessor reads or writes a
 * single field directly.
 */
package com.hj.app.galdaro.module.aftersale.bean;

import java.io.Serializable;

public class AfterSaleBean implements Serializable {
	private static final long serialVersionUID = 2402306900475138913L;
	/**
	 * faultInfo : 故障信息
	 */

	private long createTime;
	private String faultInfo;
	/**
	 * goods, lastProcess and store are stored by reference, so changes made through a getter's
	 * result also show up in this object.
	 */
	private GoodsBean goods;
	private long id;
	private ProcessBean lastProcess;
	private String status;
	private StoreBean store;
	private long updateTime;

	public long getCreateTime() {
		return createTime;
	}

	public String getFaultInfo() {
		return faultInfo;
	}

	public GoodsBean getGoods() {
		return goods;
	}

	public long getId() {
		return id;
	}

	public ProcessBean getLastProcess() {
		return lastProcess;
	}

	public String getStatus() {
		return status;
	}

	public StoreBean getStore() {
		return store;
	}

	public long getUpdateTime() {
		return updateTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public void setFaultInfo(String faultInfo) {
		this.faultInfo = faultInfo;
	}

	public void setGoods(GoodsBean goods) {
		this.goods = goods;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setLastProcess(ProcessBean lastProcess) {
		this.lastProcess = lastProcess;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setStore(StoreBean store) {
		this.store = store;
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

}
