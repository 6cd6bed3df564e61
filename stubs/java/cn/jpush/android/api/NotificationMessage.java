/** Stand-in for JPush's NotificationMessage: a pushed notification. */
package cn.jpush.android.api;

public class NotificationMessage {
    public String notificationContent;
    /** The notification's extra fields as a JSON string. */
    public String notificationExtras;
}
