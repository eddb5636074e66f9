/*
 * Shares a screenshot file through a system chooser as soon as it is constructed. initShare copies
 * the file into the app cache directory under the same name, records the copy in a
 * most-recent-first list kept in shared preferences, and launches a chooser for a content URI that
 * points to the copy. updateCachedFiles keeps that list to at most three paths and deletes the
 * file that drops off the end. In dual-view desktop mode the chooser is sent to the dual-view
 * display when one is returned.
 */
package com.samsung.android.app.smartcapture.screenshot;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;

import com.samsung.android.app.smartcapture.baseutil.device.DeviceUtils;
import com.samsung.android.app.smartcapture.baseutil.device.DexUtils;
import com.samsung.android.app.smartcapture.baseutil.file.FileUtils;
import com.samsung.android.app.smartcapture.baseutil.file.MediaUtils;
import com.samsung.android.app.smartcapture.baseutil.log.Log;
import com.samsung.android.app.smartcapture.baseutil.pkg.ShareUtils;

import java.io.File;

public class StandAloneForShare {
    private static final String TAG = StandAloneForShare.class.getSimpleName();
    private static final String ACTION_SHARE_CHOSEN_COMPONENT = "action_share_chosen_component";

    private static final String PREFERENCE_NAME = "scroll_capture_guided_tour_popup";
    private static final String PREFERENCE_KEY_CACHE_FILE_LIST = "cacheFileOrderList";
    private static final String NAME_SEPARATOR = ";";
    /**
     * Upper bound on the stored list: the newest path plus up to FILE_CACHE_LIMIT-1 older ones.
     */
    private static final int FILE_CACHE_LIMIT = 3;

    private Context mContext;

    public StandAloneForShare(Context context,
            String filePath,
            boolean isDualViewModeOnDex,
            Uri ocrResultImageUri) {
        mContext = context;
        initShare(filePath, isDualViewModeOnDex, ocrResultImageUri);
    }

    private void initShare(String filePath,
            boolean isDualViewModeOnDex,
            Uri ocrResultImageUri) {

        // Only the file name is kept, so two sources with the same name map to the same cache
        // file, and the later copy overwrites the earlier one.
        File f = new File(filePath);
        String name = f.getName();

        File rcvDir = mContext.getCacheDir();
        File rcvFile = new File(rcvDir, name);

        // The list is updated before copyFile runs, so the path is recorded regardless of how the
        // copy turns out.
        updateCachedFiles(rcvFile.getAbsolutePath());
        FileUtils.copyFile(filePath, rcvFile.getPath());
        Log.d(TAG, "child  " + rcvFile.getPath());
        // The chooser shares the URI of the cache copy. The original path travels only as the
        // originalImageFilePath extra.
        Uri uri = MediaUtils.getUriForImageSharing(mContext, rcvFile);

        String mimeType = MediaUtils.determineMimeType(filePath);
        // NEW_TASK is needed to start an activity from a non-activity context, and the read and
        // write grants let the chosen app open the content URI.
        int flag = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION;
        Intent shareIntent = ShareUtils.createShareIntent(mimeType, flag, uri);
        // The more_actions_quick_connect extra is added only when isKnoxEnabled returns false.
        if (!DeviceUtils.isKnoxEnabled(mContext)) {
            shareIntent.putExtra("more_actions_quick_connect", 1);
        }

        Bundle args = new Bundle();
        args.putString("originalImageFilePath", filePath);

        Intent chooserIntent = ShareUtils.createChooserIntentWithoutAnimation(
                shareIntent,
                mContext.getString(R.string.share_title),
                "scroll_capture",
                args,
                FileUtils.getFileSizeUnit(mContext, uri));
        // Any exception from starting the chooser, such as no matching activity, is logged and not
        // rethrown. By then the cache copy and the list update have already happened.
        try {
            if (DexUtils.isDualViewModeOnDex(mContext, isDualViewModeOnDex)) {
                ActivityOptions options = ActivityOptions.makeBasic();
                Display display = DexUtils.getDexDualViewDisplay(mContext);
                // Without a dual-view display, the options carry no display id and are passed as
                // they are.
                if (display != null) {
                    options.setLaunchDisplayId(display.getDisplayId());
                }
                mContext.startActivity(chooserIntent, options.toBundle());
            } else {
                mContext.startActivity(chooserIntent);
            }
        } catch (Exception e) {
            Log.e(TAG, "onClickShare, Exception occurred : " + e);
        }
    }

    /**
     * Builds a new list that puts path first, followed by up to FILE_CACHE_LIMIT-1 entries of the
     * stored list. Example: stored "c;b;a" with new path d gives length 3, so a (index 2) is
     * deleted and the result is "d;c;b". A path that is already stored is not removed, so it can
     * appear twice.
     */
    private void updateCachedFiles(String path) {
        Context context = mContext;
        SharedPreferences sp = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        String pathList = sp.getString(PREFERENCE_KEY_CACHE_FILE_LIST, "");
        String[] array = pathList.split(NAME_SEPARATOR);
        StringBuilder sb = new StringBuilder(path);
        // The deletion happens only when the stored list is full. The entry at index
        // FILE_CACHE_LIMIT-1 is exactly the one left out of the new list.
        if (array.length >= FILE_CACHE_LIMIT) {
            FileUtils.deleteFile(array[FILE_CACHE_LIMIT-1]);
        }
        int recentFiles = Math.min(array.length, FILE_CACHE_LIMIT-1);
        for (int i = 0; i < recentFiles; i++) {
            sb.append(NAME_SEPARATOR).append(array[i]);
        }

        SharedPreferences.Editor editor = sp.edit();
        editor.putString(PREFERENCE_KEY_CACHE_FILE_LIST, sb.toString());
        // apply updates the in-memory preferences at once and writes to disk asynchronously.
        editor.apply();
    }
}
