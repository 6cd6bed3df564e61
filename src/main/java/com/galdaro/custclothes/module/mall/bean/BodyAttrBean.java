/*
 * Holds one body attribute as an int id, a name string, a value string and an int type. It exposes
 * them through plain getters and setters, does no checks, and supports Java serialization.
 */
package com.galdaro.custclothes.module.mall.bean;

import java.io.Serializable;

public class BodyAttrBean implements Serializable {

    /**
     * id
     */
    private int bodyAttrId;

    /**
     * 属性名
     */
    private String bodyAttrName;

    /**
     * 属性值
     */
    private String bodyAttrValue;

    /**
     * 类型
     */
    private int type;

    /**
     * A fixed serialVersionUID keeps serialized instances readable after compatible class changes.
     * Changing the value makes previously serialized data fail with InvalidClassException.
     */
    private static final long serialVersionUID = -3807994106454227916L;

    public int getBodyAttrId() {
        return bodyAttrId;
    }

    public String getBodyAttrName() {
        return bodyAttrName;
    }

    public String getBodyAttrValue() {
        return bodyAttrValue;
    }

    public int getType() {
        return type;
    }

    public void setBodyAttrId(int bodyAttrId) {
        this.bodyAttrId = bodyAttrId;
    }

    public void setBodyAttrName(String bodyAttrName) {
        this.bodyAttrName = bodyAttrName;
    }

    public void setBodyAttrValue(String bodyAttrValue) {
        this.bodyAttrValue = bodyAttrValue;
    }

    public void setType(int type) {
        this.type = type;
    }
}
