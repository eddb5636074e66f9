/*
 * Implements four callback interfaces in one object and forwards each callback to a static method
 * on the owner stored in target, passing argument along with the callback's own values. Only
 * onReady looks at kind: 0 and 1 go to MainUiViewForStandAlone with a Bundle or a Runnable,
 * anything else goes to ImagePreparer with a nested PrepareListener. The other three callbacks
 * ignore kind, so an instance is only usable for the interface whose target and argument types it
 * was built with.
 */
package com.samsung.android.app.smartcapture.screenshot;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import com.samsung.android.app.smartcapture.baseutil.image.BitmapEncoder;
import com.samsung.android.app.smartcapture.baseutil.image.ImageFileManager;
import com.samsung.android.app.smartcapture.screenshot.toolbar.ImagePreparer;
import com.samsung.android.app.smartcapture.smartselect.preview.GifPreviewActivity;
import com.samsung.android.app.smartcapture.smartselect.preview.PreviewActivity;

import kotlinx.coroutines.DisposableHandle;

import handlers.CheckedChangeListener;

public final class CallbackDispatcher
        implements ImageFileManager.PrepareListener,
                PreviewActivity.PostExecutor,
                PreviewActivity.PostExecuteCallback,
                DisposableHandle {
    public final int kind;
    public final Object target;
    public final Object argument;

    public CallbackDispatcher(int iArg, Object owner, Object args) {
        kind = iArg;
        target = owner;
        argument = args;
    }

    @Override
    public void onReady(BitmapEncoder.Result result, String s, Bitmap bitmap) {
        // kind selects which owner receives the prepared image
        switch (kind) {
            case 0:
                 MainUiViewForStandAlone.onImageReadyWithExtras((MainUiViewForStandAlone)target, (Bundle)argument, result, s, bitmap);
                 break;
            case 1:
                MainUiViewForStandAlone.onImageReadyThenRun((MainUiViewForStandAlone)target, (Runnable)argument, result, s, bitmap);
                break;
            default:
                ImagePreparer.onImagePrepared((ImagePreparer)target, (ImageFileManager.PrepareListener)argument, result, s, bitmap);
                break;
        }
    }

    @Override
    public void onComplete(Uri uri) {
        PreviewActivity.onSaveComplete((PreviewActivity)target, (String)argument, uri);
    }

    @Override
    public void onPostExecute(Void aVoid) {
        GifPreviewActivity.onPostExecuteDone((GifPreviewActivity)target, (PreviewActivity.PostExecuteCallback)argument, aVoid);
    }

    @Override
    public void dispose() {
        ((CheckedChangeListener)target).handler.removeCallbacks((Runnable)argument);
    }
}
