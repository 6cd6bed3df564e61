/*
 * Request body that DeviceInfoPresenter serializes to JSON: the device identifier goes in code,
 * the model string in models, and a numeric type that the presenter sets to 1.
 */
package com.hj.app.galdaro.biz.mine.params;

public class DeviceInfoParams {

    private String code;
    private String models;
    private int type;

    public String getCode() {
        return code;
    }

    public String getModels() {
        return models;
    }

    public int getType() {
        return type;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setModels(String models) {
        this.models = models;
    }

    public void setType(int type) {
        this.type = type;
    }

}
