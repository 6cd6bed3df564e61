/** Stand-in for JPush's JPushMessage: the result of an alias call. */
package cn.jpush.android.api;

/**
 * Carries no sequence, unlike JPush's.
 */
public class JPushMessage {
    private final String alias;
    private final int errorCode;

    public JPushMessage(String alias, int errorCode) {
        this.alias = alias;
        this.errorCode = errorCode;
    }

    public String getAlias() {
        return alias;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
