/** Stand-in for JPush's JPushInterface (push service, not rebuilt): starting the service registers the device (a registration id kept on the device, reported by the registration broadcast), and alias calls that the service accepts and answers with an alias broadcast. */
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public class JPushInterface {
    /** Broadcast by which the service reports the result of an alias call to the app's JPushMessageReceiver. */
    public static final String ACTION_RECEIVE_MESSAGE = "cn.jpush.android.intent.RECEIVE_MESSAGE";
    public static final String EXTRA_ALIAS = "cn.jpush.android.ALIAS";
    public static final String EXTRA_ERROR_CODE = "cn.jpush.android.ERROR_CODE";
    private static final String PREFS = "jpush";

    /** Starts the push service, which reports the device's registration id to the app. */
    public static void init(Context context) {
        Intent intent = new Intent("cn.jpush.android.intent.REGISTRATION").setPackage(context.getPackageName());
        intent.putExtra("cn.jpush.android.REGISTRATION_ID", getRegistrationID(context));
        context.sendBroadcast(intent);
    }

    public static String getRegistrationID(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString("registration_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
            prefs.edit().putString("registration_id", id).apply();
        }
        return id;
    }

    /**
     * The sequence is ignored and every result has error code 0, unlike JPush, which hands the
     * sequence back and can report failures.
     */
    public static void setAlias(Context context, int sequence, String alias) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("alias", alias).apply();
        sendAliasResult(context, alias);
    }

    public static void deleteAlias(Context context, int sequence) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().remove("alias").apply();
        sendAliasResult(context, null);
    }

    private static void sendAliasResult(Context context, String alias) {
        Intent intent = new Intent(ACTION_RECEIVE_MESSAGE).setPackage(context.getPackageName());
        intent.putExtra(EXTRA_ALIAS, alias);
        intent.putExtra(EXTRA_ERROR_CODE, 0);
        context.sendBroadcast(intent);
    }
}
