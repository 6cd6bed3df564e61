/*
 * Plain serializable row; the int fields default to 0 until set, so an unfilled row reads as an id
 * of 0 with zero stores.
 */
package com.hj.app.galdaro.module.csdata.bean;

import java.io.Serializable;

/**
 * 云店统计的一行: 下级(省总/督导/专卖店)的 id、名称和云店数
 */
public class CSCountGMDetailBean implements Serializable {

    private int id;
    private String name;
    /**
     * A count of cloud stores, not an amount of money.
     */
    private int num;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getNum() {
        return num;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
