/*
 * Static text helpers for views and form input: a dp size span, full-width to half-width
 * conversion, string-level HTML cleanups, and validators. The validators report problems through
 * TipUtil and return false. The HTML helpers use plain replacement, regular expressions and index
 * searches, so they act only on the exact forms they look for. removePrefix combines
 * extractParagraph and stripLeadingTag to drop a leading labelled paragraph.
 */
package com.hj.app.galdaro.util;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.widget.TextView;

import com.hj.app.galdaro.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextUtil {

    /**
     * 验证码默认长度
     */
    private static final int DEFAULT_LENGTH = 6;
    /**
     * Spannable第一个参数public CharSequence getText ( ) ：取得的数据
     * 第二个参数public abstract void setSpan(Object what, int start, int end, int flags) ：设置哪个对象  从哪里开始  从哪里结束  风格
     * Spannable.SPAN_EXCLUSIVE_EXCLUSIVE（前后都不包括）
     * Spannable.SPAN_INCLUSIVE_EXCLUSIVE（前面包括，后不包括）
     * Spannable.SPAN_EXCLUSIVE_INCLUSIVE（前面不包括，后面包括）
     * Spannable.SPAN_INCLUSIVE_INCLUSIVE（前后都包括）
     *
     * @param tv
     * @param start
     * @param end
     * @param sizeDp 需要按照dp来设置大小
     */
    public static void setSizeSpan(Context context, TextView tv, int start, int end, int sizeDp) {
        // The current text is copied and set back, so start and end must lie within it or setSpan
        // throws IndexOutOfBoundsException; sizeDp becomes pixels through DensityUtil.dp2px.
        Spannable spannable = new SpannableString(tv.getText());
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(DensityUtil.dp2px(context, sizeDp));
        spannable.setSpan(absoluteSizeSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(spannable);
    }

    /**
     * 将全角字符转半角字符
     */
    public static String toHalfWidth(String str) {
        char[] c = str.toCharArray();
        for (int i = 0; i < c.length; i++) {
            // 12288 is the ideographic space, mapped to an ASCII space. 65281 to 65374 are the
            // full-width forms of ASCII 33 to 126, shifted down by 65248; e.g. full-width 1
            // (65297) becomes 49, which is '1'.
            if (c[i] == 12288) {
                c[i] = (char) 32;
                continue;
            }
            if (c[i] > 65280 && c[i] < 65375) {
                c[i] = (char) (c[i] - 65248);
            }
        }
        return new String(c);
    }

    /**
     * @param normal 包含"null"字段的文本内容
     * @return 如果normal为null或"null"，则返回""；否则返回normal
     */
    public static String nullToEmpty(String normal) {
        return (normal == null || normal.equals("null")) ? "" : normal;
    }

    /**
     * 将<em></em><br></br><div></div><p></p>等html代码去掉
     *
     * @param normal 待处理的html代码字符串
     * @return 将指定的html代码去掉后的字符串
     */
    public static String simplifyHtml(String normal) {

        // Replacements are exact and case-sensitive, so a tag with attributes or upper case, such
        // as <P class=x>, stays in place.
        return normal.replace("<em>", "").replace("</em>", "")
                .replace("<br>", "\n").replace("</br>", "").replace("&nbsp;", " ")
                .replace("<div>", "\n").replace("</div>", "").replace("<p>", "")
                .replace("</p>", "");

    }

    /**
     * 去除字符串前的第一层html代码
     *
     * @param s 原字符串
     * @return 去除前端第一层html代码的字符串
     */
    public static String stripLeadingTag(String s) {

        // Returns everything after the second '>'; e.g. <p>Q:</p><p>body</p> gives <p>body</p>.
        // With fewer than two '>' the index is -1 and the whole string comes back.
        int index = s.indexOf(">", s.indexOf(">", 0) + 1);
        return s.substring(index + 1, s.length());

    }

    /**
     * 将字符串所有的html代码去掉
     *
     * @param htmlStr 原字符串
     * @return 转换后的字符串
     */
    public static String removeHtmlTags(String htmlStr) {
        String textStr;
        // 定义HTML标签的正则表达式
        String regExp = "</?(?!(?:br|p)\\b)[^/?><][^><]*>";
        // Removes every opening or closing tag except those named br or p; e.g. <b>x</b><br/>
        // becomes x<br/>. <pre> is removed, since p must end at a word boundary.
        textStr = htmlStr.replaceAll(regExp, "");
        //去除html+property
        regExp = "(\\<\\w+\\s*)[^\\>]*";
        // Strips attributes from the tags that remain, keeping the name and following spaces: <p
        // class=a>x becomes <p >x.
        textStr = textStr.replaceAll(regExp, "$1");

        return textStr;

    }

    /**
     * @return 返回当前日期，格式为yyyy-MM-dd HH:mm:ss
     */
    public static String getCurrentDateTime() {
        Date date = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return formatter.format(date);
    }

    /**
     * @param c         context
     * @param resString 资源id
     * @return 将去string.xml中定义的字符串的int类型的数据转换为String类型返回
     */
    public static String getStringRes(Context c, int resString) {
        return c.getResources().getString(resString);
    }

    /**
     * 与 removePrefix 配合使用
     *
     * @param preSrt 包含p标签的字符串
     * @return 剔除了p标签的字符串
     */
    public static String extractParagraph(String preSrt) {
        // Returns the inner text of the first paragraph, across line breaks, or "" when none
        // matches; any tag beginning with <p opens the match.
        Pattern p = Pattern.compile("<p.*?>([\\s\\S]*?)</p>");
        Matcher m = p.matcher(preSrt);
        String str = "";
        if (m.find()) {
            str = m.group(1);
        }
        return str;
    }

    /**
     * 判断字符串str是否含有prefix这个头。如果有，则删除这个头，否则不做任何改变。
     *
     * @param str    需要处理的字符串
     * @param prefix 字符串str中可能出现的头
     */
    public static String removePrefix(String str, String prefix) {

        // Plain text branch: the prefix is removed only if str starts with it.
        if (!str.startsWith("<")) {
            // Compares the first prefix.length() characters, clipped to the string's length, so a
            // longer prefix never matches; e.g. Q:abc with prefix Q: gives abc.
            String newStr = str.substring(0, Math.min(prefix.length(), str.length()));
            if (newStr != null && newStr.equals(prefix)) {
                str = str.substring(prefix.length(), str.length());
            }
        } else {
            // For markup, the prefix must equal the whole text of the first paragraph; then
            // everything up to the second '>' is dropped.
            String newStr = extractParagraph(str);
            if (newStr.equals(prefix))
                str = stripLeadingTag(str);
        }
        return str;
    }


    /**
     * 验证手机号码是否合法
     *
     * @param phone 手机号
     */
    public static boolean validatePhone(Activity activity, String phone) {
        return validatePhone(activity, phone, true);
    }

    /**
     * 验证手机号码是否合法
     *
     * @param phone 手机号
     */
    public static boolean validatePhone(Activity activity, String phone, boolean showToast) {
        // The empty-input tip ignores showToast; only the format tip follows it.
        if (TextUtils.isEmpty(phone)) {
            TipUtil.showTip(activity, R.string.tel_no_null);
            return false;
        }

        // Accepts exactly 11 digits: 1, then a digit from 3 to 9, then nine more; spaces, dashes
        // or a country code fail.
        String TELPHONE_PATTERN = "^1((3|4|5|6|7|8|9)\\d{9}$)";
        Pattern pattern = Pattern.compile(TELPHONE_PATTERN);
        if (!pattern.matcher(phone).matches()) {
            if (showToast) {
                TipUtil.showTip(activity, R.string.tel_error);
            }
            return false;
        }
        return true;
    }

    public static String decodeHtmlEntities(String body) {
        // Text without '<' is returned unchanged, entities included.
        if (!body.contains("<")) {
            return body;
        } else {
            // "&amp;" is replaced first, so "&amp;lt;" ends up as "<" rather than "&lt;".
            String content = body.replaceAll("&amp;", "&")
                    .replaceAll("&lt;", "<")
                    .replaceAll("&gt;", ">")
                    .replaceAll("&quot;", "\"")
                    .replaceAll("&qpos;", "\\'")
                    .replaceAll("&nbsp;", " ")
                    .replaceAll("<\\/p>", "<br\\/>")
                    .replaceAll("<p>", "<br\\/>");
            // Only what lies between the first '>' and the last '<' is kept, which drops the outer
            // wrapper: <div>a&amp;b</div> gives a&b.
            int begin = content.indexOf(">");
            int end = content.lastIndexOf("<");
            if (begin != -1 && end != -1) {
                content = content.substring(begin + 1, end);
            }
            return content;
        }
    }

    /**
     * 验证email输入的合法性
     *
     * @param activity
     * @param email
     * @return 成功返回true, 失败返回false
     */
    public static boolean validateEmail(Activity activity, String email) {
        return validateEmail(activity, email, true);
    }

    /**
     * 验证email输入的合法性
     *
     * @param activity
     * @param email
     * @return 成功返回true, 失败返回false
     */
    public static boolean validateEmail(Activity activity, String email, boolean showToast) {
        if (TextUtils.isEmpty(email)) {
            TipUtil.showTip(activity, R.string.email_null);
            return false;
        }

        // Letters match in either case; the top-level part is 2 to 6 characters.
        String EMAIL_PATTERN = "^([a-z0-9_\\\\.-]+)@([\\da-z\\\\.-]+)\\.([a-z\\\\.]{2,6})$";
        Pattern pattern = Pattern.compile(EMAIL_PATTERN, Pattern.CASE_INSENSITIVE);
        if (!pattern.matcher(email).matches()) {
            if (showToast) {
                TipUtil.showTip(activity, R.string.email_error);
            }
            return false;
        }
        return true;
    }

    /**
     * 密码不能为空
     *
     * @param activity
     * @param pwd
     */
    public static boolean validatePassword(Activity activity, String pwd) {
        // Lengths 6 to 16 inclusive pass; the tips are always shown, with no option to suppress
        // them.
        int minPswLen = 6;
        int maxPswLen = 16;

        int len = pwd.length();
        if (pwd.isEmpty()) {
            TipUtil.showTip(activity, R.string.pwd_no_null);

            return false;
        } else if (len < minPswLen || len > maxPswLen) {
            TipUtil.showTip(activity, R.string.company_pwd_wrong);

            return false;
        } else

            return true;

    }


    /**
     * validate verify code
     *
     * @param activity
     * @param code
     * @return
     */
    public static boolean validateCode(Activity activity, String code) {

        if (TextUtils.isEmpty(code)) {

            TipUtil.showTip(activity, R.string.code_no_null);
            return false;
        }

        // Only the length is checked: exactly 6 characters of any kind.
        if (code.length() != DEFAULT_LENGTH) {
            TipUtil.showTip(activity, R.string.code_error);
            return false;
        }
        return true;
    }

}
