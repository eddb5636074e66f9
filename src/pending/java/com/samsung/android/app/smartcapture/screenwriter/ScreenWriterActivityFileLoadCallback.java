/*
 * Receives the outcome of a background file load for one ScreenWriterActivity. It drives the
 * activity through its post-load steps using static accessors that take the activity as this$0. A
 * cancel only hides progress and shows the toolbar. On completion it stores the result, builds the
 * pen page, re-reads the display size on desktop, and sets up the setting or crop view before
 * refreshing the layout. It then either finishes loading at once or reveals the page and schedules
 * delayed follow-ups.
 */
package com.samsung.android.app.smartcapture.screenwriter;

import android.graphics.Bitmap;
import android.os.Handler;
import android.view.WindowManager;

import com.samsung.android.app.smartcapture.baseutil.device.DexUtils;
import com.samsung.android.app.smartcapture.baseutil.log.Log;
import com.samsung.android.app.smartcapture.screenwriter.utils.ScreenWriterUtils;

/**
 * Callback for LoadFileTask; val$isInitSettingView forces a full setting-view init even when a
 * crop view already exists.
 */
class ScreenWriterActivityFileLoadCallback implements LoadFileTask.FileLoadInterface {
    /**
     * The flag is fixed when the load starts and is read only in onLoadComplete.
     */
    final boolean val$isInitSettingView;
    final ScreenWriterActivity this$0;

    public ScreenWriterActivityFileLoadCallback(final ScreenWriterActivity this$0, final boolean val$isInitSettingView) {
        this.this$0 = this$0;
        this.val$isInitSettingView = val$isInitSettingView;
    }

    @Override
    public void onLoadCancelled() {
        // A cancel stores no bitmap and builds no page; it only restores progress and toolbar
        // visibility.
        Log.i(ScreenWriterActivity.TAG, "LoadFileTask:onCancelled()");
        ScreenWriterActivity.hideProgress(this.this$0);
        ScreenWriterActivity.getToolbarController(this.this$0).setToolbarVisibility(true);
    }

    @Override
    public void onLoadComplete(final Bitmap bitmap, final boolean mIsAnimatedImage) {
        // The bitmap and animated flag are stored on the activity before any later step in this
        // method runs.
        ScreenWriterActivity.setLoadedBitmap(this.this$0, bitmap);
        ScreenWriterActivity.setAnimatedImage(this.this$0, mIsAnimatedImage);
        // initPage gets the bitmap directly, together with the activity's file path, page option
        // and page flag. It also gets whether the transform type asks for bitmap output, and the
        // page init listener.
        ScreenWriterActivity.getSpenManager(this.this$0).initPage(bitmap, ScreenWriterActivity.getFilePath(this.this$0), ScreenWriterActivity.getPageOption(this.this$0), ScreenWriterActivity.getPageFlag(this.this$0), ScreenWriterUtils.isTransformToBitmap(ScreenWriterActivity.getTransformType(this.this$0)), ScreenWriterActivity.getPageInitListener(this.this$0));
        // When the UI is shown on a desktop display, the display size is re-read from the window
        // manager into the stored width and height.
        if (DexUtils.isUiDisplayedInDesktop(ScreenWriterActivity.getAppContext(this.this$0), ScreenWriterUtils.isCapturedOnDesktop(ScreenWriterActivity.getCaptureSource(this.this$0)))) {
            ((WindowManager)this.this$0.getSystemService("window")).getDefaultDisplay().getRectSize(ScreenWriterActivity.getDisplayRect(this.this$0));
            ScreenWriterActivity.setDisplayWidth(this.this$0, ScreenWriterActivity.getDisplayRect(this.this$0).width());
            ScreenWriterActivity.setDisplayHeight(this.this$0, ScreenWriterActivity.getDisplayRect(this.this$0).height());
        }
        // A missing crop view always triggers a full setting-view init; an existing but unready
        // one is only prepared.
        if (this.val$isInitSettingView || ScreenWriterActivity.getCropView(this.this$0) == null) {
            ScreenWriterActivity.initSettingView(this.this$0);
        } else if (!ScreenWriterActivity.getCropView(this.this$0).isReady()) {
            ScreenWriterActivity.prepareCropView(this.this$0);
        }
        // The layout is refreshed on every path, including when the crop view was already ready
        // and neither setup ran.
        ScreenWriterActivity.refreshLayout(this.this$0);
        // Without a pen view there is nothing to show, so loading finishes early and the progress
        // indicator is not hidden here.
        if (ScreenWriterActivity.getSpenView(this.this$0) == null) {
            Log.e(ScreenWriterActivity.TAG, "onPostExecute() finish - mSpenView is null.");
            ScreenWriterActivity.finishLoading(this.this$0);
            return;
        }
        // onSpenViewReady runs before hideProgress, so the progress indicator stays up until the
        // pen view has been set up.
        ScreenWriterActivity.onSpenViewReady(this.this$0);
        ScreenWriterActivity.hideProgress(this.this$0);
        // The cache is cleaned at 400 ms and the zoom button restored at 800 ms, both after the
        // page is shown.
        if (ScreenWriterActivity.getFilePath(this.this$0) != null && !ScreenWriterActivity.isHomeResume()) {
            ScreenWriterActivity.getToolbarController(this.this$0).refreshPenSettings();
            // new Handler() binds to the calling thread's looper, so both delayed tasks run on the
            // thread that delivered this callback.
            new Handler().postDelayed(() -> ScreenWriterUtils.cleanCacheFolder(ScreenWriterActivity.getAppContext(this.this$0), ScreenWriterActivity.getCacheFolderPath(this.this$0)), 400L);
            new Handler().postDelayed(() -> ScreenWriterActivity.getToolbarController(this.this$0).setZoomButton(ScreenWriterActivity.getZoomButtonState(this.this$0)), 800L);
            return;
        }
        final String tag = ScreenWriterActivity.TAG;
        final StringBuilder sb = new StringBuilder();
        sb.append("onPostExecute() finish - mFilePath : ");
        sb.append(ScreenWriterActivity.getFilePath(this.this$0));
        sb.append(" mIsHomeResume : ");
        sb.append(ScreenWriterActivity.isHomeResume());
        Log.i(tag, sb.toString());
        // finishLoading ends the no-pen-view and no-file-path routes. The follow-up route returns
        // without calling it.
        ScreenWriterActivity.finishLoading(this.this$0);
    }
}
