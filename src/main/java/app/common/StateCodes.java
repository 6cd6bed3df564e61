/*
 * Shared integer constants: a default page size, a zero default and two type values.
 */
package app.common;

public class StateCodes {
    // 页面容量默认值
    public static final int pageSizeValue = 10;

    // 默认值 0
    public static final int defaultValue = 0;

    // 分类为 1
    public static final int typeOne = 1;

    // 分类为 2
    public static final int typeTwo = 2;

}
