package com.samsung.android.lvmmanager.utils;

import V1.A_2;
import V1.r_2;

import X1.b_2;
import X1.d_2;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

public class GetKey {
    private static final String TAG = "GetKey";

    public static String getToken(Context context) {
        String accessToken = null;
        // Returns null if the asset cannot be read. Only IOException is caught, so other failures
        // reach the caller.
        try (InputStream in = context.getAssets().open("service-account-key.json")) {
            r_2 credentials = r_2.l(in);
            Object[] scopes = new String[]{"https://www.googleapis.com/auth/cloud-platform"};
            b_2 listConstant = d_2.f;
            A_2 scopedCredentials = credentials.k(d_2.o((Object[]) scopes.clone()));
            A_2.i(scopedCredentials.c());

            accessToken = scopedCredentials.d().e;
            Log.i(TAG, "ac tk " + (accessToken != null ? "received" : "null"));

        } catch (IOException e) {
            e.printStackTrace();
        }

        return accessToken;
    }
}
