/*
 * Abstract base that tags each performance record with one of the three type constants, fixed at
 * construction and read back through getType.
 */
package com.hj.app.galdaro.biz.mine.bean;

public abstract class BasePerformanceBean {
    public static final int STORE = 1;
    public static final int SUPERVISOR = 2;
    public static final int MANAGER = 3;

    private final int mType;

    public BasePerformanceBean(int type) {
        mType = type;
    }

    public int getType() {
        return mType;
    }
}
