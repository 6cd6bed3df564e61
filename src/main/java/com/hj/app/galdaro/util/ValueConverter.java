package com.hj.app.galdaro.util;

import android.util.Log;

import java.lang.reflect.Array;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ValueConverter {

    private static String logTag = "SafeValues";

    /**
     * A null input returns a single space, not "". Any zero returns "0" whatever its scale. Other
     * values drop trailing zeros without exponent notation: 1.500 gives "1.5", and 1E+3 gives
     * "1000".
     */
    public static String formatDecimal(BigDecimal d) {
        String ret = "";
        if (d == null) {
            ret = " ";
        } else if (d.compareTo(BigDecimal.ZERO) == 0) {
            ret = "0";
        } else {
            d = d.stripTrailingZeros();
            ret = d.toPlainString();
        }
        return ret;
    }

    /**
     * Lists and arrays, including primitive arrays, are copied element by element into a new
     * Object[], with primitives boxed. Any other non-null object gives an empty array.
     */
    public static Object[] toObjectArray(Object p_obj) {
        Object[] ret = null;

        if (p_obj instanceof List) {
            List listObj = (List) p_obj;
            int listSize = listObj.size();

            ret = new Object[listSize];
            for (int i = 0; i < listSize; i++) {
                ret[i] = listObj.get(i);
            }
        } else if (p_obj.getClass().isArray()) {
            int arraySize = Array.getLength(p_obj);

            ret = new Object[arraySize];
            for (int i = 0; i < arraySize; i++) {
                ret[i] = Array.get(p_obj, i);
            }
        } else {
            ret = new Object[0];
        }

        return ret;
    }

    /**
     * Converts a object to Boolean
     * If converts error, return false
     *
     * @param varValue
     * @return Boolean
     */
    public static Boolean toBoolean(Object varValue) {
        return toBooleanOrDefault(varValue, false);
    }

    /**
     * Converts a object to Boolean
     * If converts error, return the defaultValue
     *
     * @param varValue
     * @param defaultValue
     * @return Boolean
     */
    public static Boolean toBooleanOrDefault(Object varValue, boolean defaultValue) {
        // Null here leads to the default only through the NullPointerException from
        // varValue.toString() being caught.
        Boolean ret = null;

        try {

            if (varValue instanceof Boolean) {
                ret = (Boolean) varValue;
            } else {
                // "1" counts as true. Anything else goes through Boolean parsing, which is true
                // only for "true" in any letter case. So "0", "yes" and "abc" all give false, not
                // the default.
                if (varValue.toString().equals("1")) {
                    ret = Boolean.TRUE;
                } else {
                    ret = new Boolean(varValue.toString());
                }
            }
        } catch (Throwable e) {
            Log.e(logTag, "convert object to Boolean error.");
            e.printStackTrace();
        }

        if (ret == null) {
            Log.e(logTag, "the varValue(" + varValue + ") unmatched with Boolean.");
            Log.e(logTag, "Return default value:" + defaultValue);
            ret = defaultValue;
        }

        return ret;
    }

    /**
     * Converts a object to Double
     * If converts error, return 0.0
     *
     * @param varValue
     * @return Double
     */
    public static Double toDouble(Object varValue) {
        return toDoubleOrDefault(varValue, 0.0);
    }

    /**
     * Converts a object to Double
     * If converts error, return the defaultValue
     *
     * @param varValue
     * @param defaultValue
     * @return Double
     */
    public static Double toDoubleOrDefault(Object varValue, double defaultValue) {
        Double ret = null;

        try {

            if (varValue instanceof Double) {
                ret = (Double) varValue;
            } else if (varValue != null) {
                // Parses with Double's string grammar, so "1e3" gives 1000.0 and "abc" falls back
                // to the default.
                ret = new Double(varValue.toString());
            }
        } catch (Throwable e) {
            Log.e(logTag, "convert object to Double error.");
            e.printStackTrace();
        }

        if (ret == null) {
            Log.e(logTag, "the varValue(" + varValue + ") unmatched with Double.");
            Log.e(logTag, "Return default value:" + defaultValue);
            ret = defaultValue;
        }
        return ret;

    }

    /**
     * Converts a object to HashMap
     * If converts error, return empty HashMap
     *
     * @param varValue
     * @return HashMap
     */
    public static HashMap toHashMap(Object varValue) {
        // A HashMap input is returned as the same instance, so changes to the result affect the
        // caller's map. Any other Map is copied into a new HashMap.
        HashMap ret = null;

        try {
            if (varValue instanceof HashMap) {
                ret = (HashMap) varValue;
            } else if (varValue instanceof Map) {
                ret = new HashMap();
                ret.putAll((Map) varValue);
            } else {
                // A non-Map, non-null value fails this cast. The ClassCastException is caught, and
                // the method returns an empty HashMap.
                ret = (HashMap) varValue;
            }
        } catch (Throwable e) {
            Log.e(logTag, "convert object to HashMap error.");

            e.printStackTrace();
        }

        if (ret == null) {
            // Null maps to an empty HashMap without an error log; only unconvertible non-null
            // values are logged.
            if (varValue != null) { //不是null才会警告
                Log.e(logTag, "the varValue(" + varValue + ") unmatched with HashMap.");
                Log.e(logTag, "Return default value:empty HashMap");
            }
            ret = new HashMap();
        }
        return ret;
    }

    /**
     * Converts a object to Integer
     * If converts error, return 0
     *
     * @param varValue
     * @return Integer
     */
    public static Integer toInteger(Object varValue) {
        // The literal strings "null" and "" become 0 before parsing, so they return 0 without
        // logging an error.
        Object object = "null".equals(varValue) || "".equals(varValue)? 0 : varValue;
        return toIntegerOrDefault(object, 0);
    }

    /**
     * Converts a object to Integer
     * If converts error, return the defaultValue
     *
     * @param varValue
     * @param defaultValue
     * @return Integer
     */
    public static Integer toIntegerOrDefault(Object varValue, int defaultValue) {
        Integer ret = null;
        try {
            if (varValue instanceof Integer) {
                ret = (Integer) varValue;
            } else if (varValue != null) {
                // Decimal text such as "1.5" or values beyond int range fail to parse and give the
                // default.
                ret = new Integer(varValue.toString());
            }
        } catch (Throwable e) {
            Log.e(logTag, "convert object to Integer error.");
            e.printStackTrace();
        }
        if (ret == null) {
            Log.e(logTag, "the varValue(" + varValue + ") unmatched with Integer.");
            Log.e(logTag, "Return default value:" + defaultValue);
            ret = defaultValue;
        }
        return ret;
    }

    /**
     * Converts a object to List
     * If converts error,return empty ArrayList
     *
     * @param varValue
     * @return List
     */
    public static List toList(Object varValue) {
        List ret = null;

        // A List input is returned as the same instance. Arrays are copied into a new ArrayList,
        // and other objects give an empty ArrayList.
        if (varValue instanceof List) {
            ret = (List) varValue;
        } else if (varValue != null && varValue.getClass().isArray()) {

            int arraySize = Array.getLength(varValue);
            ret = new ArrayList();
            for (int i = 0; i < arraySize; i++) {
                ret.add(Array.get(varValue, i));
            }
        } else {
            ret = new ArrayList();
        }

        return ret;
    }

    /**
     * Converts a object to Long
     * If converts error, return 0
     *
     * @param varValue
     * @return Long
     */
    public static Long toLong(Object varValue) {
        // Same "null" and "" handling as toInteger. The fallback is fixed at 0L, with no default
        // parameter.
        if ("null".equals(varValue) || "".equals(varValue)) {
            varValue = 0;
        }
        Long ret = null;
        try {
            if (varValue instanceof Long) {
                ret = (Long) varValue;
            } else if (varValue != null) {
                ret = new Long(varValue.toString());
            }
        } catch (Throwable e) {
            Log.e(logTag, "convert object to Long error.");
            e.printStackTrace();
        }

        if (ret == null) {
            Log.e(logTag, "the varValue(" + varValue + ") unmatched with Long.");
            Log.e(logTag, "Return default value:0L");
            ret = 0L;
        }
        return ret;
    }

    /**
     * Converts a object to Long
     * If converts error, return the defaultValue
     *
     * @param varValue
     * @param defaultValue
     * @return Long
     */
    public static Long toLongOrDefault(Object varValue, long defaultValue) {
        Long ret = null;
        try {
            if (varValue instanceof Long) {
                ret = (Long) varValue;
            } else if (varValue != null) {
                ret = new Long(varValue.toString());
            }
        } catch (Throwable e) {
            Log.e(logTag, "convert object to Long error.");
            e.printStackTrace();
        }

        if (ret == null) {
            Log.e(logTag, "the varValue(" + varValue + ") unmatched with Long.");
            Log.e(logTag, "Return default value:" + defaultValue);
            ret = defaultValue;
        }
        return ret;
    }

    /**
     * Converts a object to Short
     * If converts error, return 0
     *
     * @param varValue
     * @return Short
     */
    public static Short toShort(Object varValue) {
        return toShortOrDefault(varValue, (short) 0);
    }

    /**
     * Converts a object to Short
     * If converts error, return the defaultValue
     *
     * @param varValue
     * @param defaultValue
     * @return Short
     */
    public static Short toShortOrDefault(Object varValue, short defaultValue) {
        Short ret = null;
        try {
            if (varValue instanceof Short) {
                ret = (Short) varValue;
            } else if (varValue != null) {
                // Values outside -32768..32767, such as "40000", fail to parse and give the
                // default.
                ret = new Short(varValue.toString());
            }
        } catch (Throwable e) {
            Log.e(logTag, "convert object to Short error.");
            e.printStackTrace();
        }

        if (ret == null) {
            Log.e(logTag, "the varValue(" + varValue + ") unmatched with Short.");
            Log.e(logTag, "Return default value:" + defaultValue);
            ret = defaultValue;
        }
        return ret;
    }

    /**
     * Converts a object to String
     * If converts error, return ""
     *
     * @param varValue
     * @return String
     */
    public static String toStringValue(Object varValue) {
        return toStringOrDefault(varValue, "");
    }

    /**
     * Converts a object to String
     * If converts error, return the defaultValue
     *
     * @param varValue
     * @param defaultValue
     * @return String
     */
    public static String toStringOrDefault(Object varValue, String defaultValue) {
        String ret = null;

        try {
            // Any non-null, non-String value is converted with String.valueOf. Only null reaches
            // the default.
            if (varValue instanceof String) {
                ret = (String) varValue;
            } else if (varValue != null) {
                ret = String.valueOf(varValue);
            }
        } catch (Throwable e) {
            Log.e(logTag, "convert object to String error.");
            e.printStackTrace();
        }
        if (ret == null) {
            Log.e(logTag, "the varValue(" + varValue + ") unmatched with String.");
            Log.e(logTag, "Return default value:" + defaultValue);
            ret = defaultValue;
        }
        return ret;
    }
}
