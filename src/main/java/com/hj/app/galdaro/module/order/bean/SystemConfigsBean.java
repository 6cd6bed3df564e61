package com.hj.app.galdaro.module.order.bean;

import java.io.Serializable;

/**
 * System settings; sys_notice is the notice shown on the goods page.
 */
public class SystemConfigsBean implements Serializable {

    private static final long serialVersionUID = 3580388311672531319L;

    /**
     * Null until set, so check it before showing the notice.
     */
    private String sys_notice;

    public String getSys_notice() {
        return sys_notice;
    }

    public void setSys_notice(String sys_notice) {
        this.sys_notice = sys_notice;
    }
}
