/*
 * Plain holder for the three extra fields of a push message, all kept as strings, so even a
 * numeric id such as "19" stays text.
 */
package com.hj.app.galdaro.jpush;

/**
 * 推送附加字段: {"actionType":"TYPE_ACTIVITY","target":"notice","id":"19"}
 */
public class MessageExtraBean {
    private String actionType;
    private String target;
    private String id;

    public String getActionType() {
        return actionType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        // Lists all three fields; a null field prints as the word null, because string
        // concatenation does so.
        return "MessageExtraBean{actionType=" + actionType + ", target=" + target + ", id=" + id + "}";
    }
}
