/*
 * Holds a single int id, insId, for serialization as a request body. If unset, it stays 0.
 */
package com.hj.app.galdaro.biz.insurance.params;

/**
 * @package：com.hj.app.galdaro.biz.insurance.params
 * @class name：InsuredDetailParams
 * @description 被保人详情参数
 */
public class InsuredDetailParams {

    private int insId;

    public int getInsId() {
        return insId;
    }

    public void setInsId(int insId) {
        this.insId = insId;
    }
}
