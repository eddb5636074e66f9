/*
 * Folder picker setting for where screenshots are saved. It loads the screenshot save info from
 * MediaSaveUtil on construction, shows a screenshot-specific title when bound, and stores the save
 * info again after each path change.
 */
package com.samsung.android.app.settings;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.preference.PreferenceViewHolder;

import com.samsung.android.app.smartcapture.R;
import com.samsung.android.app.smartcapture.baseutil.file.MediaSaveUtil;

public class ScreenshotFolderPickerPreference extends FolderPickerPreference {
    protected static final String TAG = ScreenshotFolderPickerPreference.class.getSimpleName();
    /**
     * Each shorter constructor delegates down to the four-argument form, filling null attributes
     * and 0 style values.
     */
    public ScreenshotFolderPickerPreference(Context context) {
        this(context,null);
    }
    public ScreenshotFolderPickerPreference(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public ScreenshotFolderPickerPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }
    public ScreenshotFolderPickerPreference(
            Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // Runs after the superclass constructor and overwrites the inherited mCurrentSaveInfo with
        // the stored screenshot location.
        mCurrentSaveInfo = MediaSaveUtil
                .getScreenshotSaveInfo(context);
    }
    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        // Skipped when the bound layout has no title view with this id.
        TextView titleText = (TextView) holder.itemView.findViewById(R.id.folder_picker_pref_title);
        if (titleText != null) {
            titleText.setText(mContext.getResources().getString(R.string.settings_folder_picker_screenshots_in));
        }
    }

    @Override
    public void setCurrentSavePath(Uri uri, String path) {
        // Persists mCurrentSaveInfo to the screenshot store only after the superclass has handled
        // the new path.
        super.setCurrentSavePath(uri, path);
        MediaSaveUtil.setScreenshotSaveInfo(mContext,mCurrentSaveInfo);
    }
}
