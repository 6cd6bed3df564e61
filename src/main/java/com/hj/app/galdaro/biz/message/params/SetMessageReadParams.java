package com.hj.app.galdaro.biz.message.params;

/**
 * JSON body {id} of one notice.
 */
public class SetMessageReadParams {
    /**
     * Notice to mark read; an unset id goes out as 0.
     */
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
