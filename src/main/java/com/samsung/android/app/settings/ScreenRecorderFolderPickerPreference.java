/*
 * Folder picker setting for where screen recordings are saved. It starts from the recording save
 * info held by MediaSaveUtil, labels its row for recordings, and writes the save info back
 * whenever a new path is set.
 */
package com.samsung.android.app.settings;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.preference.PreferenceViewHolder;

import com.samsung.android.app.smartcapture.R;
import com.samsung.android.app.smartcapture.baseutil.file.MediaSaveUtil;

public class ScreenRecorderFolderPickerPreference extends FolderPickerPreference{
    protected static final String TAG = ScreenRecorderFolderPickerPreference.class.getSimpleName();
    /**
     * The shorter constructors all chain to the four-argument one, passing null attributes and 0
     * for any missing style values.
     */
    public ScreenRecorderFolderPickerPreference(Context context) {
        this(context,null);
    }
    public ScreenRecorderFolderPickerPreference(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public ScreenRecorderFolderPickerPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }
    public ScreenRecorderFolderPickerPreference(
            Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // Loads the stored screen recording save info into the inherited mCurrentSaveInfo after
        // the superclass constructor has run.
        mCurrentSaveInfo = MediaSaveUtil
                .getScreenRecordingSaveInfo(context);
    }
    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        // The null check leaves the row unchanged when its layout lacks this title view.
        TextView titleText = (TextView) holder.itemView.findViewById(R.id.folder_picker_pref_title);
        if (titleText != null) {
            titleText.setText(mContext.getResources().getString(R.string.settings_folder_picker_screen_recordings_in));
        }
    }

    @Override
    public void setCurrentSavePath(Uri uri, String path) {
        // The superclass call runs first, then mCurrentSaveInfo is written to the screen recording
        // store.
        super.setCurrentSavePath(uri, path);
        MediaSaveUtil.setScreenRecordingSaveInfo(mContext,mCurrentSaveInfo);
    }
}
