/*
 * Reads device and telephony details and writes country codes into request header maps. The two
 * header methods take a possibly null map, create one if needed, fill or update it from the
 * TelephonyManager and return it, so callers should use the returned map.
 */
package com.samsung.android.lvmmanager.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class DeviceUtils {
    private static final String TAG = "DeviceUtils";

    public static final String HEADER_MOBILE_COUNTRY_CODE_KEY = "mcc";
    public static final String HEADER_MOBILE_NETWORK_COUNTRY_CODE_KEY = "network-country-code";

    /**
     * Any exception from reading the serial, such as a missing permission, is logged and turned
     * into an empty string.
     */
    public static String getDeviceId() {
        try {
            LogFilter.i(TAG, "Device ID is " + Build.getSerial());
            return Build.getSerial();
        } catch (Exception e) {
            LogFilter.i(TAG, e.getMessage());
            return "";
        }
    }

    public static boolean isShopDemo(Context context) {
        // A missing setting reads as 0, so only an explicit value of 1 counts as demo mode.
        return Settings.Secure.getInt(context.getContentResolver(), "shopdemo", 0) == 1;
    }

    public static Map<String, String> setMcc(Context context, Map<String, String> headers) {
        if (headers == null) {
            headers = new HashMap<>();
        }
        if (context == null) {
            return headers;
        }

        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager == null || telephonyManager.getSimState() != TelephonyManager.SIM_STATE_READY) {
            LogFilter.i(TAG, "@setMcc, failed to get sim info. remove mcc if possible");
            // Without a ready SIM, any mcc entry already in the map is removed.
            headers.remove(HEADER_MOBILE_COUNTRY_CODE_KEY);
        } else {
            String simOperator = telephonyManager.getSimOperator();
            LogFilter.i(TAG, "@setMcc, sim operator: " + simOperator);
            // The SIM operator string starts with the three-digit mobile country code, so "45005"
            // gives "450"; a shorter or empty value leaves the map unchanged, keeping any earlier
            // mcc.
            if (!TextUtils.isEmpty(simOperator) && simOperator.length() >= 3) {
                headers.put(HEADER_MOBILE_COUNTRY_CODE_KEY, simOperator.substring(0, 3));
            }
        }
        return headers;
    }

    public static Map<String, String> setNetworkCountryCode(Context context, Map<String, String> header) {
        if (header == null) {
            header = new HashMap<>();
        }

        if (context == null) {
            return header;
        }

        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Unlike setMcc, a missing country ISO leaves any existing entry in place rather than
        // removing it.
        if (telephonyManager == null || TextUtils.isEmpty(telephonyManager.getNetworkCountryIso())) {
            LogFilter.i(TAG, "@setCountryCode, failed to get getNetworkCountryIso info.");
        } else {
            LogFilter.i(TAG, "@setCountryCode, network countryISO : " + telephonyManager.getNetworkCountryIso());
            header.put(HEADER_MOBILE_NETWORK_COUNTRY_CODE_KEY, telephonyManager.getNetworkCountryIso());
        }

        return header;
    }
}
