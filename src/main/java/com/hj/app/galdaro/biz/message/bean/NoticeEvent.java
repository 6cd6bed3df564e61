package com.hj.app.galdaro.biz.message.bean;

/**
 * EventBus event: the notice with this id has been read.
 */
public class NoticeEvent {
    /**
     * Id of the notice now read; 0 if never set.
     */
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
