/*
 * Abstract settings row that shows where captures are saved as a readable label: a volume label
 * (internal storage or SD card text) followed by the relative folder path. Callers supply the
 * location either as a content Uri with a content directory (setCurrentSavePath) or as an already
 * parsed save info (setSavePathText). Both store it in mCurrentSaveInfo and refresh the label. The
 * label view exists only after onBindViewHolder, so an update that arrives earlier is kept in the
 * field and applied at bind time. setEnable greys out the container and label together with the
 * preference itself.
 */
package com.samsung.android.app.settings;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.samsung.android.app.smartcapture.R;
import com.samsung.android.app.smartcapture.baseutil.device.DeviceUtils;
import com.samsung.android.app.smartcapture.baseutil.file.MediaSaveUtil;
import com.samsung.android.app.smartcapture.baseutil.log.Log;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public abstract class FolderPickerPreference extends Preference {
    protected static final String TAG = "FolderPickerPreference";
    /**
     * Last save location shown, read on every label refresh, including the one at bind time.
     */
    protected MediaSaveUtil.MediaSaveInfo mCurrentSaveInfo;
    /**
     * Bound views stay null until onBindViewHolder runs, so every use checks them first.
     */
    protected View mFolderPickerContainer;
    protected Context mContext;
    protected TextView mPathTextView;

    public FolderPickerPreference(Context context) {
        this(context, null);
    }

    public FolderPickerPreference(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FolderPickerPreference(Context context, AttributeSet attrs, int defStyleAttrs) {
        this(context, attrs, defStyleAttrs, 0);
    }

    public FolderPickerPreference(Context context, AttributeSet attrs, int defStyleAttrs, int defStyleRes) {
        super(context, attrs, defStyleAttrs, defStyleRes);
        // Every constructor funnels into this one, so all instances use the folder picker row
        // layout.
        setLayoutResource(R.layout.folder_picker_preference);
        mContext = context;
    }

    /**
     * Builds the label as a volume prefix plus the relative path; e.g. volume "external_primary"
     * with path "DCIM/Screenshots" gives the internal storage text followed by
     * "/DCIM/Screenshots".
     */
    private String extractFolderPickerText(MediaSaveUtil.MediaSaveInfo info, Context context) {
        String text;
        // Only the primary external volume counts as internal storage; any other volume name is
        // labelled as SD card.
        if (info.getVolumeName().equals("external_primary")) {
            text = context.getString(R.string.settings_folder_picker_internal_storage_text);
        } else {
            text = context.getString(R.string.settings_folder_pikcer_sd_card_text);
        }
        // An empty relative path leaves just the volume label, with no trailing separator.
        if (!info.getRelativePath().isEmpty()) {
            text = new StringBuilder(text).append(File.separator).append(info.getRelativePath()).toString();
        }
        // Reverse the path segments for right-to-left layouts
        if (DeviceUtils.isLayoutRtl(context)) {
            // Segments are split on "/" and rejoined in reverse order, so "A/B/C" becomes "C/B/A".
            List<String> raw = Arrays.asList(text.split("/"));
            Collections.reverse(raw);
            text = String.join("/", raw);
        }
        return text;
    }

    @Override
    public Context getContext() {
        // Returns the context given to the constructor.
        return mContext;
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        // Views are looked up again on each bind, and the label is then refreshed from the stored
        // save info.
        mFolderPickerContainer = holder.itemView.findViewById(R.id.folder_picker_container);
        mPathTextView = (TextView) holder.itemView.findViewById(R.id.folder_picker_pref_path);
        updatePathTextView();
    }

    public void setCurrentSavePath(Uri uri, String contentDirectory) {
        Log.i(TAG, "uri : " + uri);
        // getPath() starts with "/", so the first character is dropped before parsing; e.g. "/a/b"
        // is passed on as "a/b".
        mCurrentSaveInfo = MediaSaveUtil.extractSaveInfoData(uri.getPath().substring(1), contentDirectory);

        Log.i(TAG, "mCurrentSaveInfo : " + mCurrentSaveInfo);
        updatePathTextView();
    }

    /**
     * Always changes the preference state; the container and label follow only once the row has
     * been bound.
     */
    public void setEnable(boolean enabled) {
        setEnabled(enabled);
        if (mFolderPickerContainer != null) {
            mFolderPickerContainer.setEnabled(enabled);
            if (mPathTextView != null) {
                mPathTextView.setEnabled(enabled);
            }
        }
    }

    public void setSavePathText(MediaSaveUtil.MediaSaveInfo mediaSaveInfo) {
        mCurrentSaveInfo = mediaSaveInfo;
        updatePathTextView();
    }

    /**
     * Does nothing until a label view is bound; onBindViewHolder calls it again at that point.
     */
    public void updatePathTextView() {
        if (mPathTextView != null) {
            String formatted = extractFolderPickerText(mCurrentSaveInfo, mContext);
            mPathTextView.setText(formatted);
        }
    }
}
