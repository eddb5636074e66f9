package com.samsung.android.aidrawing.application;

import android.content.Context;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the app's native key library (libAiDrawingApiKeys) behind AiDrawingAppInfo's
 * native methods, which is not in the tree. It is a Robolectric shadow: this build holds no
 * client id or API key, so each answer is empty and the cloud image servers refuse the requests.
 */
@Implements(value = AiDrawingAppInfo.class, isInAndroidSdk = false)
public class ShadowAiDrawingAppInfo {
    @Implementation
    protected String getClientIdNative(Context context) {
        return "";
    }

    @Implementation
    protected String getApiKeyNative(Context context) {
        return "";
    }

    @Implementation
    protected String getApiKeyNoSaNative(Context context) {
        return "";
    }
}
