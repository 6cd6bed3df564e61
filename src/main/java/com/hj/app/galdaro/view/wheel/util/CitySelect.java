/*
 * Holds CityElement, a region entry whose name the wheel shows.
 */
package com.hj.app.galdaro.view.wheel.util;

/**
 * 城市选择的数据
 */
public class CitySelect {

    /**
     * 一个地区, 滚轮上显示其名称
     */
    public static class CityElement {
        public String name;
    }
}
