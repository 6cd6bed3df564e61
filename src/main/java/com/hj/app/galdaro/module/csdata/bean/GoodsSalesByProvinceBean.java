/*
 * Serializable name-and-count pair; num is an int count of units, 0 until set, and name is null
 * until set.
 */
package com.hj.app.galdaro.module.csdata.bean;

import java.io.Serializable;

/**
 * 单个商品在一个省的月销量
 */
public class GoodsSalesByProvinceBean implements Serializable {

    private String name;
    private int num;

    public String getName() {
        return name;
    }

    public int getNum() {
        return num;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
