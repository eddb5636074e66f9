package com.samsung.android.app.smartcapture.smartselect.clip;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

import com.samsung.android.app.smartcapture.baseutil.content.SmartClipDataExtractor;
import com.samsung.android.app.smartcapture.baseutil.device.DeviceUtils;
import com.samsung.android.app.smartcapture.baseutil.log.Log;
import com.samsung.android.app.smartcapture.smartselect.R;
import com.samsung.android.app.smartcapture.smartselect.SmartClipMainService;
import com.samsung.android.app.smartcapture.smartselect.collector.ClipDataCollectListener;
import com.samsung.android.app.smartcapture.smartselect.collector.ClipDataCollector;
import com.samsung.android.app.smartcapture.smartselect.collector.ClipDataCollectorParams;
import com.samsung.android.app.smartcapture.smartselect.factory.ClipperFactory;
import com.samsung.android.app.smartcapture.smartselect.filelooker.FileLooker;
import com.samsung.android.app.smartcapture.smartselect.filelooker.FileSizeUpdateListner;
import com.samsung.android.app.smartcapture.smartselect.intentbuilder.IntentBuilder;
import com.samsung.android.app.smartcapture.smartselect.view.CropView;
import com.samsung.android.app.smartcapture.smartselect.view.CropViewBackKeyListener;
import com.samsung.android.app.smartcapture.smartselect.view.CropViewFileSizeUpdateListener;
import com.samsung.android.app.smartcapture.smartselect.view.CropViewSelectListener;
import com.samsung.android.app.smartcapture.smartselect.view.ResizableCropView;
import com.samsung.android.app.smartcapture.smartselect.view.SelectableCropView;
import com.samsung.android.content.smartclip.SemSmartClipDataRepository;

import java.util.ArrayList;

/**
 * Runs one smart-select crop session for the main service: the factory of the chosen mode makes
 * the crop view; a finished selection starts the mode's clip data collector and file looker, and
 * the collected clip opens the mode's preview.
 */
public class ClipperRunner {
    private static final String TAG = ClipperRunner.class.getSimpleName();

    private final SmartClipMainService mMainService;
    private View mCropView;
    private ClipperFactory mClipperFactory;
    private ClipDataCollector mClipDataCollector;
    private FileLooker mFileLooker;

    private Rect mCropRect;
    private ArrayList<Point> mCropPointList;
    private String mTopApplication;
    private boolean mIsSelectionComplete;

    public ClipperRunner(SmartClipMainService service) {
        mMainService = service;
    }

    public void setFactory(ClipperFactory clipperFactory) {
        Log.d(TAG, "setFactory()");
        mClipperFactory = clipperFactory;
    }

    public void initView() {
        Log.d(TAG, "initView()");
        FrameLayout frameLayout = mMainService.findViewById(R.id.crop_view_container);
        mCropView = mClipperFactory.createCropView(mMainService.getContext(), mMainService, mCropViewSelectListener);
        frameLayout.addView(mCropView);
    }

    /** The crop view of a resizable mode starts on the given rect. */
    public void setHeroRect(Rect rect) {
        if (mCropView instanceof ResizableCropView) {
            ((ResizableCropView) mCropView).setHeroRect(rect);
        }
    }

    private final CropViewSelectListener mCropViewSelectListener = new CropViewSelectListener() {
        @Override
        public void onSelectComplete(Rect rect, ArrayList<Point> cropPointList, int downScaleRate) {
            Log.d(TAG, "onSelectComplete() cropRect : " + rect);
            mCropRect = rect;
            mCropPointList = cropPointList;
            mFileLooker = mClipperFactory.createFileLooker(mMainService.getContext());
            mTopApplication = DeviceUtils.getTopMostApplicationName(mMainService.getContext());
            String filePath = mFileLooker.getFilePath(mTopApplication);
            if (filePath == null) {
                Log.e(TAG, "onSelectComplete() filePathName is null.");
                return;
            }
            mClipDataCollector = mClipperFactory.createClipDataCollector(mMainService.getContext(), mMainService, rect,
                    mClipDataCollectListener);
            mClipDataCollector.start(new ClipDataCollectorParams(rect, filePath, downScaleRate));
            mFileLooker.lookStartFile(mFileSizeUpdateListner);
        }

        @Override
        public void onRecordFinish() {
            if (mClipDataCollector != null) {
                mClipDataCollector.stop();
            }
            if (mFileLooker != null) {
                mFileLooker.lookEndFile();
            }
        }

        @Override
        public void onRecordCancel() {
            cancelRecording();
        }
    };

    private final FileSizeUpdateListner mFileSizeUpdateListner = fileSize -> {
        if (mCropView instanceof CropViewFileSizeUpdateListener) {
            ((CropViewFileSizeUpdateListener) mCropView).onUpdateFileSize(fileSize);
        }
    };

    private final ClipDataCollectListener mClipDataCollectListener = new ClipDataCollectListener() {
        @Override
        public void onClipDataCollectComplete(SemSmartClipDataRepository repository,
                SmartClipDataExtractor.WebData webData, String gifImageFilePath, String previewImageFilePath) {
            mIsSelectionComplete = true;
            IntentBuilder previewIntentBuilder = mClipperFactory.createPreviewIntentBuilder(mMainService.getContext());
            previewIntentBuilder.setRect(mCropRect);
            previewIntentBuilder.setSavedFilePath(gifImageFilePath);
            previewIntentBuilder.setPreviewImagePath(previewImageFilePath);
            previewIntentBuilder.setWebData(webData);
            previewIntentBuilder.setSmartClipDataRepository(repository);
            previewIntentBuilder.setCropPointList(mCropPointList);
            previewIntentBuilder.setTopApplication(mTopApplication);
            previewIntentBuilder.launchIntent(mMainService.getContext(), mMainService);
        }
    };

    /** true once the clip is collected and its preview launched. */
    public boolean isSelectionComplete() {
        return mIsSelectionComplete;
    }

    /** true when the crop view took the back key. */
    public boolean onBackKeyPressed() {
        if (mCropView instanceof CropViewBackKeyListener) {
            Log.d(TAG, "CropViewBackKeyListener onBackKeyPressed()");
            ((CropViewBackKeyListener) mCropView).onBackKeyPressed();
            if (mClipDataCollector != null) {
                mClipDataCollector.cancel();
            }
            return true;
        }
        return false;
    }

    /** Cancels collecting; the selection stays complete only when keepSelection is true. */
    public void cancelDataCollect(boolean keepSelection) {
        if (mClipDataCollector != null) {
            mClipDataCollector.cancel();
        }
        if (mFileLooker != null) {
            mFileLooker.lookEndFile();
        }
        mIsSelectionComplete = keepSelection && mIsSelectionComplete;
    }

    public void cancelRecording() {
        if (mClipDataCollector != null) {
            mClipDataCollector.cancel();
        }
        if (mFileLooker != null) {
            mFileLooker.lookEndFile();
        }
    }

    public void clearCropView() {
        if (mCropView instanceof SelectableCropView) {
            ((SelectableCropView) mCropView).clearCropAreaPosition(true);
            ((SelectableCropView) mCropView).startToolBarShowAnimation(false);
        }
    }

    public void stopMagnifierView() {
        if (mCropView instanceof CropView) {
            ((CropView) mCropView).stopMagnifierController();
        }
    }
}
