/** Stand-in for Android_CN_OAID's DeviceIdentifier (device id service, not rebuilt): no vendor OAID service is here, and the GUID is a random id kept on the device. */
package com.github.gzuliyujiang.oaid;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class DeviceIdentifier {

    /** Empty: no vendor service hands out an OAID on this device. */
    public static String getOAID(Context context) {
        return "";
    }

    public static String getGUID(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("device_guid", Context.MODE_PRIVATE);
        String guid = prefs.getString("guid", null);
        if (guid == null) {
            guid = UUID.randomUUID().toString();
            prefs.edit().putString("guid", guid).apply();
        }
        return guid;
    }
}
