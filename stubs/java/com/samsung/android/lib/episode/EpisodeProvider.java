// Stands in for the vendor backup library's EpisodeProvider, the provider base that the backup and
// "Scene" framework calls; the library has only its constants (EternalContract) in the tree. call()
// answers EternalContract's methods: get_uid, get_version, get_dtd_ver, get_label (the key set),
// get_value and get_value_all (scenes as Bundles under "sceneList"), get_test_value (arg: a key),
// set_value (scenes under "sceneList", or one scene from arg = key with extras "value" and
// "defaultValue"; results under "sceneResult") and validate.
package com.samsung.android.lib.episode;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class EpisodeProvider extends ContentProvider {
    public abstract String getUID();

    public abstract String getVersion();

    public abstract List<String> getKeySet();

    public abstract List<Scene> getValues(List<String> keys);

    public abstract List<SceneResult> setValues(SourceInfo sourceInfo, List<Scene> scenes);

    public abstract List<Scene> getTestScenes(String key);

    public abstract boolean isValid(Scene scene, Scene expected);

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Bundle reply = new Bundle();
        switch (method) {
            case EternalContract.METHOD_GET_UID:
                reply.putString(EternalContract.EXTRA_UID, getUID());
                break;
            case EternalContract.METHOD_GET_VERSION:
                reply.putString(EternalContract.EXTRA_VERSION, getVersion());
                break;
            case EternalContract.METHOD_GET_DTD_VER:
                reply.putString(EternalContract.EXTRA_DTD_VERSION, EpisodeConstant.DTD_VERSION);
                break;
            case EternalContract.METHOD_GET_KEY_SET:
                reply.putStringArrayList(EternalContract.EXTRA_KEY_LIST, new ArrayList<>(getKeySet()));
                break;
            case EternalContract.METHOD_GET_VALUES:
            case EternalContract.METHOD_GET_VALUE_ALL: {
                List<String> keys = EternalContract.METHOD_GET_VALUE_ALL.equals(method) ? getKeySet()
                        : arg != null ? Collections.singletonList(arg)
                        : extras != null ? extras.getStringArrayList(EternalContract.EXTRA_KEY_LIST) : null;
                reply.putParcelableArrayList(EternalContract.EXTRA_SCENE_LIST, toBundles(getValues(keys)));
                break;
            }
            case EternalContract.METHOD_GET_TEST_VALUES:
                reply.putParcelableArrayList(EternalContract.EXTRA_SCENE_LIST, toBundles(getTestScenes(arg)));
                break;
            case EternalContract.METHOD_SET_VALUES: {
                List<Scene> scenes = new ArrayList<>();
                if (arg != null) {
                    Bundle scene = extras != null ? new Bundle(extras) : new Bundle();
                    scene.putString(EternalContract.EXTRA_UID, arg);
                    scenes.add(Scene.fromBundle(scene));
                } else if (extras != null && extras.getParcelableArrayList(EternalContract.EXTRA_SCENE_LIST) != null) {
                    for (Bundle scene : extras.<Bundle>getParcelableArrayList(EternalContract.EXTRA_SCENE_LIST)) {
                        scenes.add(Scene.fromBundle(scene));
                    }
                }
                ArrayList<Bundle> results = new ArrayList<>();
                for (SceneResult result : setValues(SourceInfo.fromBundle(extras), scenes)) {
                    results.add(result.toBundle());
                }
                reply.putParcelableArrayList(EternalContract.EXTRA_SCENE_RESULT, results);
                break;
            }
            case EternalContract.METHOD_VALIDATE: {
                List<Scene> current = getValues(Collections.singletonList(arg));
                Scene expected = extras != null ? Scene.fromBundle(extras) : null;
                reply.putBoolean(EternalContract.EXTRA_SCENE_VALIDATION,
                        !current.isEmpty() && isValid(current.get(0), expected));
                break;
            }
            default:
                return null;
        }
        return reply;
    }

    private static ArrayList<Bundle> toBundles(List<Scene> scenes) {
        ArrayList<Bundle> bundles = new ArrayList<>();
        for (Scene scene : scenes) {
            bundles.add(scene.toBundle());
        }
        return bundles;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
