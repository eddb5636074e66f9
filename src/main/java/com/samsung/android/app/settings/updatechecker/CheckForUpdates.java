/*
 * Asks an app-store update endpoint whether a newer build of this app exists, and can open the
 * store app. checkForInSettings runs check, which needs an active network and builds a query URL
 * from the device model, operator codes, sales code, SDK level, One UI level and app version. It
 * passes that URL to createPackageCheckResult, which streams the XML reply through parseTag.
 * parseTag keeps resultCode in the field mResultCode and versionName in the result, and a
 * resultCode of "2" becomes UPDATE_AVAILABLE. Callers get the object through getInstance, so every
 * check shares one instance and that field.
 */
package com.samsung.android.app.settings.updatechecker;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.SemSystemProperties;
import android.os.SystemClock;
import android.provider.Settings;

import com.samsung.android.app.settings.updatechecker.checker.SimOperatorUtils;
import com.samsung.android.app.settings.updatechecker.checker.TestServerUrlChecker;
import com.samsung.android.app.smartcapture.baseutil.device.DeviceUtils;
import com.samsung.android.app.smartcapture.baseutil.log.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class CheckForUpdates {
    public static final String DEVICE_ID_SERVICE_PACKAGE_NAME = "com.samsung.android.deviceidservice";
    public static final String SYSTEM_PROPERTIES_RO_BUILD_VERSION_ONEUI = "ro.build.version.oneui";
    /**
     * These operator codes are sent when the connection is Wi-Fi or Bluetooth; only a mobile
     * connection replaces them with the SIM's values.
     */
    private static final String DEFAULT_MCC = "";
    private static final String DEFAULT_MNC = "";
    private static final String RESULT_CODE_UPDATE_AVAILABLE = "2";
    private static final String SAMSUNG_APPS_CLASS_NAME = "com.sec.android.app.samsungapps.Main";
    private static final String SAMSUNG_APPS_PACKAGE_NAME = "com.sec.android.app.samsungapps";
    private static final String STUB_UPDATE_CHECK_URL = "https://vas.samsungapps.com/stub/stubUpdateCheck.as";
    private static final String STUB_UPDATE_CHECK_URL_QA = "https://vas.samsungapps.com/stub/stubUpdateCheck.as";
    private static final String TAG = "CheckForUpdates";
    private static final String XML_TAG_APP_ID = "appId";
    private static final String XML_TAG_CONTENT_SIZE = "contentSize";
    private static final String XML_TAG_PRODUCT_ID = "productId";
    private static final String XML_TAG_PRODUCT_NAME = "productName";
    private static final String XML_TAG_RESULT_CODE = "resultCode";
    private static final String XML_TAG_RESULT_MSG = "resultMsg";
    private static final String XML_TAG_VERSION_CODE = "versionCode";
    private static final String XML_TAG_VERSION_NAME = "versionName";
    private static CheckForUpdates sInstance = null;
    /**
     * Holds the last resultCode text parsed and is never cleared between checks, so a reply
     * without a resultCode tag is judged by the previous reply's value on this shared instance.
     */
    private String mResultCode = null;

    /**
     * The result starts at LATEST_VER. Only a missing connection here, or a request or parse
     * failure inside createPackageCheckResult, gives NET_ERROR. Any other exception while the URL
     * is being built is caught below and also returns LATEST_VER.
     */
    private PackageCheckResult check(Context context, String oaId) {
        PackageCheckResult resInfo = new PackageCheckResult();
        resInfo.stubCheckResult = UpdateResult.LATEST_VER;
        String deviceId = Build.MODEL;
        // Removes the first "SAMSUNG-" occurrence, so a model of SAMSUNG-ABC is sent as ABC.
        if (deviceId.contains("SAMSUNG-")) {
            deviceId = deviceId.replaceFirst("SAMSUNG-", "");
        }
        String mcc = DEFAULT_MCC;
        String mnc = DEFAULT_MNC;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Network types 0, 1 and 7 are ConnectivityManager's mobile, Wi-Fi and Bluetooth types.
        // The checks below try Wi-Fi first, then Bluetooth, then mobile, and only the mobile
        // branch reads MCC and MNC. A device on both Wi-Fi and mobile therefore still sends the
        // defaults.
        NetworkInfo mobileNi = connectivityManager.getNetworkInfo(0);
        NetworkInfo wifiNi = connectivityManager.getNetworkInfo(1);
        NetworkInfo bluetoothNi = connectivityManager.getNetworkInfo(7);
        if (wifiNi == null || !wifiNi.isConnected()) {
            if (bluetoothNi == null || !bluetoothNi.isConnected()) {
                if (mobileNi == null || !mobileNi.isConnected()) {
                    Log.e(TAG, "Connection failed");
                    resInfo.stubCheckResult = UpdateResult.NET_ERROR;
                    return resInfo;
                } else {
                    mcc = SimOperatorUtils.getMCC(context);
                    mnc = SimOperatorUtils.getMNC(context);
                    Log.i(TAG, "Mobile network connected MCC [" + mcc + "] MNC [" + mnc + "]");
                }
            } else {
                Log.i(TAG, "BT connected MCC [" + mcc + "] MNC [" + mnc + "]");
            }
        } else {
            Log.i(TAG, "Wifi connected MCC [" + mcc + "] MNC [" + mnc + "]");
        }
        try {
            Uri.Builder builder = Uri.parse(TestServerUrlChecker.isPdEnabled() ? STUB_UPDATE_CHECK_URL_QA: STUB_UPDATE_CHECK_URL).buildUpon();
            String csc = SemSystemProperties.getSalesCode();
            if (csc.isEmpty()) {
                csc = "NONE";
            }
            builder.appendQueryParameter(XML_TAG_APP_ID, context.getPackageName()).appendQueryParameter(XML_TAG_VERSION_CODE, getVersionCode(context)).appendQueryParameter("deviceId", deviceId).appendQueryParameter("mcc", mcc).appendQueryParameter("mnc", mnc).appendQueryParameter("csc", csc).appendQueryParameter("sdkVer", String.valueOf(Build.VERSION.SDK_INT)).appendQueryParameter("pd", TestServerUrlChecker.getPd()).appendQueryParameter("oneUiVersion", String.valueOf(SemSystemProperties.getInt(SYSTEM_PROPERTIES_RO_BUILD_VERSION_ONEUI, 0)));
            if (TestServerUrlChecker.isPdEnabled()) {
                String androidId;
                // extuk carries the caller's oaId only when the SIM location is China and the
                // device id service package is installed; otherwise it carries the Secure
                // ANDROID_ID. The oaId may be empty or null if the caller never obtained one.
                if (SimOperatorUtils.isChinaSimLocation(context) && isDeviceServiceExist(context)) {
                    androidId = oaId;
                } else {
                    androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
                }
                builder.appendQueryParameter("callerId", DeviceUtils.getAppPackageInfo(context).packageName).appendQueryParameter("systemId", String.valueOf(getSystemId())).appendQueryParameter("abiType", getAbiType()).appendQueryParameter("extuk", androidId);
            }
            Log.d(TAG, "requestUrl = " + builder);
            resInfo = createPackageCheckResult(new URL(builder.toString()));
        } catch (Throwable e) {
            Log.e(TAG, " check : e = " + e);
        }
        return resInfo;
    }

    /**
     * Connects with a 10 s connect timeout and a 5 s read timeout, reads events until END_DOCUMENT
     * (1) and hands each START_TAG (2) to parseTag, then maps mResultCode. Any failure while
     * connecting or parsing gives NET_ERROR but keeps any version already parsed. The stream is
     * closed on the success path and the error path, and errors from close are only logged.
     */
    private PackageCheckResult createPackageCheckResult(URL updateUrl) {
        PackageCheckResult resInfo = new PackageCheckResult();
        resInfo.stubCheckResult = UpdateResult.LATEST_VER;
        InputStream is = null;
        try {
            try {
                XmlPullParserFactory parserFactory = XmlPullParserFactory.newInstance();
                XmlPullParser parser = parserFactory.newPullParser();
                URLConnection con = updateUrl.openConnection();
                con.setConnectTimeout(10000);
                con.setReadTimeout(5000);
                is = con.getInputStream();
                parser.setInput(is, null);
                for (int eventType = parser.getEventType(); eventType != 1; eventType = parser.next()) {
                    switch (eventType) {
                    case 2:
                        // parseTag may consume the tag's TEXT event itself, so the loop's next()
                        // then moves past it.
                        parseTag(parser, resInfo);
                        break;
                    }
                }
                if (RESULT_CODE_UPDATE_AVAILABLE.equals(this.mResultCode)) {
                    resInfo.stubCheckResult = UpdateResult.UPDATE_AVAILABLE;
                }
                if (is == null) {
                    return resInfo;
                }
            } catch (Throwable e) {
                Log.e(TAG, " getResult : e=" + e);
                resInfo.stubCheckResult = UpdateResult.NET_ERROR;
                if (is == null) {
                    return resInfo;
                }
            }
            try {
                is.close();
                return resInfo;
            } catch (IOException e2) {
                Log.e(TAG, " getResult : close : e=" + e2);
                return resInfo;
            }
        } catch (Throwable th) {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e3) {
                    Log.e(TAG, " getResult : close : e=" + e3);
                }
            }
            throw th;
        }
    }

    /**
     * Returns "64" if any 64-bit ABI is listed, even when 32-bit ABIs are supported too, "32" only
     * for a 32-bit-only list, and "ex" when both lists are empty.
     */
    private static String getAbiType() {
        if (Build.SUPPORTED_64_BIT_ABIS.length > 0) {
            return "64";
        }
        return Build.SUPPORTED_32_BIT_ABIS.length > 0 ? "32" : "ex";
    }

    // Wall-clock time of the last boot
    private long getSystemId() {
        // For example, a current time of 1,000,000 ms and 400,000 ms since boot gives 600,000. The
        // value can differ slightly between calls because the two clocks are read at different
        // instants.
        return System.currentTimeMillis() - SystemClock.elapsedRealtime();
    }

    /**
     * Starts the store's main activity by explicit component, with direct-call extras and this
     * app's package name as GUID, which is null when package info is unavailable.
     * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start it. If the store is absent, the
     * ActivityNotFoundException is logged and nothing opens.
     */
    public void jumpToSamsungApps(Context context) {
        if (context == null) {
            Log.e(TAG, "jumpToSamsungApps - context is null");
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(SAMSUNG_APPS_PACKAGE_NAME, SAMSUNG_APPS_CLASS_NAME);
        intent.putExtra("directcall", true);
        intent.putExtra("CallerType", 1);
        PackageInfo pi = DeviceUtils.getAppPackageInfo(context);
        intent.putExtra("GUID", pi != null ? pi.packageName : null);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, " updateSinglePackageVersion : e=" + e);
        }
    }

    private boolean isDeviceServiceExist(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(DEVICE_ID_SERVICE_PACKAGE_NAME, 128) != null;
        } catch (PackageManager.NameNotFoundException e) {
           return false;
        }
    }

    /**
     * Creates the instance lazily on the first call; every later call returns that same object and
     * its mResultCode.
     */
    public static CheckForUpdates getInstance() {
        if (sInstance == null) {
            sInstance = new CheckForUpdates();
        }
        return sInstance;
    }

    /**
     * For a recognized tag, advances one event and reads the text only if that event is TEXT (4).
     * An empty element such as <versionName/> yields END_TAG, so nothing is stored and the version
     * stays empty. Only resultCode and versionName are kept; appId, resultMsg, productId and
     * productName are only logged, and other tags are skipped. Parse errors here are logged, not
     * rethrown.
     */
    private void parseTag(XmlPullParser parser, PackageCheckResult resInfo) {
        String tag = parser.getName();
        try {
            if (XML_TAG_APP_ID.equals(tag)) {
                int eventType = parser.next();
                if (eventType == 4) {
                    Log.i(TAG, "appid: " + parser.getText());
                }
            } else if (XML_TAG_RESULT_CODE.equals(tag)) {
                int eventType2 = parser.next();
                if (eventType2 == 4) {
                    this.mResultCode = parser.getText();
                    Log.i(TAG, "resultCode: " + this.mResultCode);
                }
            } else if (XML_TAG_RESULT_MSG.equals(tag)) {
                int eventType3 = parser.next();
                if (eventType3 == 4) {
                    Log.i(TAG, "resultMsg: " + parser.getText());
                }
            } else if (XML_TAG_VERSION_NAME.equals(tag)) {
                int eventType4 = parser.next();
                if (eventType4 == 4) {
                    String versionName = parser.getText();
                    resInfo.updatePackageInfo.version = versionName;
                    Log.i(TAG, "versionName: " + versionName);
                }
            } else if (XML_TAG_PRODUCT_ID.equals(tag)) {
                int eventType5 = parser.next();
                if (eventType5 == 4) {
                    Log.i(TAG, "productId: " + parser.getText());
                }
            } else if (XML_TAG_PRODUCT_NAME.equals(tag)) {
                int eventType6 = parser.next();
                if (eventType6 == 4) {
                    Log.d(TAG, "productName = " + parser.getText());
                }
            }
        } catch (IOException | XmlPullParserException e) {
            Log.e(TAG, "parseTag : e = " + e);
        }
    }

    public PackageCheckResult checkForInSettings(Context context, String oaId) {
        return check(context, oaId);
    }

    public String getVersionCode(Context context) {
        PackageInfo packageInfo = DeviceUtils.getAppPackageInfo(context);
        return String.valueOf(packageInfo != null ? packageInfo.getLongVersionCode() : 0L);
    }

    /**
     * stubCheckResult holds one of the UpdateResult codes; updatePackageInfo is created with the
     * result and never replaced, so parseTag writes into it directly.
     */
    public static class PackageCheckResult {
        public int stubCheckResult;
        public final UpdatePackageInfo updatePackageInfo = new UpdatePackageInfo();
    }
}
