/*
 * Static helpers for app text handling: converting full-width characters and hex strings,
 * flattening HTML fragments to text, masking strings, formatting the current time and styling a
 * TextView span. The HTML helpers are partly layered: removePrefix uses extractParagraph to read
 * the first paragraph and removeLeadingTag to cut it off. The check and validate methods test user
 * input. Every failed check shows its message through ToastHelper's shared Toast and returns
 * false, so callers only act on the boolean.
 */
package com.galdaro.custclothes.common.utils;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.widget.TextView;

import com.galdaro.custclothes.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringHelper {
    /**
     * Exact number of characters checkVerifyCode accepts.
     */
    private static final int CODE_LENGTH = 6;

    public static void setTextSizeSpan(Context context, TextView textView, int start, int end, int textSize) {
        // Wraps the view's current text so a span can be added. The indices refer to that text,
        // and end is exclusive.
        Spannable spanRead = new SpannableString(textView.getText());
        // The size comes from DimenHelper and is applied in pixels, since AbsoluteSizeSpan with
        // one argument uses pixel units.
        spanRead.setSpan(new AbsoluteSizeSpan(DimenHelper.getDimensionPixel(context, textSize)), start, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spanRead);
    }

    /**
     * 全角转换半角
     */
    public static String toHalfWidth(String character) {
        char[] chars = character.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            // The ideographic space becomes an ASCII space.
            if (chars[i] == '\u3000') {
                chars[i] = ' ';
            } else if (chars[i] > '\uFF00' && chars[i] < '\uFF5F') {
                // 65248 is the gap between the full-width and ASCII blocks, so U+FF01..U+FF5E map
                // to '!'..'~'; for example U+FF01 minus 65248 gives 0x21 '!'.
                chars[i] = (char) (chars[i] - 65248);
            }
        }
        return new String(chars);
    }

    private static int hexDigitValue(char c) {
        final String HEX_DIGITS = "0123456789ABCDEF";
        // The position in the table is the digit's value, so 'A' gives 10.
        return (byte) HEX_DIGITS.indexOf(c);
    }

    public static byte[] hexToBytes(String hex) {
        // Two characters make one byte; a trailing odd character is ignored.
        byte[] bytes = new byte[hex.length() / 2];
        char[] cs = hex.toCharArray();
        for (int i = 0; i < bytes.length; i++) {
            // The first character becomes the high nibble, so "1F" gives (1 << 4) | 15 = 31.
            bytes[i] = (byte) ((hexDigitValue(cs[2 * i]) << 4) | hexDigitValue(cs[2 * i + 1]));
        }
        return bytes;
    }

    public static final String bytesToHex(byte[] bytes) {
        StringBuffer md5str = new StringBuffer(bytes.length);
        int digital = 0;

        for (int i = 0; i < bytes.length; i++) {
            digital = bytes[i];
            if (digital < 0) {
                // Turns the signed byte into 0..255, so -1 becomes 255 and prints as "FF".
                digital += 256;
            }
            if (digital < 16) {
                // Pads to two digits, so 10 prints as "0A" instead of "A".
                md5str.append(0);
            }
            md5str.append(Integer.toHexString(digital).toUpperCase());
        }

        return md5str.toString();
    }

    public static String nullToEmpty(String httpResponse) {
        if (httpResponse == null) {
            return "";
        }
        // The literal text "null" is treated the same as a null reference.
        if (httpResponse.equals("null")) {
            return "";
        }
        return httpResponse;
    }

    public static String htmlToPlainText(String content) {
        // Only these exact tags are matched; a tag carrying attributes, such as <p class=...>,
        // stays in the text.
        return content.replace("<em>", "")
                .replace("</em>", "")
                .replace("<br>", "\n")
                .replace("</br>", "")
                .replace("&nbsp;", " ")
                .replace("<div>", "\n")
                .replace("</div>", "")
                .replace("<p>", "")
                .replace("</p>", "");
    }

    /**
     * 去掉第二个'>'及其之前的内容
     */
    public static String removeLeadingTag(String contentHtml) {
        int firstIndex = contentHtml.indexOf(">", 0);
        // Example: "<p><span>abc" has '>' at 2 and 9 and returns "abc". With fewer than two '>',
        // secondIndex is -1 and the whole string is returned.
        int secondIndex = contentHtml.indexOf(">", firstIndex + 1);
        String content = contentHtml.substring(secondIndex + 1, contentHtml.length());
        return content;
    }

    /**
     * 去掉html标签（br、p除外），并去掉标签的属性
     */
    public static String stripTags(String html) {
        // The first pass drops every tag except br and p tags. The second pass keeps only
        // "<name" plus following whitespace, removing the attributes.
        return html.replaceAll("</?(?!(?:br|p)\\b)[^/?><][^><]*>", "").replaceAll("(\\<\\w+\\s*)[^\\>]*", "$1");
    }

    public static String getCurrentTime() {
        String result = "";
        Date curDate = new Date();
        // Formats in the device's default time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        result = format.format(curDate);
        return result;
    }

    public static String getResourceString(Context context, int stringId) {
        return context.getResources().getString(stringId);
    }

    /**
     * 提取<p></p>里面的内容
     */
    public static String extractParagraph(String in) {
        // Non-greedy and newline-tolerant, so only the first paragraph's inner content is
        // captured.
        Pattern pattern = Pattern.compile("<p.*?>([\\s\\S]*?)</p>");
        Matcher matcher = pattern.matcher(in);
        if (matcher.find()) {
            return matcher.group(1);
        }
        return "";
    }

    /**
     * 去掉字符串开头的前缀
     */
    public static String removePrefix(String source, String prefix) {
        // For tagged input the prefix must equal the whole first paragraph. Example:
        // "<p>Re:</p><p>text</p>" with prefix "Re:" cuts through the second '>' and returns
        // "<p>text</p>".
        if (source.startsWith("<")) {//带标签
            String content = extractParagraph(source);
            //去标签
            if (content.equals(prefix)) {
                return removeLeadingTag(source);
            } else {
                return source;
            }
        } else {
            // A source shorter than the prefix is compared whole and so is left unchanged.
            String content = source.substring(0, Math.min(prefix.length(), source.length()));
            if (content != null && content.equals(prefix)) {
                // Plain case example: "Re:hello" with prefix "Re:" returns "hello".
                return source.substring(prefix.length(), source.length());
            } else {
                return source;
            }
        }
    }

    /**
     * 验证输入的手机号格式是否符合
     *
     * @return 是否合法
     */
    public static boolean checkPhoneNumber(Activity activity, String email) {
        boolean tag = true;
        // Always asks for a toast on a bad format.
        return validatePhone(activity, email, tag);
    }

    private static boolean validatePhone(Context context, String email, boolean showTip) {
        boolean tag = true;
        // The empty-input toast is shown whatever showTip says.
        if (TextUtils.isEmpty(email)) {
            ToastHelper.showShortToast(context,
                    context.getString(R.string.cc_tel_no_null));
            return false;
        }

        // Accepts exactly 11 digits that start with 1 followed by 3 to 9, such as 13812345678;
        // 12812345678 fails.
        final String regex_Email = "^1((3|4|5|6|7|8|9)\\d{9}$)";
        Pattern pattern = Pattern.compile(regex_Email);
        Matcher matcher = pattern.matcher(email);
        tag = matcher.matches();
        if (!tag) {
            if (showTip) {
                ToastHelper.showShortToast(context,
                        context.getString(R.string.cc_tel_error));
            }
        }
        return tag;
    }

    public static String maskString(String str) {
        // Null or empty input still yields one mask character.
        if (TextUtils.isEmpty(str)) {
            return "*";
        }
        if (str.length() == 1) {
            return str;
        }

        StringBuilder builder = new StringBuilder();
        char firstChar = str.charAt(0);
        builder.append(firstChar);
        // Keeps the length: "abc" becomes "a**".
        for (int i = 1; i < str.length(); i++) {
            builder.append("*");
        }
        return builder.toString();
    }

    public static String htmlToText(String html) {
        // Text without '<' is returned as is, with no entity decoding.
        if (!html.contains("<")) {
            return html;
        }
        // Entities are decoded before trimming, so a decoded "&lt;" also counts as a '<' in the
        // steps below.
        String newHtml = html.replaceAll("&amp;", "&").
                replaceAll("&lt;", "<").
                replaceAll("&gt;", ">").
                replaceAll("&quot;", "\"").
                replaceAll("&qpos;", "'").
                replaceAll("&nbsp;", " ");
        // Paragraph tags become line-break tags, so inner paragraph boundaries remain marked.
        newHtml = newHtml.replaceAll("<\\/p>", "<br\\/>").replaceAll("<p>", "<br\\/>");
        int indexFirst = newHtml.indexOf(">");
        int indexLast = newHtml.lastIndexOf("<");
        if (indexFirst != -1 && indexLast != -1) {
            // Keeps what lies between the first '>' and the last '<'. For example, "<p>Hi</p>"
            // becomes "<br/>Hi<br/>" and then "Hi".
            newHtml = newHtml.substring(indexFirst + 1, indexLast);
        }
        return newHtml;
    }

    public static boolean checkEmail(Activity activity, String email) {
        boolean tag = true;
        return validateEmail(activity, email, tag);
    }

    /**
     * Unlike validatePhone this one is public, so callers may pass showTip false to silence the
     * format toast; the empty-input toast is still shown.
     */
    public static boolean validateEmail(Activity activity, String email, boolean showTip) {
        boolean tag = true;
        if (TextUtils.isEmpty(email)) {
            ToastHelper.showShortToast(activity,
                    activity.getString(R.string.cc_email_null));
            return false;
        }
        final String regex_Email = "^([a-z0-9_\\\\.-]+)@([\\da-z\\\\.-]+)\\.([a-z\\\\.]{2,6})$";
        Pattern pattern = Pattern.compile(regex_Email, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(email);
        tag = matcher.matches();
        if (!tag) {
            if (showTip) {
                ToastHelper.showShortToast(activity,
                        activity.getString(R.string.cc_email_error));
            }
        }
        return tag;
    }

    public static boolean checkPassword(Activity activity, String str) {
        int length = str.length();
        if (str.isEmpty()) {
            ToastHelper.showShortToast(activity,
                    activity.getString(R.string.cc_pwd_no_null));
            return false;
        }
        // Bounds are inclusive: 6 and 16 characters pass, 5 fails.
        if (length < 6 || length > 16) {
            ToastHelper.showShortToast(activity,
                    activity.getString(R.string.cc_company_pwd_wrong));
            return false;
        }

        return true;
    }

    public static boolean checkVerifyCode(Activity activity, String code) {
        if (TextUtils.isEmpty(code)) {
            ToastHelper.showShortToast(activity,
                    activity.getString(R.string.cc_code_no_null));
            return false;
        } else if (code.length() != CODE_LENGTH) {
            ToastHelper.showShortToast(activity,
                    activity.getString(R.string.cc_code_error));
            return false;
        }
        return true;
    }
}
