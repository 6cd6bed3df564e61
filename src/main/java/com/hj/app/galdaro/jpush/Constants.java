package com.hj.app.galdaro.jpush;

public class Constants {

    public static final String ALIAS_TYPE = "galdaro";

	/**
	 * Keys and values of the push extras JSON. Receivers compare them with equals, so spelling and
	 * case must match the sender exactly.
	 */
	public static final String NOTICE_ID = "id";
	public static final String ACTION_TYPE = "actionType";
	public static final String ACTION_ACTIVITY = "TYPE_ACTIVITY";
	public static final String ACTION_URL = "TYPE_URL";
	public static final String TARGET = "target";
	public static final String TARGET_NOTICE = "notice";
	public static final String TARGET_FEEDBACK = "feedback";
	public static final String TARGET_ACCOUNT = "account";
	public static final String TARGET_AFTERSALE = "afterSale";
	public static final String TARGET_AFTERSALE_ALARM = "afterSaleAlarm";
}
