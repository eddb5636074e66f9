/*
 * Loads a service account key from the app assets, scopes it to the cloud-platform scope and
 * returns a current OAuth access token string. An IOException while reading the asset or fetching
 * the token is printed and null is returned, so callers must handle a null token.
 */
package com.samsung.android.lvmmanager.utils;

import com.google.auth.oauth2.GoogleCredentials;
import com.google.common.collect.ImmutableList;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

public class GetKey {
    private static final String TAG = "GetKey";

    public static String getToken(Context context) {
        String accessToken = null;
        try (InputStream in = context.getAssets().open("service-account-key.json")) {
            GoogleCredentials credentials = GoogleCredentials.fromStream(in);
            Object[] scopes = new String[]{"https://www.googleapis.com/auth/cloud-platform"};
            ImmutableList<Object> listConstant = ImmutableList.of();
            GoogleCredentials scopedCredentials = credentials.createScoped(ImmutableList.copyOf((String[]) scopes.clone()));
            // Fetches a new token only when none is held yet or the held one has expired.
            scopedCredentials.refreshIfExpired();

            accessToken = scopedCredentials.getAccessToken().getTokenValue();
            Log.i(TAG, "ac tk " + (accessToken != null ? "received" : "null"));

        } catch (IOException e) {
            e.printStackTrace();
        }

        return accessToken;
    }
}
