/*
 * Backs up and restores one boolean setting, the AI drawing mode, through content-provider calls.
 * getKeySet reports that single key. getValues reads is_enabled from the capture authority and
 * wraps it in a Scene builder whose default is false. setValues writes a restored value to the
 * sketchbook authority. Both return null for any other key.
 */
package com.samsung.android.app.settings;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Bundle;

import com.samsung.android.app.smartcapture.baseutil.backupandrestore.BackupNRestoreManager;
import com.samsung.android.app.smartcapture.baseutil.log.Logger;
import com.samsung.android.lib.episode.Scene;
import com.samsung.android.lib.episode.SceneResult;

import java.util.ArrayList;
import java.util.List;

public class AiDrawingBnRManager extends BackupNRestoreManager {
    public static final String AUTHORITY_FOR_CAPTURE = "com.samsung.android.aidrawing.ConfigProvider";
    public static final String AUTHORITY_FOR_SKETCHBOOK = "com.samsung.android.app.sketchbook.ConfigProvider";
    public static final String DRAWING_ASSIST_CONFIG_GET = "drawing_assist_config_get";
    public static final String DRAWING_ASSIST_CONFIG_SET = "drawing_assist_config_set";
    public static final String ENABLED = "is_enabled";
    public static final String KEY_AI_DRAWING_MODE = "/SamsungCapture/AiDrawing/AiDrawingMode";
    private final Logger log = Logger.getLogger("AiDrawingBnRManager");

    @Override
    public List<String> getKeySet() {
        ArrayList<String> keySet = new ArrayList<>();
        keySet.add(KEY_AI_DRAWING_MODE);
        return keySet;
    }

    @Override
    public Scene.Builder getValues(Context context, String key) {
        Scene.Builder builder = new Scene.Builder(key);
        // Keys other than KEY_AI_DRAWING_MODE get a null builder.
        if (key.equals(KEY_AI_DRAWING_MODE)) {
            ContentResolver contentResolver = context.getContentResolver();
            // Reads from the capture authority but restores to the sketchbook one; a missing provider
            // or null bundle from the provider yields false.
            Bundle bundleRet = null;
            try {
                bundleRet = contentResolver.call(AUTHORITY_FOR_CAPTURE, DRAWING_ASSIST_CONFIG_GET, null, null);
            } catch (Exception e) {
                log.error("getValues error : " + e);
            }
            builder.setValue(Boolean.valueOf(bundleRet != null && bundleRet.getBoolean(ENABLED)));
            // Marks false as the default, so the restore side can tell an unchanged setting apart.
            builder.setDefault(false);
        } else {
            builder = null;
        }
        return builder;
    }

    @Override
    public SceneResult.Builder setValues(Context context, Scene scene) {
        SceneResult.Builder builder = new SceneResult.Builder(scene.getKey());
        if (scene.getKey().equals(KEY_AI_DRAWING_MODE)) {
            // A scene without a boolean value reads as false.
            boolean valueBoolean = scene.getValueBoolean(false);
            if (scene.isDefault()) {
                // Default values are skipped with a DEFAULT_VALUE error and the provider is not
                // called.
                builder.setResult(SceneResult.ResultType.RESULT_SKIP).setErrorType(SceneResult.ErrorType.DEFAULT_VALUE);
            } else {
                try {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean(ENABLED, valueBoolean);
                    ContentResolver contentResolver = context.getContentResolver();
                    contentResolver.call(AUTHORITY_FOR_SKETCHBOOK, DRAWING_ASSIST_CONFIG_SET, null, bundle);
                    // RESULT_OK is set only after the call returns; if the call throws, the
                    // builder is returned without a result.
                    builder.setResult(SceneResult.ResultType.RESULT_OK);
                } catch (Exception e) {
                    log.error("setValues error : " + e);
                }
            }
        } else {
            builder = null;
        }
        return builder;
    }
}
