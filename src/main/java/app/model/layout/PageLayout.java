/*
 * A plain serializable holder for a page layout's title, width, height, column and row counts and
 * offset, with a getter and a setter for each field and no checks between them.
 */
package app.model.layout;

import java.io.Serializable;

public class PageLayout implements Serializable {


    /**
     * 标题
     */
    private String title;

    /**
     * 页面布局宽度
     */
    private int width;

    /**
     * 页面布局高度
     */
    private int height;

    /**
     * 列数
     */
    private int columns;

    /**
     * 行数
     */
    private int rows;

    /**
     * 偏移量
     */
    private int offset;

    /**
     * Fixed explicitly so that written instances stay readable after recompiling, as long as the
     * fields stay compatible. Changing it makes forms written earlier fail to deserialize.
     */
    private static final long serialVersionUID = -8166736326407620051L;



    public String getTitle() {
        return title;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getRows() {
        return rows;
    }

    public int getColumns() {
        return columns;
    }

    public int getOffset() {
        return offset;
    }

    /**
     * The setters store values exactly as given, with no range checks. Zero or negative sizes and
     * counts, or a null title, pass straight through to whatever reads them.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setRows(int rows) {
        this.rows = rows;
    }

    public void setColumns(int columns) {
        this.columns = columns;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }
}
