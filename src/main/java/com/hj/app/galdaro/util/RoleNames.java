/*
 * Holds the SharedPreferences file name and the key strings used for the stored login profile. It
 * also maps role codes to the Chinese labels shown to users.
 */
package com.hj.app.galdaro.util;

public class RoleNames {

    /**
     * Name of the preferences file that UserInfoStore opens; every KEY_ constant below names an
     * entry inside that file.
     */
    public static final String PREFERENCE_NAME = "userInfo";
    /**
     * Display labels are private and reachable only through getRoleName.
     */
    private static final String ROLE_EMPLOYEE = "员工";
    private static final String ROLE_STORE_MANAGER = "店长";
    private static final String ROLE_CLOUD_STORE_MANAGER = "云店";
    private static final String ROLE_SUPERVISOR = "区域经理";
    private static final String ROLE_SUPERVISOR_ASSISTANT = "区域总监";
    private static final String ROLE_MANAGER = "省总经理";
    private static final String ROLE_MANAGER_ASSISTANT = "省级总监";
    private static final String ROLE_GENERAL_MANAGER = "总经理";
    private static final String ROLE_TOP_MANAGER = "集团高管";
    public static final String KEY_ID = "id";
    public static final String KEY_TOKEN = "token";
    public static final String KEY_USERNAME = "username";
    public static final String KEY_PHONE = "phone";
    public static final String KEY_REAL_NAME = "realName";
    public static final String KEY_HEAD_IMG = "headImg";
    public static final String KEY_AREAS = "areas";
    public static final String KEY_ADDRESS = "address";
    public static final String KEY_TYPE = "type";
    public static final String KEY_CREATE_TIME = "createTime";
    public static final String KEY_PASS = "pass";
    /**
     * The two message counters are reset to 0 by both saveUserInfo and clearUserInfo.
     */
    public static final String KEY_FEEDBACK_MSG = "feedback_msg";
    public static final String KEY_NOTICE_MSG = "notice_msg";
    public static final String KEY_USER_INFO = "user_info";
    /**
     * Written by setAskPermissionsTimes and reset to 0 by clearUserInfo; saveUserInfo leaves it
     * unchanged.
     */
    public static final String KEY_ASK_PERMISSIONS_TIMES = "ask_permissions_times";

    /**
     * Compares the code with each known role code in turn and returns the matching label, e.g.
     * "STORE_MANAGER" yields ROLE_STORE_MANAGER. Matching is exact and case-sensitive, so
     * "store_manager" or any unknown code yields an empty string. A null code throws
     * NullPointerException because equals is called on it.
     */
    public static String getRoleName(String code) {
        if (code.equals("EMPLOYEE")) {
            return ROLE_EMPLOYEE;
        } else if (code.equals("STORE_MANAGER")) {
            return ROLE_STORE_MANAGER;
        } else if (code.equals("SUPERVISOR")) {
            return ROLE_SUPERVISOR;
        } else if (code.equals("SUPERVISOR_ASSISTANT")) {
            return ROLE_SUPERVISOR_ASSISTANT;
        } else if (code.equals("MANAGER")) {
            return ROLE_MANAGER;
        } else if (code.equals("MANAGER_ASSISTANT")) {
            return ROLE_MANAGER_ASSISTANT;
        } else if (code.equals("GENERAL_MANAGER")) {
            return ROLE_GENERAL_MANAGER;
        } else if (code.equals("TOP_MANAGER")) {
            return ROLE_TOP_MANAGER;
        } else if (code.equals("CLOUD_STORE_MANAGER")) {
            return ROLE_CLOUD_STORE_MANAGER;
        }
        return "";
    }

}
