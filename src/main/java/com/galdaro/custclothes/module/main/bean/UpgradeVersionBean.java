/*
 * Serializable holder of an upgrade record with plain getters and setters and no logic.
 */
package com.galdaro.custclothes.module.main.bean;

import java.io.Serializable;

public class UpgradeVersionBean implements Serializable {
    /**
     * A fixed UID keeps serialized data readable across compatible changes to this class.
     */
    private static final long serialVersionUID = -1615115029323197929L;

    /**
     * Both version numbers are ints and compare numerically, while versionName is kept as a
     * separate string.
     */
    private int currentVersion;
    /**
     * Its getter is isForceUpgrade, after the JavaBeans naming rule for boolean properties.
     */
    private boolean forceUpgrade;
    private int id;
    private String mobileSystem;
    private int preVersion;
    private String remark;
    private String url;
    private String versionName;

    public int getCurrentVersion() {
        return currentVersion;
    }

    public int getId() {
        return id;
    }

    public String getMobileSystem() {
        return mobileSystem;
    }

    public int getPreVersion() {
        return preVersion;
    }

    public String getRemark() {
        return remark;
    }

    public String getUrl() {
        return url;
    }

    public String getVersionName() {
        return versionName;
    }

    public boolean isForceUpgrade() {
        return forceUpgrade;
    }

    public void setCurrentVersion(int currentVersion) {
        this.currentVersion = currentVersion;
    }

    public void setForceUpgrade(boolean forceUpgrade) {
        this.forceUpgrade = forceUpgrade;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMobileSystem(String mobileSystem) {
        this.mobileSystem = mobileSystem;
    }

    public void setPreVersion(int preVersion) {
        this.preVersion = preVersion;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
