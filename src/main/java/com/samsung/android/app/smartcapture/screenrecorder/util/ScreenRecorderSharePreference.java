/*
 * A process-wide singleton wraps the "screenrecorder_preferences" SharedPreferences file. It
 * offers typed load and save calls, stores string lists as a single JSON array string, and
 * remembers one change listener. Every preference access holds one shared lock object, and most
 * methods catch and log exceptions; the loads then return the caller's default. The
 * "video_quality" key is also bridged to Settings.Global: the owner user (ID 0) writes it there on
 * save, and a secure-folder user reads it from there first on load, falling back to its own
 * preferences. Unregistering removes whichever listener the last successful registration stored.
 */
package com.samsung.android.app.smartcapture.screenrecorder.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.samsung.android.app.smartcapture.baseutil.device.DeviceUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class ScreenRecorderSharePreference {
    private static final String TAG = "ScreenRecorderSharePreference";
    /**
     * This instance is created eagerly, and all callers share it and its single lock.
     */
    private static final ScreenRecorderSharePreference instance = new ScreenRecorderSharePreference();
    /**
     * The field is public and non-final, and every method reads it on each call to name the file.
     */
    public static String PREFERENCES_SETTING = "screenrecorder_preferences";
    /**
     * This is set only after a successful registration. A second registration replaces it without
     * removing the first listener from SharedPreferences.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener mOnSharedPreferenceChangeListener;
    private final Object mSync = new Object();

    public static ScreenRecorderSharePreference getInstance() {
        return instance;
    }

    /**
     * clear() removes every key in the file, and apply() writes asynchronously. This method has no
     * try/catch, unlike the other accessors.
     */
    public void clearPreferences(Context context) {
        synchronized (mSync) {
            SharedPreferences.Editor edit = context.getSharedPreferences(PREFERENCES_SETTING, Context.MODE_PRIVATE).edit();
            edit.clear();
            edit.apply();
        }
    }

    /**
     * Reads back the JSON text written by putStringArray, so ["a","b"] gives [a, b]. A missing
     * key, a null value or unparsable text all give an empty list, and optString turns non-string
     * items into text.
     */
    public ArrayList<String> getStringArray(Context context, String key) {
        String loadStringState = loadStringState(context, key, null);
        ArrayList<String> arrayList = new ArrayList<>();
        if (loadStringState != null) {
            try {
                JSONArray jSONArray = new JSONArray(loadStringState);
                for (int i = 0; i < jSONArray.length(); i++) {
                    arrayList.add(jSONArray.optString(i));
                }
            } catch (JSONException e) {
                Log.e(TAG, "Exception e : " + e);
            }
        }
        return arrayList;
    }

    public boolean loadBooleanState(Context context, String key, boolean defaultValue) {
        boolean result;
        synchronized (mSync) {
            try {
                // A missing key yields defaultValue from SharedPreferences. A stored value of
                // another type throws ClassCastException, which the catch also turns into
                // defaultValue.
                result = context.getSharedPreferences(PREFERENCES_SETTING, Context.MODE_MULTI_PROCESS).getBoolean(key, defaultValue);
            } catch (Exception e) {
                Log.e(TAG, "loadBooleanState, Exception occurred : " + e.toString());
                return defaultValue;
            }
        }
        return result;
    }

    public int loadIntState(Context context, String key, int defaultValue) {
        int result;
        synchronized (mSync) {
            try {
                // Like the boolean load, a wrong stored type ends in the catch and returns
                // defaultValue.
                result = context.getSharedPreferences(PREFERENCES_SETTING, Context.MODE_MULTI_PROCESS).getInt(key, defaultValue);
            } catch (Exception e) {
                Log.e(TAG, "loadIntState, Exception occurred : " + e.toString());
                return defaultValue;
            }
        }
        return result;
    }

    public String loadStringState(Context context, String key, String defaultValue) {
        synchronized (mSync) {
            try {
                // Secure folder users take the video quality shared through global settings
                if ("video_quality".equals(key) && DeviceUtils.isSecureFolderId(DeviceUtils.getUserId())) {
                    String string = Settings.Global.getString(context.getContentResolver(), "video_quality");
                    // Only a non-empty global value wins; null or "" falls through to the user's
                    // own preference.
                    if (string != null && !string.isEmpty()) {
                        return string;
                    }
                }
                String value = context.getSharedPreferences(PREFERENCES_SETTING, Context.MODE_MULTI_PROCESS).getString(key, defaultValue);
                return value;
            } catch (Exception e) {
                Log.e(TAG, "loadStringState, Exception occurred : " + e.toString());
                return defaultValue;
            }
        }
    }

    public void putStringArray(Context context, String key, ArrayList<String> listArray) {
        // An empty list stores null instead of "[]". SharedPreferences treats a null string as
        // removing the key, and getStringArray then returns an empty list either way.
        if (!listArray.isEmpty()) {
            JSONArray jSONArray = new JSONArray();
            int size = listArray.size();
            for (int i = 0; i < size; i++) {
                jSONArray.put(listArray.get(i));
            }
            // Items are written in list order as one string, so [a, b] becomes ["a","b"].
            saveStringState(context, key, jSONArray.toString());
            return;
        }
        saveStringState(context, key, null);
    }

    public void registerRecorderPreferenceChangeListener(Context context, SharedPreferences.OnSharedPreferenceChangeListener onSharedPreferenceChangeListener) {
        synchronized (mSync) {
            try {
                // SharedPreferences keeps registered listeners weakly, so the caller must hold its
                // own reference for callbacks to keep arriving.
                context.getSharedPreferences(PREFERENCES_SETTING, Context.MODE_PRIVATE).registerOnSharedPreferenceChangeListener(onSharedPreferenceChangeListener);
                // This is stored only after registration succeeds, so a failed call keeps the
                // previous listener for unregister.
                this.mOnSharedPreferenceChangeListener = onSharedPreferenceChangeListener;
            } catch (Exception e) {
                Log.e(TAG, "setOnScreenRecorderPreferenceChangeListener, Exception occurred : " + e);
            }
        }
    }

    public void saveBooleanState(Context context, String key, boolean value) {
        synchronized (mSync) {
            try {
                SharedPreferences.Editor edit = context.getSharedPreferences(PREFERENCES_SETTING, Context.MODE_MULTI_PROCESS).edit();
                edit.putBoolean(key, value);
                edit.apply();
            } catch (Exception e) {
                Log.e(TAG, "saveBooleanState, Exception occurred : " + e.toString());
            }
        }
    }

    public void saveIntState(Context context, String key, int value) {
        synchronized (mSync) {
            try {
                SharedPreferences.Editor edit = context.getSharedPreferences(PREFERENCES_SETTING, Context.MODE_MULTI_PROCESS).edit();
                edit.putInt(key, value);
                edit.apply();
            } catch (Exception e) {
                Log.e(TAG, "saveIntState, Exception occurred : " + e.toString());
            }
        }
    }

    public void saveStringState(Context context, String key, String value) {
        synchronized (mSync) {
            try {
                // The owner user mirrors the video quality into global settings
                if ("video_quality".equals(key) && DeviceUtils.getUserId() == 0) {
                    // The global write comes before the local one. An exception here jumps to the
                    // catch and skips the local save as well.
                    Settings.Global.putString(context.getContentResolver(), "video_quality", value);
                }
                SharedPreferences.Editor edit = context.getSharedPreferences(PREFERENCES_SETTING, Context.MODE_MULTI_PROCESS).edit();
                // A null value removes the key, which is how putStringArray clears a list.
                edit.putString(key, value);
                edit.apply();
            } catch (Exception e) {
                Log.e(TAG, "loadBooleanState, Exception occurred : " + e.toString());
            }
        }
    }

    public void unregisterRecorderPreferenceChangeListener(Context context) {
        synchronized (mSync) {
            try {
                // This passes the last stored listener, which is null if no registration has
                // succeeded; the field is not cleared afterwards.
                context.getSharedPreferences(PREFERENCES_SETTING, Context.MODE_PRIVATE).unregisterOnSharedPreferenceChangeListener(this.mOnSharedPreferenceChangeListener);
            } catch (Exception e) {
                Log.e(TAG, "unregisterRecorderPreferenceChangeListener, Exception occurred : " + e);
            }
        }
    }
}
