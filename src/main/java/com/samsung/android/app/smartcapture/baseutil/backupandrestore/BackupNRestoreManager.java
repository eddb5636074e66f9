package com.samsung.android.app.smartcapture.baseutil.backupandrestore;

import android.content.Context;

import com.samsung.android.lib.episode.Scene;
import com.samsung.android.lib.episode.SceneResult;

import java.util.List;

/**
 * The Backup & Restore Manager.
 */
public abstract class BackupNRestoreManager {

    /**
     * Returns the values to be backed up as {@link Scene.Builder}.
     *
     * @param context  Application context
     * @param prefName Preference name
     * @return Values
     */
    public abstract Scene.Builder getValues(Context context,
                                            String prefName);

    /**
     * Returns the key set to back up.
     *
     * @return key set.
     */
    public abstract List<String> getKeySet();

    /**
     * Restores values and returns the result.
     *
     * @param context Application context
     * @param scene   A scene of backup data
     * @return {@link SceneResult.Builder}
     */
    public abstract SceneResult.Builder setValues(Context context,
                                                  Scene scene);

}
