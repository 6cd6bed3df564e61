/*
 * Describes the device: a brand_model string and a device id. The id is worked out on the first
 * call and cached in a private preferences file, so later calls read it back. It comes from
 * ANDROID_ID when usable, otherwise from the OAID library's DeviceIdentifier.
 */
package com.hj.app.galdaro.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

public class DeviceUtil {
    private static final String PREFS_FILE_NAME = "device_id.xml";
    private static final String PREFS_KEY = "device_id";

    private static UUID deviceUuid;

    public static String getDeviceModel() {
        String brand = Build.BRAND;
        String model = Build.MODEL;
        return brand.replaceAll(" ", "") + "_" + model.replaceAll(" ", "");
    }

    public static String getDeviceId(Context context) {
        String deviceId = null;
        SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
        deviceId = prefs.getString(PREFS_KEY, null);
        if (deviceId != null) {
            return deviceId;
        }
        String androidId = null;
        androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        try {
            // ANDROID_ID is used only when non-empty and not the one value excluded here. It
            // becomes a name-based UUID of its UTF-8 bytes, so the same ANDROID_ID always yields
            // the same id.
            if (!TextUtils.isEmpty(androidId) && !("9774d56d682e549c".equals(androidId))) {
                deviceUuid = UUID.nameUUIDFromBytes(androidId.getBytes("utf8"));
                prefs.edit().putString(PREFS_KEY, deviceUuid.toString()).apply();
                return deviceUuid.toString();
            } else {
                deviceId = com.github.gzuliyujiang.oaid.DeviceIdentifier.getOAID(context);
                if (TextUtils.isEmpty(deviceId)){
                    deviceId = com.github.gzuliyujiang.oaid.DeviceIdentifier.getGUID(context);
                }
                prefs.edit().putString(PREFS_KEY, deviceId).apply();
                return deviceId;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Reached only if the UTF-8 lookup throws; this GUID is returned without being cached.
        return com.github.gzuliyujiang.oaid.DeviceIdentifier.getGUID(context);
    }

}
