/*
 * Captures the screen and extracts smart clip data for a selected rectangle on a background
 * thread, then reports both on the main thread. doInBackground reads the params, clips the target
 * rect to the screen and captures either a converted reverse-landscape area or a plain screenshot.
 * It then extracts the repository and writes the capture as JPEG to the given path. onPostExecute
 * hands the repository and path to the listener, reading fields that doInBackground wrote before
 * it.
 */
package com.samsung.android.app.smartselect.collector;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.util.Log;

import com.samsung.android.app.smartselect.SmartClipMainService;
import com.samsung.android.app.smartselect.util.SmartClipUtils;
import com.samsung.android.content.smartclip.SemRemoteAppDataExtractionManager;
import com.samsung.android.content.smartclip.SemSmartClipDataRepository;
import com.samsung.android.content.smartclip.SemSmartClipMetaTagArray;

public class ExtractSmartClipDataAsyncTask extends AsyncTask<ExtractSmartClipDataAsyncTaskParams, Void, Boolean> {

	private final String TAG = ExtractSmartClipDataAsyncTask.class.getSimpleName();
	private SmartClipMainService mContext;
	private Rect mSelectedRect;
	private String mFilePathName;
	private ClipDataCollectListener mClipDataCollectListener;
	private SemSmartClipDataRepository mExtractedRepository;
	/**
	 * Set when background work begins so onPostExecute can log the total time.
	 */
	private long mStartTime = 0;

	@Override
	protected Boolean doInBackground(ExtractSmartClipDataAsyncTaskParams... params) {
		mStartTime = System.currentTimeMillis();
		Log.d(TAG, "doInBackground");

		mContext = params[0].mContext;
		mSelectedRect = params[0].mCropRect;
		mFilePathName = params[0].mFilePathName;
		mClipDataCollectListener = params[0].mClipDataCollectListener;
		Bitmap newBitmap = null;

		// Screen bounds used to clip the selection to the screen.
		Point screenSize = SmartClipUtils.getScreenSize(mContext);
		Rect screenRect = new Rect(0, 0, screenSize.x, screenSize.y);
		Rect targetRect = mSelectedRect;
		if (targetRect == null || targetRect.width() == 0 || targetRect.height() == 0) {
			Log.e(TAG, "doInBackground : incorrect target rect - " + targetRect);
			targetRect = new Rect(mSelectedRect);
		} else {
			// intersect changes targetRect in place, and targetRect is the same object as
			// mSelectedRect and the caller's crop rect, so extraction uses the clipped bounds. For
			// example, (-20, 100, 300, 400) on a 1080-wide screen becomes (0, 100, 300, 400); if
			// the rects don't overlap, intersect returns false and leaves it unchanged.
			targetRect.intersect(screenRect);
		}
		// full screen image capture (8: reverse landscape)
		if (SmartClipUtils.getCurrentOrientaion(mContext) == 8
				&& SmartClipUtils.hasNavigationBar(mContext)
				&& SmartClipUtils.isImmersiveModeOn(mContext) == false) {
			// Both the selection and the full-screen rect are converted, so extraction and the
			// captured image share reverse-landscape coordinates.
			mSelectedRect = SmartClipUtils.convertRectForReverseLandScape(mContext,
					params[0].mCropRect);

			Rect cropRect = SmartClipUtils.convertRectForReverseLandScape(mContext,
					screenRect);
			// The requested output size equals the converted rect's own size.
			Bitmap bitmap = SmartClipUtils.captureRectScreen(mContext, cropRect,
					cropRect.width(), cropRect.height());
			newBitmap = bitmap;
		} else {
			newBitmap = SmartClipUtils.captureScreen(mContext);
		}
		// Extraction follows the capture and reads mSelectedRect, which may have been converted
		// above.
		mExtractedRepository = extractSmartClipData();

		// A failed capture only skips saving; the task still returns true, and the listener still
		// receives the path.
		if(newBitmap != null){
			saveBitmapToFile(newBitmap, mFilePathName);
		}

		return true;
	}

	protected void onPostExecute(Boolean result) {
		Log.d(TAG, "onPostExecute : result = " + result);
		// Logs an assertion when no listener was supplied; the check below still avoids calling
		// through null.
		SmartClipUtils.ASSERT.e(mClipDataCollectListener != null);
		if (mClipDataCollectListener != null) {
			mClipDataCollectListener.onClipDataCollectComplete(mExtractedRepository, mFilePathName);
		}

		long elapsedTime = System.currentTimeMillis() - mStartTime;
		Log.d(TAG, "onPostExecute : elapsed = " + elapsedTime);
		super.onPostExecute(result);
	}

	/**
	 * The returned repository is never null.
	 */
	private SemSmartClipDataRepository extractSmartClipData() {
		SemSmartClipDataRepository repository = null;
		try {
			// Asks the platform extraction manager for data under mSelectedRect using this service
			// window's token; any RuntimeException falls through to the empty-repository path
			// below.
			SemRemoteAppDataExtractionManager m = new SemRemoteAppDataExtractionManager(mContext);
			if (m != null) {
				// NOTE - hard-coded to 0
				repository = m.getSmartClipDataByScreenRect(mSelectedRect, mContext.getWindow()
						.getDecorView().getWindowToken(), 0);
			}
		} catch (RuntimeException e) {
			Log.e(TAG, "extractSmartClipData : Exception thrown - " + e);
			e.printStackTrace();
			repository = null;
		}

		// A null result or a failure is replaced by an empty repository typed as image content.
		if (repository == null) {
			Log.e(TAG, "extractSmartClipData : repository is null! Creating empty repository...");
			repository = new SemSmartClipDataRepository();
			repository.setContentType("image");
		} else {
			Log.d(TAG, "extractSmartClipData : content rect from repository : " + repository.getContentRect());
		}

		// For one specific app package, the text, HTML, file-path HTML, URL and title tags are
		// removed before the repository is returned.
		if ("flipboard.app".equals(repository.getAppPackageName())) {
			Log.d(TAG, "extractSmartClipData : Target app is flipboard. discarding meta tags...");
			SemSmartClipMetaTagArray tags = repository.getAllMetaTags();
			tags.removeMetaTags("plain_text");
			tags.removeMetaTags("html");
			tags.removeMetaTags("file_path_html");
			tags.removeMetaTags("url");
			tags.removeMetaTags("title");
		}
		return repository;
	}

	private void saveBitmapToFile(Bitmap targetImage, String FilePath) {
		Log.d(TAG, "saveFile :" + FilePath);
		// Always encoded as JPEG, whatever the file name's extension.
		SmartClipUtils.encodeImageToFile(targetImage, FilePath, Bitmap.CompressFormat.JPEG);
	}

	/**
	 * Captures the whole screen and cuts out targetBounds; returns null when either the bounds or
	 * the capture is null.
	 */
	private Bitmap getCropBitmap(Rect targetBounds) {
		Bitmap targetImage = SmartClipUtils.captureScreen(mContext);
		Bitmap cropBitmap = null;
		if (targetBounds != null && targetImage != null) {
			cropBitmap = Bitmap.createBitmap(targetImage, targetBounds.left, targetBounds.top,
					targetBounds.width(), targetBounds.height());
		}
		return cropBitmap;
	}

}
