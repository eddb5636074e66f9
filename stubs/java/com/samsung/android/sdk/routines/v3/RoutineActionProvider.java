// Stand-in for the Routines SDK's provider, which the routines app calls to check and perform the
// app's routine actions: call "is_supported" or "perform_action" with arg: the action's tag (extra
// "context_id" long: the routine's run). The action handler RoutineSdkProvider keeps answers:
// "support_status", or "result_code" from the action's result callback.
package com.samsung.android.sdk.routines.v3;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.samsung.android.sdk.routines.v3.data.ParameterValues;
import com.samsung.android.sdk.routines.v3.interfaces.RoutineActionHandler;

public class RoutineActionProvider extends ContentProvider {
    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        RoutineActionHandler handler = RoutineSdkProvider.getInstance().getActionHandler();
        if (handler == null || arg == null) {
            return null;
        }
        long contextId = extras != null ? extras.getLong("context_id") : 0;
        Bundle reply = new Bundle();
        switch (method) {
            case "is_supported":
                reply.putString("support_status", handler.isSupported(getContext(), arg).name());
                break;
            case "perform_action":
                handler.onPerformAction(getContext(), arg, new ParameterValues(), contextId,
                        result -> reply.putString("result_code", result.getResultCode().name()));
                break;
            default:
                return null;
        }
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
