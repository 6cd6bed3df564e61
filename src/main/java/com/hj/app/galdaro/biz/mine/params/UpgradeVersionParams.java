/*
 * Version-check request body holding an int version and a public constant mobileSystem field fixed
 * to "android".
 */
package com.hj.app.galdaro.biz.mine.params;

public class UpgradeVersionParams {
    private int version;
    public final String mobileSystem = "android";

    public void setVersion(int version) {
        this.version = version;
    }

    public int getVersion() {
        return this.version;
    }
}
