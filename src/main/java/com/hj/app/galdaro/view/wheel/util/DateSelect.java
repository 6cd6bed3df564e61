/*
 * Static helpers that build the year and month wheel lists and date strings from the device clock
 * through java.util.Date.
 */
package com.hj.app.galdaro.view.wheel.util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * @Function: 日期选择工具类
 **/
public class DateSelect {
    /**
     * The earliest year getYear offers.
     */
    private static final int firstYear = 2017;
    /**
     * 默认的日期格式字符串*/
    private static final String DEFAULT_FORMAT = "yyyy-MM-dd";

    /**
     * 获取当前月份位置*/
    public static int getDefaultMonthViewPosition() {
        Date date = new Date();
        // Date.getMonth is zero-based (January is 0), which matches the index of "01" in
        // getMonth's list.
        return date.getMonth();
    }

    /**
     * 获取当前年份值*/
    public static int getCurrentYear() {
        Date date = new Date();
        // Date.getYear counts from 1900, e.g. 117 becomes 2017.
        return date.getYear() + 1900;
    }

    /**
     * 获取年份*/
    public static ArrayList<String> getYear() {
        ArrayList<String> result = new ArrayList<>();
        int currentYear = getCurrentYear();
        if (firstYear == currentYear) {
            result.add(String.valueOf(currentYear));
        } else {
            // If the clock reads earlier than firstYear the loop adds nothing and the list is
            // empty.
            for (int i = firstYear; i <= currentYear; i++) {
                result.add(String.valueOf(i));
            }
        }
        return result;
    }
    /**
     * 获取月份*/
    public static ArrayList<String> getMonth() {
        ArrayList<String> result = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            // Pads single digits so entries run "01" to "12".
            if (i < 10) {
                result.add("0" + i);
            } else {
                result.add(String.valueOf(i));
            }
        }
        return result;
    }

    /**
     * 获取默认的筛选条件,即当前日期*/
    public static String getDefaultFilterCondition() {
        // Today's date as, e.g., "2017-08-15".
        SimpleDateFormat format = new SimpleDateFormat(DEFAULT_FORMAT);
        return format.format(new Date());
    }

    /**
     * 取代横线，截取两个横线之间的月份部分
     * @param date 格式：yyyy-MM-dd
     * @return 如 08月
     * */
    public static String getDateStringByCondition(String date) {
        if (date != null) {
            int i = date.indexOf("-");
            int j = date.lastIndexOf("-");
            // Each dash becomes exactly one character, so i and j still index the same positions;
            // "2017-08-15" gives i=4, j=7, "2017年08月15", and substring(5, 8) is "08月".
            return date.replaceFirst("-", "年").replace("-", "月").substring(i + 1, j + 1);
        }
        // Null input returns null; with no dash, i = j = -1 and the result is an empty string.
        return date;
    }
}
