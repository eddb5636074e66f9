/*
 * Drives one clip session. It builds the crop view through a factory. When the user finishes a
 * selection, it resolves an output file path, starts a data collector on it and watches the file
 * as it grows. The collector reports back through a completion listener. The crop rectangle, point
 * list, saved path, repository and foreground app name gathered along the way then go to a preview
 * intent builder, which launches the preview. setFactory must run before initView or setView,
 * because creating the crop view goes through the factory.
 */
package com.samsung.android.app.smartselect.clip;

import com.samsung.android.app.smartcapture.baseutil.device.DeviceUtils;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.samsung.android.app.smartcapture.R;
import com.samsung.android.app.smartselect.SmartClipMainService;
import com.samsung.android.app.smartselect.collector.ClipDataCollectListener;
import com.samsung.android.app.smartselect.collector.ClipDataCollector;
import com.samsung.android.app.smartselect.collector.ClipDataCollectorParams;
import com.samsung.android.app.smartselect.factory.ClipperFactory;
import com.samsung.android.app.smartselect.filelooker.FileLooker;
import com.samsung.android.app.smartselect.filelooker.FileSizeUpdateListner;
import com.samsung.android.app.smartselect.intentbuilder.IntentBuilder;
import com.samsung.android.app.smartselect.view.CropViewBackKeyListener;
import com.samsung.android.app.smartselect.view.CropViewFileSizeUpdateListener;
import com.samsung.android.app.smartselect.view.CropViewSelectListener;
import com.samsung.android.app.smartselect.view.SelectableCropView;
import com.samsung.android.app.util.SmartCaptureUtils;
import com.samsung.android.content.smartclip.SemSmartClipDataRepository;

import java.util.ArrayList;

public class ClipperRunner {

	private static final String TAG = ClipperRunner.class.getSimpleName();

	private SmartClipMainService mMainService;
	/**
	 * The current crop view. initView and setView replace it, and it is checked by type in the
	 * back-key, file-size and clear paths to reach optional capabilities.
	 */
	private View mCropView;
	private ClipperFactory mClipperFactory;
	private IntentBuilder mPreviewIntentBuilder;
	private ClipDataCollector mClipDataCollector;
	private FileLooker mFileLooker;

	// passed down to the intent builder
	private Rect mCropRect;
	private ArrayList<Point> mCropPointList;
	private String mSavedFilePath;
	private SemSmartClipDataRepository mRepository;
	/**
	 * Name of the foreground app at selection time; it picks the file path and is also handed to
	 * the preview.
	 */
	private String mTopApplication;

	public ClipperRunner(SmartClipMainService service) {
		mMainService = service;
	}

	/**
	 * Adds a new crop view without removing the container's existing children; setView is the
	 * variant that clears them first.
	 */
	public void initView() {
		Log.d(TAG, "initView()");
		FrameLayout frameLayout = (FrameLayout) mMainService.findViewById(R.id.crop_view_container);
		mCropView = createCropView();
		frameLayout.addView(mCropView);
	}

	public void setView() {
		Log.d(TAG, "setView()");
		FrameLayout frameLayout = (FrameLayout) mMainService.findViewById(R.id.crop_view_container);
		frameLayout.removeAllViews();
		mCropView = createCropView();
		frameLayout.addView(mCropView);
	}

	public void setFactory(ClipperFactory clipperFactory) {
		Log.d(TAG, "setFactory()");
		mClipperFactory = clipperFactory;
	}

	/**
	 * Needs mClipperFactory to be set; the created view reports selection and recording events to
	 * mCropViewSelectListener.
	 */
	private View createCropView() {
		Log.d(TAG, "createCropView()");
		return mClipperFactory.createCropView(mMainService.getContext(), mCropViewSelectListener);
	}

	/**
	 * Receives selection and recording events from the crop view and starts or ends data
	 * collection accordingly.
	 */
	private CropViewSelectListener mCropViewSelectListener = new CropViewSelectListener() {
		@Override
		public void onSelectComplete(Rect rect, ArrayList<Point> cropPointList, int DownScaleRate) {
			Log.d(TAG, "onSelectComplete() cropRect : " + rect);

			mCropRect = rect;
			// A new file looker is made for each selection, so the record callbacks below act on
			// the one from the latest selection.
			mFileLooker = mClipperFactory.createFileLooker(mMainService.getContext());
			mCropPointList = cropPointList;

			mTopApplication = DeviceUtils.getTopMostApplicationName(mMainService.getContext());
			// When the looker returns null, no collector is created and no file watch starts, but
			// mFileLooker is already set for the record callbacks.
			String filePath = mFileLooker.getFilePath(mTopApplication);

			if(filePath == null){
				Log.e(TAG, "mCropViewSelectListener::onSelectComplete() filePathName is null.");
			}else{
				ClipDataCollectorParams params = new ClipDataCollectorParams(rect, filePath, DownScaleRate);

				// The collector is built per selection with this rect, and its completion callback
				// is mClipDataCollectListener; it must exist before start is called.
				createClipDataCollector(rect);
				mClipDataCollector.start(params);
				// The file watch starts after the collector so size updates reach the crop view
				// while recording.
				mFileLooker.lookStartFile(mFileSizeUpdateListner);
			}
		}

		@Override
		public void onRecordFinish() {
			// The collector is still null if no selection has yet produced a file path.
			if (mClipDataCollector != null) {
				mClipDataCollector.stop();
			}
			mFileLooker.lookEndFile();
		}

		@Override
		public void onRecordCancel() {
			if (mClipDataCollector != null) {
				mClipDataCollector.cancel();
			}
			mFileLooker.lookEndFile();
		}
	};

	/**
	 * Forwards file size updates only to crop views that implement the size-update interface;
	 * other views ignore them.
	 */
	private FileSizeUpdateListner mFileSizeUpdateListner = new FileSizeUpdateListner() {
		@Override
		public void onFileSizeUpdate(long fileSize) {
			if(mCropView instanceof CropViewFileSizeUpdateListener){
				CropViewFileSizeUpdateListener cropView = (CropViewFileSizeUpdateListener) mCropView;
				cropView.onUpdateFileSize(fileSize);
			}
		}
	};


	// data collector
	private void createClipDataCollector(Rect rect) {
		mClipDataCollector = mClipperFactory.createClipDataCollector(mMainService, rect, mClipDataCollectListener);
	}

	/**
	 * Called by the collector when its data is ready. It stores the results and launches the
	 * preview; the GIF collector passes a null repository.
	 */
	ClipDataCollectListener mClipDataCollectListener = new ClipDataCollectListener() {

		@Override
		public void onClipDataCollectComplete(SemSmartClipDataRepository repository, String savedFilePath) {
			mRepository = repository;
			mSavedFilePath = savedFilePath;

			launchPreview();
		}
	};

	// intent builder
	private void launchPreview() {
		// A new builder is made for each launch. Every value set here comes from fields filled in
		// onSelectComplete and the completion callback.
		mPreviewIntentBuilder = mClipperFactory.createPreviewIntentBuilder(mMainService);
		mPreviewIntentBuilder.setRect(mCropRect);
		mPreviewIntentBuilder.setSavedFilePath(mSavedFilePath);
		mPreviewIntentBuilder.setSmartClipDataRepository(mRepository);
		mPreviewIntentBuilder.setCropPointList(mCropPointList);
		mPreviewIntentBuilder.setTopApplication(mTopApplication);
		mPreviewIntentBuilder.launchIntent(mMainService);
	}

	/**
	 * Only a crop view that handles the back key gets it, and only then is a running collection
	 * cancelled; the file watch is not ended here, while cancelDataCollect ends both.
	 */
	public void onBackKeyPressed() {
		if (mCropView instanceof CropViewBackKeyListener) {
			Log.d(TAG, "CropViewBackKeyListener onBackKeyPressed()");
			CropViewBackKeyListener cropViewBackKeyListener = (CropViewBackKeyListener) mCropView;
			cropViewBackKeyListener.onBackKeyPressed();
			if (mClipDataCollector != null) {
				mClipDataCollector.cancel();
			}
		}
	}

	/**
	 * Both null checks allow this call before any selection has happened.
	 */
	public void cancelDataCollect() {
		if (mClipDataCollector != null) {
			mClipDataCollector.cancel();
		}

		if(mFileLooker != null){
			mFileLooker.lookEndFile();
		}
	}

	/**
	 * Acts only on selectable crop views: it resets the selection area and runs the toolbar
	 * animation with false.
	 */
	public void clearCropView() {
		if (mCropView instanceof SelectableCropView) {
			((SelectableCropView)mCropView).clearCropAreaPosition(true);
			((SelectableCropView)mCropView).startToolBarShowAnimation(false);
		}
	}


}
