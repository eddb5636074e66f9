/*
 * Builds a fresh header map on each call from an AppInfo and the context. Each AppInfo field maps
 * to a fixed header name, followed by the device model and the first configured locale. put skips
 * null values, so an unset field leaves no header at all.
 */
package com.samsung.android.sdk.scs.ai.language.service;

import android.content.Context;
import android.os.Build;

import com.samsung.android.sdk.scs.ai.language.AppInfo;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Request headers for a language service call, with the names the app's other SCS clients send
 * (see LvmClientInterceptor). Values the AppInfo leaves unset are left out.
 */
public class AuthHeader {
    private final AppInfo appInfo;

    public AuthHeader(AppInfo appInfo) {
        this.appInfo = appInfo;
    }

    public Map<String, String> generateHeaderMap(Context context) {
        Map<String, String> header = new HashMap<>();
        put(header, "ssp-app-id", appInfo.getAppId());
        // When AppInfo has no package name, the context's own package is sent.
        put(header, "package-name", appInfo.getPackageName() != null ? appInfo.getPackageName() : context.getPackageName());
        put(header, "ssp-access-token", appInfo.getAccessToken());
        put(header, "package-signing-key", appInfo.getSigningKey());
        put(header, "api-key", appInfo.getApiKey());
        put(header, "ssp-server-url", appInfo.getServerUrl());
        put(header, "device-model", Build.MODEL);
        // Only the first, preferred locale is sent, as a BCP 47 tag such as en-US.
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        put(header, "device-locale", locale.toLanguageTag());
        return header;
    }

    private static void put(Map<String, String> header, String key, String value) {
        // Empty strings are still sent; only null is dropped.
        if (value != null) {
            header.put(key, value);
        }
    }
}
