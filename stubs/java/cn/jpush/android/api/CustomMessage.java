/** Stand-in for JPush's CustomMessage: a pushed message that shows no notification. */
package cn.jpush.android.api;

public class CustomMessage {
    public String message;
    /** The message's extra fields as a JSON string. */
    public String extra;
}
