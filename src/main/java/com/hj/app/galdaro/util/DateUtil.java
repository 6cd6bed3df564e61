/*
 * Formats millisecond timestamps and durations as text with SimpleDateFormat, in the default
 * locale and time zone. formatDateWithPattern is the shared base: the fixed-pattern helpers call
 * it, and formatRelativeTime uses it for older times. formatDayLabel builds month-day labels for
 * named ranges that end yesterday. No state is shared, and a formatter is built on each call.
 */
package com.hj.app.galdaro.util;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {

    public static final String FORMAT_MINUTE = "yyyy-MM-dd HH:mm";
    public static final String FORMAT_DATE = "yyyy-MM-dd";
    public static final String FORMAT_DATE_CN = "yyyy年MM月dd日";

    public static final String FORMAT_DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    /**
     * Splits a length into zero-padded parts; e.g. 3 725 000 ms is 3725 s, giving 1 h with 125 s
     * left, then 2 min and 5 s, so the text is 01 时 02 分 05 秒. Hours appear only when at least
     * one; a negative length leaves every part at zero.
     */
    public static String formatDuration(long duration) {
        int currentDuration = (int) duration / 1000;
        int hours = 0;
        int minute = 0;
        int second = 0;
        if (3600 <= currentDuration) {
            hours = currentDuration / 3600;
            currentDuration -= hours * 3600;
        }

        if (60 <= currentDuration) {
            minute = currentDuration / 60;
            currentDuration -= minute * 60;
        }

        if (0 <= currentDuration) {
            second = currentDuration;
        }

        StringBuilder sb = new StringBuilder();
        if (hours > 0) {
            if (hours < 10) {
                sb.append("0");
                sb.append(hours);
            } else {
                sb.append(hours);
            }
            sb.append(" 时 ");
        }
        if (minute < 10) {
            sb.append("0");
            sb.append(minute);
        } else {
            sb.append(minute);
        }
        sb.append(" 分 ");
        if (second < 10) {
            sb.append("0");
            sb.append(second);
        } else {
            sb.append(second);
        }
        sb.append(" 秒");
        return sb.toString();
    }


    /**
     * Null, empty or unknown types give "". yesterday lowers the day by one, and the lenient
     * calendar rolls day 0 back to the last day of the previous month. latestWeek spans seven days
     * ending yesterday; run on the 10th it gives the 3rd~9th. latestMonth ends yesterday and
     * starts on the same day one month earlier.
     */
    public static String formatDayLabel(String dayType) {
        if (TextUtils.isEmpty(dayType)) {
            return "";
        }

        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");
        Calendar calendar = Calendar.getInstance();
        if ("today".equals(dayType)) {
            return sdf.format(calendar.getTime());
        } else if ("yesterday".equals(dayType)) {
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            calendar.set(Calendar.DAY_OF_MONTH, day - 1);
            return sdf.format(calendar.getTime());
        } else if ("latestWeek".equals(dayType)) {
            calendar.add(Calendar.DAY_OF_MONTH, -1);
            Date endDate = calendar.getTime();
            calendar.add(Calendar.DAY_OF_MONTH, -6);
            Date startDate = calendar.getTime();
            return sdf.format(startDate) + "~" + sdf.format(endDate);
        } else if ("latestMonth".equals(dayType)) {
            calendar.add(Calendar.DAY_OF_MONTH, -1);
            Date endDate = calendar.getTime();
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            calendar.add(Calendar.MONTH, -1);
            Date startDate = calendar.getTime();
            return sdf.format(startDate) + "~" + sdf.format(endDate);
        }
        return "";
    }

    /**
     * format date long to string.
     *
     * @param date time in milliseconds
     * @return local date format:yyyy-MM-dd
     */
    public static String formatDate(long date) {
        return formatDateWithPattern(date, FORMAT_DATE);
    }

    /**
     * @param date time in milliseconds
     * @return long to string
     */
    public static String formatRelativeTime(long date) {
        // Picks the coarsest fitting unit: a time that is now or in the future gives the just-now
        // text, under 60 s gives seconds, under 60 min gives minutes and under 6 h gives hours;
        // e.g. 7 200 s ago is 2 hours.
        Date tmpDate = new Date(date);
        Date nowDate = new Date();

        int timeInterval = (int) ((nowDate.getTime() - tmpDate.getTime()) / 1000);
        if (timeInterval <= 0) {
            return "刚刚";
        }

        if (timeInterval < 60) {
            return timeInterval + "秒前";
        }

        timeInterval = timeInterval / 60;
        if (timeInterval < 60) {
            return timeInterval + "分钟前";
        }

        timeInterval = timeInterval / 60;
        if (timeInterval < 6) {
            return timeInterval + "小时前";
        }

        int tmpYear = tmpDate.getYear();
        int tmpMonth = tmpDate.getMonth();
        int tmpDay = tmpDate.getDate();
        int nowYear = nowDate.getYear();
        int nowMonth = nowDate.getMonth();
        int nowDay = nowDate.getDate();
        String resultDateString = DateUtil.formatDateWithPattern(date, FORMAT_MINUTE);
        // Another year keeps the full yyyy-MM-dd HH:mm text. The same year but another day cuts up
        // to the first dash, giving MM-dd HH:mm. The same day cuts up to the space, giving only
        // HH:mm.
        if (tmpYear != nowYear) {
            return resultDateString;
        } else {
            if (tmpMonth != nowMonth || tmpDay != nowDay) {
                int subIndex = resultDateString.indexOf("-");
                return resultDateString.substring(subIndex + 1);
            } else {
                int subIndex = resultDateString.indexOf(" ");
                return resultDateString.substring(subIndex + 1);
            }

        }
    }

    /**
     * format date long to string.
     *
     * @param date time in milliseconds
     * @return local date format:yyyy-MM-dd HH:mm
     */
    public static String formatDateMinute(long date) {
        return formatDateWithPattern(date, FORMAT_MINUTE);
    }

    /**
     * format date long to string with the given format
     *
     * @param date    long format date
     * @param pattern Date Time Format
     * @return
     */
    public static String formatDateWithPattern(long date, String pattern) {
        Date objDate = new Date(date);
        SimpleDateFormat formatter = new SimpleDateFormat(pattern);
        return formatter.format(objDate);
    }
}
