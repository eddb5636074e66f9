/*
 * Builds gRPC client interceptors that attach a fixed set of ASCII headers to calls. The general
 * set carries device, locale, OS and One UI details, plus client credentials when a ClientInfo is
 * given. The Rdu set carries a shorter device list and always reads ClientInfo. Both sets start
 * with a request id from generateNewRequestId, which is static and synchronized, so ids from both
 * paths keep increasing within the process. Caller-supplied entries are applied next, and the
 * Metadata is then wrapped in an attach-headers interceptor.
 */
package com.samsung.android.lvmmanager.ai.direct;

import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.os.SemSystemProperties;

import com.samsung.android.lvmmanager.ai.type.ClientInfo;
import com.samsung.android.lvmmanager.utils.LogFilter;

import io.grpc.ClientInterceptor;
import io.grpc.Metadata;
import io.grpc.stub.MetadataUtils;

import java.util.Locale;
import java.util.Map;

public class LvmClientInterceptor {

    private static final String TAG = "LvmClientInterceptor";
    /**
     * Last id handed out, where -1 means none yet. Because the field is static, every interceptor
     * built in the process shares the sequence.
     */
    private static long mPreviousTimeMillis = -1;

    /**
     * Returns the current time in ms unless that time is not later than the previous id; in that
     * case it returns previous+1. This keeps ids strictly increasing within one millisecond or
     * after the clock steps back. Example: previous 1000 with clock 1000 gives 1001, clock still
     * 1000 gives 1002, and clock 1005 gives 1005.
     */
    private synchronized static long generateNewRequestId() {
        long newId = System.currentTimeMillis();
        if (mPreviousTimeMillis == -1 || mPreviousTimeMillis < newId) {
            mPreviousTimeMillis = newId;
        } else {
            mPreviousTimeMillis++;
        }

        LogFilter.i(TAG, "@generateNewRequestId, request id " + mPreviousTimeMillis);
        return mPreviousTimeMillis;
    }

    public static ClientInterceptor getInterceptor(Map<String, String> interceptParam, ClientInfo clientInfo) {
        Metadata metadata = getMetadata(clientInfo);
        // Each caller entry goes through MetadataHeaderAdder on the same Metadata after the
        // default headers; a null map leaves only the defaults.
        if(interceptParam != null) {
            interceptParam.forEach(new MetadataHeaderAdder(metadata, 1));
        }

        // The interceptor keeps this one Metadata, so the request id is fixed when the interceptor
        // is built, not for each call.
        return MetadataUtils.newAttachHeadersInterceptor(metadata);
    }

    private static Metadata getMetadata(ClientInfo clientInfo) {
        Metadata metadata = new Metadata();
        metadata.put(Metadata.Key.of("request-id", Metadata.ASCII_STRING_MARSHALLER),
                String.valueOf(generateNewRequestId()));
        metadata.put(Metadata.Key.of("country-code", Metadata.ASCII_STRING_MARSHALLER),
                SemSystemProperties.getCountryIso());
        metadata.put(Metadata.Key.of("device-locale", Metadata.ASCII_STRING_MARSHALLER),
                getSystemLocale().toLanguageTag());
        metadata.put(Metadata.Key.of("device-type", Metadata.ASCII_STRING_MARSHALLER),
                "mobile");
        metadata.put(Metadata.Key.of("device-model", Metadata.ASCII_STRING_MARSHALLER),
                Build.MODEL);
        metadata.put(Metadata.Key.of("device-os-type", Metadata.ASCII_STRING_MARSHALLER),
                "Android");
        metadata.put(Metadata.Key.of("device-os-ver", Metadata.ASCII_STRING_MARSHALLER),
                String.valueOf(Build.VERSION.SDK_INT));
        metadata.put(Metadata.Key.of("device-one-ui-ver", Metadata.ASCII_STRING_MARSHALLER),
                String.valueOf(getOneUiVersion()));

        // Without a ClientInfo the credential headers are left out and only an error is logged,
        // while the device headers are still sent.
        if (clientInfo != null) {
            metadata.put(Metadata.Key.of("api-key", Metadata.ASCII_STRING_MARSHALLER),
                    clientInfo.getClientKey());
            metadata.put(Metadata.Key.of("package-name", Metadata.ASCII_STRING_MARSHALLER),
                    clientInfo.getPackageName());
            metadata.put(Metadata.Key.of("package-signing-key", Metadata.ASCII_STRING_MARSHALLER),
                    clientInfo.getPackageSigningKey());
            metadata.put(Metadata.Key.of("ssp-app-id", Metadata.ASCII_STRING_MARSHALLER),
                    clientInfo.getClientId());
            metadata.put(Metadata.Key.of("ssp-access-token", Metadata.ASCII_STRING_MARSHALLER),
                    clientInfo.getSspToken());
            metadata.put(Metadata.Key.of("ssp-server-url", Metadata.ASCII_STRING_MARSHALLER),
                    clientInfo.getSspServer());
        } else {
            LogFilter.e(TAG, "@getMetadata, client info is null");
        }

        return metadata;
    }

    /**
     * Reads the property as major*10000 plus a remainder, whose hundreds and units become the
     * fraction digits. Example: 60100 gives major 6 and minor 1*10+0=10, so "6.10" parses to 6.1.
     * 50101 gives 5.11, and a missing property gives 0, which yields 0.0.
     */
    private static float getOneUiVersion() {
        int ver = SemSystemProperties.getInt("ro.build.version.oneui", 0);
        String major = String.valueOf(ver / 10000);
        ver %= 10000;
        String minor = String.valueOf(ver / 100 * 10 + ver % 100);
        return Float.parseFloat(major + "." + minor);
    }

    public static ClientInterceptor getRduInterceptor(Map<String, String> interceptParam, ClientInfo clientInfo) {
        Metadata metadata = getRduMetadata(clientInfo);
        if(interceptParam != null) {
            interceptParam.forEach(new MetadataHeaderAdder(metadata, 0));
        }

        return MetadataUtils.newAttachHeadersInterceptor(metadata);
    }

    /**
     * Unlike getMetadata, this needs a non-null clientInfo, because its getters are called without
     * a check.
     */
    private static Metadata getRduMetadata(ClientInfo clientInfo) {
        Metadata metadata = new Metadata();
        metadata.put(Metadata.Key.of("request-id", Metadata.ASCII_STRING_MARSHALLER),
                String.valueOf(generateNewRequestId()));
        metadata.put(Metadata.Key.of("client-type", Metadata.ASCII_STRING_MARSHALLER),
                "SCS");
        metadata.put(Metadata.Key.of("device-type", Metadata.ASCII_STRING_MARSHALLER),
                "mobile");
        metadata.put(Metadata.Key.of("api-key", Metadata.ASCII_STRING_MARSHALLER),
                clientInfo.getClientKey());
        metadata.put(Metadata.Key.of("package-name", Metadata.ASCII_STRING_MARSHALLER),
                clientInfo.getPackageName());
        metadata.put(Metadata.Key.of("package-signing-key", Metadata.ASCII_STRING_MARSHALLER),
                clientInfo.getPackageSigningKey());
        metadata.put(Metadata.Key.of("ssp-app-id", Metadata.ASCII_STRING_MARSHALLER),
                clientInfo.getClientId());
        metadata.put(Metadata.Key.of("device-model", Metadata.ASCII_STRING_MARSHALLER),
                Build.MODEL);
        metadata.put(Metadata.Key.of("country-code", Metadata.ASCII_STRING_MARSHALLER),
                SemSystemProperties.getCountryIso());
        metadata.put(Metadata.Key.of("device-locale", Metadata.ASCII_STRING_MARSHALLER),
                getSystemLocale().toLanguageTag());

        return metadata;
    }

    /**
     * Takes the first entry of the system resources' locale list and falls back to the JVM default
     * when that list is empty.
     */
    public static Locale getSystemLocale() {
        LocaleList locales = Resources.getSystem().getConfiguration().getLocales();
        return !locales.isEmpty() ? locales.get(0) : Locale.getDefault();
    }

    public static void setHeader(Metadata metadata, String key, String value) {
        addHeader(metadata, key, value);
    }

    public static void setRduHeader(Metadata metadata, String key, String value) {
        addRduHeader(metadata, key, value);
    }

    /**
     * Removes every existing value for the key before adding, so the header ends up with exactly
     * one value, the new one, rather than a repeated entry.
     */
    private static void addHeader(Metadata headerMD, String metaKey, String metaValue) {
        Metadata.AsciiMarshaller<String> marshaller = Metadata.ASCII_STRING_MARSHALLER;
        headerMD.discardAll(Metadata.Key.of(metaKey, marshaller));
        headerMD.put(Metadata.Key.of(metaKey, marshaller), metaValue);
    }

    /**
     * Same replace-then-put rule as addHeader, reached through setRduHeader.
     */
    private static void addRduHeader(Metadata headerMD, String metaKey, String metaValue) {
        Metadata.AsciiMarshaller<String> marshaller = Metadata.ASCII_STRING_MARSHALLER;
        headerMD.discardAll(Metadata.Key.of(metaKey, marshaller));
        headerMD.put(Metadata.Key.of(metaKey, marshaller), metaValue);
    }
}
