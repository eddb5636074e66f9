// Stand-in for the Bixby 2 SDK's provider, which the Bixby agent calls to run one of the app's
// actions: call "execute_action" with arg: the action name and extras: its parameters. The handler
// Sbixby keeps for the name runs it with its result callback; the result (a JSON text) comes back
// under "result" when the handler answers at once, and each result is written to the log (an
// action that binds a service answers later). An action no handler was added for reaches no
// handler: the call answers null.
package com.samsung.android.sdk.bixby2;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.samsung.android.sdk.bixby2.action.ActionHandler;

public class BixbyActionProvider extends ContentProvider {
    private static final String TAG = "BixbyActionProvider";

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Sbixby sbixby = Sbixby.getInstance();
        ActionHandler handler = sbixby != null ? sbixby.getActionHandler(arg) : null;
        if (!"execute_action".equals(method) || handler == null) {
            Log.i(TAG, "no handler for " + method + " " + arg);
            return null;
        }
        Bundle reply = new Bundle();
        handler.executeAction(getContext(), arg, extras != null ? extras : new Bundle(), result -> {
            Log.i(TAG, arg + " result: " + result);
            reply.putString("result", result);
        });
        return reply;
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
