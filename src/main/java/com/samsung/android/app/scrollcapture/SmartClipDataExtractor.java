/*
 * Reads the web page address shown in a target window through the SmartClip extraction service and
 * moves it into and out of media store rows. getWebData asks for SmartClip data at the screen
 * centre, takes the first http or https "url" meta tag and pairs it with the source package.
 * putWebDataToContentValues writes that pair into the captured_url and captured_app columns, and
 * getWebDataFromMediaProvider reads the same two columns back by media id. WebData carries the
 * pair as a Parcelable, and isValidWebData decides both what getWebData returns and what gets
 * stored.
 */
package com.samsung.android.app.scrollcapture;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.graphics.Rect;
import android.net.Uri;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.samsung.android.app.smartcapture.baseutil.log.Log;
import com.samsung.android.app.util.SmartCaptureUtils;
import com.samsung.android.content.smartclip.SemRemoteAppDataExtractionManager;
import com.samsung.android.content.smartclip.SemSmartClipDataRepository;
import com.samsung.android.content.smartclip.SemSmartClipMetaTag;
import com.samsung.android.content.smartclip.SemSmartClipMetaTagArray;
import com.samsung.android.feature.SemFloatingFeature;

public class SmartClipDataExtractor {
    private static final String TAG = SmartClipDataExtractor.class.getSimpleName();
    /**
     * Key looked up by isWritingWebDataFeatureEnabled; when the key is absent the feature counts
     * as disabled.
     */
    private static final String FLOATING_FEATURE_NAME_WRITE_WEB_DATA = "SEC_FLOATING_FEATURE_GALLERY_SUPPORT_GO_TO_URL";

    /**
     * Packages whose pages may be recorded, matched by exact, case-sensitive string equality in
     * isValidWebData.
     */
    private static String []mWhiteWebAppList = {
            "com.android.chrome",
            "com.sec.android.app.sbrowser",
    };

    /**
     * Page URL plus source package. Either field can be null when built from a media store row,
     * since those values are not validated.
     */
    public static class WebData implements Parcelable {
        public String mUrl;
        public String mAppPkgName;

        public WebData(String url, String appPkgName) {
            mUrl = url;
            mAppPkgName = appPkgName;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order must match the read order in the Parcel constructor below; swapping
            // one side swaps url and package.
            dest.writeString(mUrl);
            dest.writeString(mAppPkgName);
        }

        public static final Creator<WebData> CREATOR = new Creator<WebData>() {
            @Override
            public WebData createFromParcel(Parcel in) {
                return new WebData(in);
            }

            @Override
            public WebData[] newArray(int size) {
                return new WebData[size];
            }
        };

        protected WebData(Parcel in) {
            mUrl = in.readString();
            mAppPkgName = in.readString();
        }
    }

    public static boolean isWritingWebDataFeatureEnabled() {
        boolean enabled = SemFloatingFeature.getInstance().getBoolean(FLOATING_FEATURE_NAME_WRITE_WEB_DATA, false);
        Log.d(TAG, "isWritingWebDataFeatureEnabled : " + enabled);
        return enabled;
    }

    /**
     * Returns a WebData only when extraction succeeds, some "url" tag holds an http(s) value and
     * the package is whitelisted; every other case gives null. Elapsed time is logged only when
     * extraction succeeds.
     */
    public static WebData getWebData(Context context, int screenWidthPx, int screenHeightPx, IBinder targetWindowToken) {
        WebData webData = null;
        long startTimeMillis = System.currentTimeMillis();

        SemSmartClipDataRepository repository;
        repository = extractSmartClipData(context, screenWidthPx, screenHeightPx, targetWindowToken);
        if (repository == null) {
            Log.e(TAG, "getWebData : Failed to extract the SmartClip data");
        } else {
            SemSmartClipMetaTagArray tagArray = repository.getMetaTag("url");
            if (tagArray.size() > 0) {
                String url = null;
                // The first http(s) tag wins. If none matches, url stays null and isValidWebData
                // rejects the result below.
                for (SemSmartClipMetaTag metaTag : tagArray) {
                    String curUrl = metaTag.getValue();
                    if (isValidUrl(curUrl)) {
                        url = curUrl;
                        break;
                    }
                }
                webData = new WebData(url, repository.getAppPackageName());
                if (!isValidWebData(webData)) {
                    webData = null;
                }
            }
            Log.d(TAG, "getWebData : Elapsed=" + (System.currentTimeMillis() - startTimeMillis) + "ms / url=" + getCuttedUrl(webData, "empty"));
        }
        return webData;
    }

    /**
     * Writes both columns only when the data passes isValidWebData; otherwise contentValues is
     * left unchanged and an error is logged.
     */
    public static void putWebDataToContentValues(ContentValues contentValues, WebData webData) {
        if (isValidWebData(webData)) {
            Log.d(TAG, "putWebDataToContentValues : " + webData.mAppPkgName + " / " + getCuttedUrl(webData, "empty"));
            contentValues.put("captured_url", webData.mUrl);
            contentValues.put("captured_app", webData.mAppPkgName);
        } else {
            Log.e(TAG, "putWebDataToContentValues : Web data is not valid");
        }
    }

    /**
     * Finds the media id for the path first; an id of zero or less means no row and gives null.
     * Only the first row of the query is used. A SQLException is logged and yields null, and the
     * cursor is closed on every path.
     */
    public static WebData getWebDataFromMediaProvider(Context ctx, String filePath) {
        WebData webData = null;

        int id = SmartCaptureUtils.getMediaIdFromMediaProvider(ctx, filePath);
        if (id <= 0) {
            Log.d(TAG, "getWebDataFromMediaProvider() MediaId is not available. id = " + id);
            return webData;
        }
        ContentResolver cr = ctx.getContentResolver();
        Uri uri = Uri.parse("content://media/external/file/" + id);
        Cursor cursor = null;
        try {
            cursor = cr.query(uri, new String[] {"captured_url", "captured_app"}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                webData = new WebData(cursor.getString(0), cursor.getString(1));
            }
        } catch (SQLException e) {
            Log.e(TAG, "Exception : " + e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return webData;
    }

    /**
     * Asks for data inside a 1x1 pixel rectangle at the window's screen centre. For example,
     * 1080x2220 gives centre (540,1110) and Rect(540,1110,541,1111); integer division rounds odd
     * sizes down.
     */
    private static SemSmartClipDataRepository extractSmartClipData(Context context, int screenWidthPx, int screenHeightPx, IBinder targetWindowToken) {
        int centerX = screenWidthPx / 2;
        int centerY = screenHeightPx / 2;

        int rangeX1 = centerX;
        int rangeY1 = centerY;
        int rangeX2 = centerX + 1;
        int rangeY2 = centerY + 1;

        Rect range = new Rect(rangeX1, rangeY1, rangeX2, rangeY2);
        SemRemoteAppDataExtractionManager mgr = new SemRemoteAppDataExtractionManager(context);
        SemSmartClipDataRepository repository = mgr.getSmartClipDataByScreenRect(range,
                targetWindowToken,
                1);
        return repository;
    }

    private static boolean isValidUrl(String url) {
        String lowerCased = url.toLowerCase();
        return lowerCased.startsWith("http://") || lowerCased.startsWith("https://");
    }

    // Checks that the url is an http(s) url and that the source app is in the white list.
    private static boolean isValidWebData(WebData webData) {
        boolean valid = false;

        // Checks run in order: missing fields, then URL scheme, then the whitelist. The first
        // failure logs its reason and returns false.
        if (webData.mUrl == null || webData.mAppPkgName == null) {
            Log.e(TAG, "isValidWebData : url or appPkgName is null");
            return valid;
        }

        if (!isValidUrl(webData.mUrl)) {
            Log.e(TAG, "isValidWebData : Not valid url : " + webData.mUrl);
            return valid;
        }

        boolean isWhiteApp = false;
        for (int i = 0; i < mWhiteWebAppList.length; i++) {
            if (mWhiteWebAppList[i].equals(webData.mAppPkgName)) {
                isWhiteApp = true;
                break;
            }
        }
        if (!isWhiteApp) {
            Log.i(TAG, "isValidWebData : Not white app : " + webData.mAppPkgName);
            return valid;
        }

        valid = true;
        return valid;
    }

    private static String getCuttedUrl(WebData webData, String emptyString) {
        String url = emptyString;

        if (webData != null && !TextUtils.isEmpty(webData.mUrl)) {
            int minLength = 10;
            int len = Math.min(webData.mUrl.length(), minLength);
            url = webData.mUrl.substring(0, len) + "...";
        }

        return url;
    }
}
