/*
 * Plain data holder for one bottom-dialog option; both fields stay null until their setters are
 * called.
 */
package com.hj.app.galdaro.view;

/**
 * 底部弹窗的一项: id 由调用方区分选项, name 为显示文字
 */
public class BottomDialogItemBean {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
