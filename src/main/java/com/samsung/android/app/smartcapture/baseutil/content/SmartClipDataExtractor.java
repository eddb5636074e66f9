/*
 * Finds the web page or image under a point on the screen and returns it to the caller. It asks
 * the pen gesture service, through a reflection helper, for smart clip data at the center of a
 * capture rectangle, then reads named meta tags from the returned repository. Web results are kept
 * only when the URL starts with http or https and the source package is in the fixed allow list. A
 * second path works on an image that is already saved: it looks up the media row id by file path,
 * then reads the stored URL and app package from that row.
 */
package com.samsung.android.app.smartcapture.baseutil.content;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.graphics.Rect;
import android.net.Uri;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.app.smartcapture.baseutil.log.Log;
import com.samsung.android.app.smartcapture.baseutil.reflections.SpenGestureManagerServiceReflection;
import com.samsung.android.content.smartclip.SemSmartClipDataRepository;
import com.samsung.android.content.smartclip.SemSmartClipMetaTag;
import com.samsung.android.content.smartclip.SemSmartClipMetaTagArray;

import java.util.Objects;

public class SmartClipDataExtractor {
    private static final String TAG = SmartClipDataExtractor.class.getSimpleName();

    /**
     * Package names accepted as web sources. Both canExtractWebData and isValidWebData match
     * against this list with exact, case-sensitive equals.
     */
    private static final String[] mWhiteWebAppList = {
            "com.android.chrome",
            "com.sec.android.app.sbrowser",
            "com.sec.android.app.sbrowser.beta"
    };

    /**
     * Pairs a page URL with the package that showed it. The Parcel constructor must read the
     * fields in the order writeToParcel writes them: URL first, then package.
     */
    public static class WebData implements Parcelable{
        public String mUrl;
        public String mAppPkgName;

        public WebData(String url, String appPkgName) {
            this.mUrl = url;
            this.mAppPkgName = appPkgName;
        }

        /**
         * Reads in the same order as writeToParcel; swapping the order would swap the URL and the
         * package.
         */
        public WebData(@NonNull Parcel in) {
            mUrl = in.readString();
            mAppPkgName = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(@NonNull Parcel dest, int flags) {
            dest.writeString(mUrl);
            dest.writeString(mAppPkgName);
        }

        public static final Creator<WebData> CREATOR = new Creator<WebData>() {
            @Override
            public WebData createFromParcel(@NonNull Parcel in) {
                return new WebData(in);
            }

            @Override
            public WebData[] newArray(int size) {
                return new WebData[size];
            }
        };
    }

    public static boolean canExtractWebData(String _whiteAppPkg) {
        // A null package gives false instead of reaching the equals calls.
        if (_whiteAppPkg == null) {
            return false;
        }
        for (String packageName : mWhiteWebAppList) {
            if (packageName.equals(_whiteAppPkg)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Queries only a 1x1 rectangle at the center of the capture area, so the result describes what
     * lies under that single point. For a capture rect of (0,0,100,50) the center is (50,25) and
     * the query rect is (50,25,51,26).
     */
    private static SemSmartClipDataRepository extractSmartClipData(Context context, @NonNull Rect captureRect, @Nullable IBinder token) {
        int focusX = captureRect.centerX();
        int focusY = captureRect.centerY();
        Rect focusRect = new Rect(focusX, focusY, focusX + 1, focusY + 1);
        return new SpenGestureManagerServiceReflection().getSmartClipDataByScreenRect(context, focusRect, token, 1, 1);
    }

    /**
     * Shortens a URL for logging. A 25-character URL becomes its first 10 characters plus "...",
     * and a shorter one is kept whole with "..." added. Null data or an empty URL gives "empty".
     */
    private static String getCuttedUrl(@Nullable WebData data) {
        if (data != null && !TextUtils.isEmpty(data.mUrl)) {
            int maxLength = 10;
            return data.mUrl.substring(0, Math.min(data.mUrl.length(), maxLength)) + "...";
        } else {
            return "empty";
        }
    }

    @Nullable
    public static Uri getImageUriFromBrowser(Context context, Rect inputRect, @Nullable IBinder token) {
        SemSmartClipDataRepository repository = extractSmartClipData(context, inputRect, token);
        Uri uri = null;
        try {
            // Any failure here is caught below and only logged, including a null repository, a
            // missing tag or a non-numeric width. Because uri is assigned first, a parsed image
            // URI is still returned even if the size or error-code tags fail afterwards.
            uri = Uri.parse(((SemSmartClipMetaTag) repository.getMetaTag("image_uri").get(0)).getValue());
            // Width, height and error code are read only for the log line and do not change the
            // result.
            int returnW = Integer.parseInt(Objects.requireNonNull(((SemSmartClipMetaTag) repository.getMetaTag("width").get(0)).getValue()));
            int returnH = Integer.parseInt(Objects.requireNonNull(((SemSmartClipMetaTag) repository.getMetaTag("height").get(0)).getValue()));
            int errorCode = Integer.parseInt(Objects.requireNonNull(((SemSmartClipMetaTag) repository.getMetaTag("error_code").get(0)).getValue()));

            Log.i(TAG, "getImageUriFromBrowser inputW=" + inputRect.width()
                    + ", inputH=" + inputRect.height()
                    + ", returnW=" + returnW
                    + ", returnH=" + returnH
                    + ", errorCode=" + errorCode);
        } catch(Exception e) {
            Log.v(TAG, "Failed to load uri from browser " + e);
        }
        return uri;
    }

    /**
     * Returns -1 when the provider has no matching row, returns a null cursor, or throws
     * SQLException. The path must equal the _data column exactly. Try-with-resources closes the
     * cursor on every path.
     */
    private static long getMediaIdFromSecMediaProvider(Context context, String dataPath) {
        long id = -1;
        try {
            Uri uri = Uri.parse("content://secmedia/images/media");
            try (Cursor c = context.getContentResolver()
                    .query(uri, new String[]{"_id"}, "_data=? ", new String[]{dataPath}, null)) {
                if (c != null && c.moveToFirst()) {
                    id = c.getLong(c.getColumnIndex("_id"));
                }
            }
        } catch (SQLException e) {
            Log.e(TAG, "Exception : " + e);
        }
        return id;
    }

    @Nullable
    public static WebData getWebData(Context context, @NonNull Rect captureRect, @Nullable IBinder token) {
        long currentTime = System.currentTimeMillis();
        SemSmartClipDataRepository repository = extractSmartClipData(context, captureRect, token);
        // Without a repository there are no tags to read, so null is returned before any parsing.
        if (repository == null) {
            Log.e(TAG, "getWebData : Failed to extract the SmartClip data");
            return null;
        }
        Log.v(TAG, "Repository package = " + repository.getAppPackageName());
        WebData data = getWebDataFromRepository(repository);
        Log.d(TAG, "getWebData : Elapsed=" + (System.currentTimeMillis() - currentTime) + "ms / url=" + getCuttedUrl(data));
        return data;
    }

    @Nullable
    public static WebData getWebDataFromRepository(SemSmartClipDataRepository repository) {
        // Walks the url tags in order and returns the first one that passes both checks. Every tag
        // shares the repository's package name, so a package outside the allow list makes every
        // tag fail, and the result is null.
        SemSmartClipMetaTagArray tags = repository.getMetaTag("url");
        if (tags == null || tags.isEmpty()) {
            return null;
        }
        String url;
        for (SemSmartClipMetaTag tag : tags) {
            url = tag.getValue();
            // The same http/https check runs again inside isValidWebData. This first check avoids
            // building a WebData for other schemes.
            if (url != null && isValidUrl(url)) {
                WebData data = new WebData(url, repository.getAppPackageName());
                if (isValidWebData(data)) {
                    return data;
                }
            }
        }
        return null;
    }

    @Nullable
    public static WebData getWebDataFromSecMediaProvider(Context context, String dataPath) {
        WebData data = null;
        long id = getMediaIdFromSecMediaProvider(context, dataPath);
        // A value of zero or below covers the -1 that the lookup returns when no row was found.
        if (id <= 0) {
            Log.i(TAG, "getWebDataFromSecMediaProvider() MediaId is not available. id = " + id);
            return data;
        }
        try {
            Uri uri = Uri.parse("content://secmedia/images/media/" + id);
            try (Cursor c = context.getContentResolver()
                    .query(uri, new String[]{"captured_url", "captured_app"}, null, null, null)) {
                if (c != null && c.moveToFirst()) {
                    data = new WebData(c.getString(0), c.getString(1));
                }
            }
        } catch (SQLException e) {
            Log.e(TAG, "Exception : " + e.toString());
        }
        return data;
    }

    private static boolean isValidUrl(@NonNull String url) {
        url = url.toLowerCase();
        return (url.startsWith("http://")
                || url.startsWith("https://"));
    }

    /**
     * Returns true only when both fields are set, the URL is http or https, and the package is in
     * the allow list. Each rejection is logged with its reason.
     */
    private static boolean isValidWebData(@NonNull WebData data) {
        if (data.mUrl == null || data.mAppPkgName == null) {
            Log.e(TAG, "isValidWebData : url or appPkgName is null");
            return false;
        }
        if (!isValidUrl(data.mUrl)) {
            Log.e(TAG, "isValidWebData : Not valid url : " + data.mUrl);
            return false;
        }
        for (String whiteApp : mWhiteWebAppList) {
            if (whiteApp.equals(data.mAppPkgName)) {
                return true;
            }
        }
        Log.i(TAG, "isValidWebData : Not white app : " + data.mAppPkgName);
        return false;
    }
}
