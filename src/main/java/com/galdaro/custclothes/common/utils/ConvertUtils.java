/*
 * Static helpers that turn loosely typed values into a number or a display string without
 * throwing. Each conversion falls back to a default when the input is null, cannot be parsed or
 * comes out empty. The one-argument forms call the two-argument forms with 0 or an empty string.
 */
package com.galdaro.custclothes.common.utils;

import java.math.BigDecimal;

/**
 * @description 数据类型转换封装类
 */
public class ConvertUtils {

    /**
     * 去除末尾的0
     */
    public static String formatDecimal(BigDecimal value) {
        // Null yields a single space, not an empty string.
        if (value == null) {
            return " ";
        }

        // Any zero, whatever its scale, returns "0" directly without going through stripping.
        if (value.compareTo(BigDecimal.ZERO) == 0) {
            return "0";
        }

        // stripTrailingZeros drops fraction zeros and toPlainString avoids exponent notation:
        // 12.500 gives "12.5", and 1.2E+3 gives "1200".
        return value.stripTrailingZeros().toPlainString();
    }

    /**
     * 将对象转换成int类型
     *
     * @param obj 待转换对象
     * @return 转换成功则返回转换后的值 否则返回缺省值0
     */
    public static int toInt(Object obj) {
        return toInt(obj, 0);
    }

    /**
     * 将对象转换成int类型
     *
     * @param obj          转换成功则返回转换后的值
     * @param defaultValue 否则缺省值
     * @return 转换成功则返回转换后的值 否则返回缺省值
     */
    public static int toInt(Object obj, int defaultValue) {
        // Starts at the default, so null input or any conversion failure leaves this value
        // unchanged.
        int number = defaultValue;
        try {
            if (obj != null) {
                if (obj instanceof Integer) {
                    number = (Integer) obj;
                } else if (obj instanceof Double) {
                    // Floating values are truncated toward zero: 3.9 gives 3 and -3.9 gives -3.
                    number = new Double(((Double) obj).doubleValue()).intValue();
                } else if (obj instanceof Float) {
                    number = new Float(((Float) obj).floatValue()).intValue();
                } else if (obj instanceof Short) {
                    number = new Short(((Short) obj).shortValue()).intValue();
                } else if (obj instanceof Long) {
                    // Narrowing a long keeps only its low 32 bits, so 4294967297L gives 1.
                    number = new Long(((Long) obj).longValue()).intValue();
                } else {
                    // Other types go through their string form: "42" parses to 42, while "4.5" or
                    // " 42" throws NumberFormatException, which is caught below and leaves the
                    // default.
                    number = Integer.parseInt(obj.toString());
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return number;
    }

    /**
     * 将对象转换成String类型
     *
     * @param obj 转换成功则返回转换后的值
     * @return 转换成功则返回转换后的值 否则返回空字符串 不返回null
     */
    public static String toStringOrEmpty(Object obj) {
        return toStringOrDefault(obj, "");
    }

    /**
     * 将对象转换成String类型
     *
     * @param obj          转换成功则返回转换后的值
     * @param defaultValue 否则缺省值
     * @return 转换成功则返回转换后的值 否则返回缺省值
     */
    public static String toStringOrDefault(Object obj, String defaultValue) {
        String str = null;
        try {
            if (obj instanceof String) {
                str = (String) obj;
            } else if (obj != null) {
                str = String.valueOf(obj);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // An empty String, or an object whose String.valueOf is empty, also falls back to the
        // default. So toStringOrEmpty never returns null, but toStringOrDefault returns null when
        // given a null default.
        if (str == null || "".equals(str)) {
            str = defaultValue;
        }

        return str;
    }
}
