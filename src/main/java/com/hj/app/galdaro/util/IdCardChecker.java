/*
 * Validates resident ID numbers. A 15-digit number is checked only for a real, non-future birth
 * date. An 18-digit number must also end in the check character computed from its first 17 digits
 * by a weighted sum modulo 11.
 */
package com.hj.app.galdaro.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 居民身份证号码校验: 18位校验出生日期和末位校验码, 15位(旧号码)校验出生日期
 */
public class IdCardChecker {

    // 前17位的加权因子和余数对应的校验码 (GB 11643)
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";

    public static boolean isValidIdCard(String idCard) {
        if (idCard == null) {
            return false;
        }
        if (idCard.matches("\\d{15}")) {
            // Old numbers store a two-digit year at positions 6 to 11, so "19" is prefixed to form
            // yyyyMMdd.
            return isValidBirthday("19" + idCard.substring(6, 12));
        }
        // A lowercase x is accepted as the last character; positions 6 to 13 hold the birth date.
        if (!idCard.matches("\\d{17}[0-9Xx]") || !isValidBirthday(idCard.substring(6, 14))) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * WEIGHTS[i];
        }
        // sum % 11 is an index from 0 to 10 into the 11-character CHECK_CODES string; the last
        // character is upper-cased so 'x' matches 'X'.
        return Character.toUpperCase(idCard.charAt(17)) == CHECK_CODES.charAt(sum % 11);
    }

    private static boolean isValidBirthday(String yyyyMMdd) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        // Non-lenient parsing rejects impossible dates such as 19990230 instead of rolling them
        // into March; dates after now are rejected too.
        format.setLenient(false);
        try {
            return !format.parse(yyyyMMdd).after(new Date());
        } catch (ParseException e) {
            return false;
        }
    }
}
