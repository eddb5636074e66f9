package com.samsung.android.app.flashannotate;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;
import com.samsung.android.app.flashannotate.notification.FlashAnnotateNotificationManager;
import com.samsung.android.app.flashannotate.utils.Log;
import com.samsung.android.app.flashannotate.utils.SamsungAnalyticsUtils;
import com.samsung.android.app.flashannotate.widget.FlashAnnotateAnimation;
import com.samsung.android.app.flashannotate.widget.SettingView;
import com.samsung.android.app.smartcapture.R;
import com.samsung.android.sdk.pen.document.SpenPageDoc;
import com.samsung.android.sdk.pen.engine.SpenSimpleSurfaceView;

public class FlashAnnotateActivity extends Activity implements View.OnGenericMotionListener {
	public static final String TAG = FlashAnnotateActivity.class.getSimpleName();
	private static boolean mIsHomeResume = false;
	
	private StrokeManagerAsyncTask mStrokeMgrATask;
	private ShareTask mShareTask;
	private AodTask mAodTask;
	private Bitmap mBitmap;
	private Context mContext;
	private String mFilePath;
	private Uri mUriMediaImage; //saved image Uri
	private SpenPageDoc mPageDoc;
	private int mDegree;
	private SpenSimpleSurfaceView mSpenView;
	private int mActivityState = 0;
	private View mToolbarBottomView;
	private View mToolbarBottomViewBG;
	private View mToolbarTopView;
	private FlashAnnotateAnimation animation;
	private SettingView mSettingView;
	private boolean mCanScrollCapture;
	private int mOrigin;
	private int mSmartSelectToolType;
	private String mBixbyAppPakage;
	private boolean mIsNavigationBarVisible;
	private int mInitialOrientation;
	private String mOriginFIlePath;
	private boolean mMakeSmallBitmap;
	private boolean mBitmapHasAlpha;
	private boolean mScrollAnimationAlive;
	private boolean isCropped;
	
	
	/**
	 * Only origin 3 that is not a GIF drawing asks the provider. Any other origin, a null or empty
	 * cursor, or a value other than 1 gives false. An UnsupportedOperationException is logged and
	 * also gives false, and the cursor is always closed.
	 */
	private boolean isShowAod(int origin) {
		boolean supportSetAOD = false;
		if (origin == 3 && !isGIFDrawing(origin)) {
			Cursor cursor = null;
			try {
				int supportAODSetAs = 0;
				final Uri uri = Uri.parse("content://com.samsung.android.app.aodservice.provider/settings/aod_setas_available");
				cursor = getContentResolver().query(uri, null, null, null, null);
				if (cursor != null && cursor.getCount() > 0) {
					cursor.moveToFirst();
					supportAODSetAs = cursor.getInt(0);
					Log.d(TAG, "supportAODSetAs: " + supportAODSetAs);
				}
				// This also runs when the cursor was empty, so supportAODSetAs stays 0 and the
				// result is false.
				supportSetAOD = supportAODSetAs == 1;
			} catch (UnsupportedOperationException e) {
				e.printStackTrace();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
		return supportSetAOD;
	}
	
	public boolean isAnnotated() {
		// While any undo or redo step exists the page counts as annotated, so undoing every stroke
		// still reports true. A null page doc gives false.
		boolean canUndoAndRedo = (mPageDoc != null) && (mPageDoc.isUndoable() || mPageDoc.isRedoable());
		return canUndoAndRedo;
	}
	
	public boolean isEdited() {
		// Cropping alone marks the image as edited, even with no strokes.
		return isAnnotated() || isCropped;
	}
	
	private boolean isVisibleScrollCaptureMenu(int origin) {
		boolean isVisible = false;
		
		// The scroll capture menu disappears once anything is edited or multi-window mode is on.
		if (origin == 4 && mCanScrollCapture && !isInMultiWindowMode() && !isEdited()) {
			isVisible = true;
		}
		
		return isVisible;
	}
	
	/**
	 * Only origin 2 is ever downscaled, and only when the count is strictly above the limit. For
	 * example, limits of 1000 by 2000 allow 2,000,000 pixels, so 2,000,001 is downscaled and
	 * 2,000,000 is not.
	 */
	private boolean isMakeSmallBitmap(int origin, int pixelCount) {
		int maxPixelCount = getMaxPixelCount();
		Log.d(TAG, "isMakeSmallBitmap() pixelCount = " + pixelCount + ", maxPixelCount = " + maxPixelCount + ", origin = " + origin);
		boolean isMakeSmall = false;
		
		if (origin == 2) {
			if (pixelCount > maxPixelCount) {
				isMakeSmall = true;
			}
		}
		
		return isMakeSmall;
	}
	
	private int getMaxPixelCount() {
		return getResources().getInteger(R.integer.max_image_width) * getResources().getInteger(R.integer.max_image_height);
	}
	
	private boolean isEnableFingerGesture(int origin) {
		boolean enableFingerGesture = false;
		boolean isSpenATSSAvailable = FlashAnnotateUtils.isEnableSpenFeature(mContext);
		
		if (!isSpenATSSAvailable) {
			Log.d(TAG, "Spen feature is disabled, so do not support finger gesture.");
		} else if (isSpenATSSAvailable && isFromSmartSelectEdge()) {
			enableFingerGesture = false;
		} else if (isFromSmartCapture(origin)) {
			enableFingerGesture = false;
		} else {
			enableFingerGesture = true;
		}
		
		return enableFingerGesture;
	}
	
	private boolean isFromSmartCapture(int origin) {
		// A null original path gives false, and so does a path containing "cache" anywhere.
		if (origin == 1 && mOriginFIlePath != null && !mOriginFIlePath.contains("cache")) {
			return true;
		} else {
			return false;
		}
	}
	
	private boolean isFromSmartSelectEdge() {
		return mSmartSelectToolType == 2;
	}
	
	private boolean isShowDiscardDialogWithoutEdited(int origin) {
		// For origin 1 this is the inverse of isFromSmartCapture, so a null or "cache" original
		// path still shows the discard dialog.
		return origin == 4 || origin == 3 || (origin == 1 && !isFromSmartCapture(origin));
	}
	
	public boolean isActivityVisible() {
		// States 1, 2 and 3 count as visible. The initial value 0 and any other value do not.
		if (mActivityState == 2 || mActivityState == 3 || mActivityState == 1) {
			return true;
		} else {
			return false;
		}
	}
	
	private boolean isFullScreenMode(int origin) {
		return origin == 4 && FlashAnnotateUtils.hasNavigationBar(mContext) && !mIsNavigationBarVisible;
	}
	
	/**
	 * Orientations 0 and 2 form one group and 1 and 3 the other, so a turn within a group counts
	 * as the same. Any other initial value leaves the result false.
	 */
	private boolean isSameOrientation(int newOrientation) {
		boolean isSame = false;
		switch (mInitialOrientation) {
			case 0:
			case 2: {
				isSame = (newOrientation == 0 || newOrientation == 2);
			}
			break;
			case 1:
			case 3: {
				isSame = (newOrientation == 1 || newOrientation == 3);
			}
			break;
		}
		return isSame;
	}
	
	public class StrokeManagerAsyncTask extends AsyncTask<Void, Void, Boolean> {
		private Context mContext = null;
		private Bitmap mBitmap = null;
		private String mSaveFilePath = null;
		
		public StrokeManagerAsyncTask(Context context, Bitmap bitmap) {
			initStrokeManager(context, bitmap);
		}
		
		private void initStrokeManager(Context context, Bitmap bitmap) {
			mContext = context;
			mBitmap = bitmap;
		}
		
		@Override
		protected Boolean doInBackground(Void... arg0) {
			Log.d(TAG, "Enter to StrokeMgrAsyncTask doInBackground");
			// With no bitmap nothing is saved, but onPostExecute still finishes the activity.
			if (mBitmap == null) {
				Log.d(TAG, " StrokeMgrAsyncTask doInBackground mBitmap is null");
				return false;
			}
			
			mSaveFilePath = saveInkSrcImageToGallery(mBitmap);
			// Success depends on mUriMediaImage being set by the save, not on the returned path.
			if (mUriMediaImage == null) {
				Log.d(TAG, " StrokeMgrAsyncTask doInBackground - fail to save stroke data to gallery DB because uri is null");
				return false;
			}
			
			return true;
		}
		
		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			Log.d(TAG, "onPostExecute enter");
			// The notification and clipboard copy only follow a successful save. The finish below
			// runs either way.
			if (result == true) {
				//show toast popup in case image is saved to gallery raw
				Log.d(TAG, "saved to gallery done");
				if (mOrigin == 2) {
					Toast.makeText(mContext, getString(R.string.saved_in, "DCIM/Photo editor"), Toast.LENGTH_SHORT).show();
				}
				FlashAnnotateNotificationManager.getInstance(mContext).showNotification(mUriMediaImage, mSaveFilePath);
				saveImageClipboard(mSaveFilePath);
			}
			finishActivity(true, null);
			mStrokeMgrATask = null;
		}
	}
	
	private class ShareTask extends AsyncTask {
		private Uri mSavedUri = null;
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			blockInputMode();
			View progressView = findViewById(R.id.progress_dialog);
			if (progressView != null) progressView.setVisibility(View.VISIBLE);
		}
		
		@Override
		protected Object doInBackground(Object[] params) {
			mSavedUri = getShareImagePath();
			return null;
		}
		
		@Override
		protected void onPostExecute(Object o) {
			super.onPostExecute(o);
			View progressView = findViewById(R.id.progress_dialog);
			if (progressView != null) progressView.setVisibility(View.GONE);
			
			if (mSavedUri == null) {
				Log.d(TAG, "ShareTask : mSavedUri is null.");
			} else {
				final Intent shareIntent = new Intent(Intent.ACTION_SEND);
				shareIntent.setType("image/*");
				shareIntent.putExtra(Intent.EXTRA_STREAM, mSavedUri);
				shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				
				// The quick connect extra is only added when isKnoxEnabled returns false.
				if (!FlashAnnotateUtils.isKnoxEnabled(mContext)) {
					shareIntent.putExtra("more_actions_quick_connect", 1);
				}
				
				// The chooser reports the chosen component through this broadcast's IntentSender,
				// which is why the action string must match its receiver.
				PendingIntent shareActionInfo = PendingIntent.getBroadcast(mContext, 0, new Intent("action_share_component"), 0);
				Intent chooserIntent = Intent.createChooser(shareIntent, null, shareActionInfo.getIntentSender()); // for setting callback
				if (mBixbyAppPakage != null) {
					chooserIntent.putExtra("extra_chooser_bixby_applist", mBixbyAppPakage);
				}
				startActivity(chooserIntent);
				mShareTask = null;
			}
		}
	}
	
	private class AodTask extends AsyncTask {
		private String mAodPath = null;
		
		@Override
		protected Object doInBackground(Object[] params) {
			mAodPath = getAodImagePath();
			return null;
		}
		
		@Override
		protected void onPostExecute(Object o) {
			super.onPostExecute(o);
			if (mAodPath == null) {
				Log.d(TAG, "AodTask : mAodPath is null.");
			} else {
				Log.d(TAG, "AodTask : mAodPath : " + mAodPath);
				try {
					final Intent aodIntent = new Intent("com.samsung.android.app.aodservice.intent.action.SET_AS_AOD");
					ComponentName cn = new ComponentName("com.samsung.android.app.aodservice", "com.samsung.android.app.aodservice.settings.opreditor.ImageOprEditActivity");
					aodIntent.setComponent(cn);
					aodIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					aodIntent.putExtra("filePath", mAodPath);
					aodIntent.putExtra("callerApp", "Screen write");
					startActivity(aodIntent);
				} catch (ActivityNotFoundException e) {
					Log.d(TAG, "AodTask ActivityNotFoundException occured");
				} finally {
					// Clearing in finally lets a new AodTask start even if the target activity is
					// missing.
					mAodTask = null;
				}
			}
		}
	}
	
	private class LoadFileTask extends AsyncTask {
		boolean mIsInitializeSettingView = false;
		
		public LoadFileTask(boolean isInitSettingView) {
			Log.d(TAG, "LoadFileTask:create LoadFileTask");
			mIsInitializeSettingView = isInitSettingView;
		}
		
		@Override
		protected Object doInBackground(Object[] arg) {
			Log.d(TAG, "LoadFileTask:doInBackground()");
			if (!isCancelled()) {
				if (mFilePath != null && isTransformToBitmap(mOrigin) && !isShowLoadingAnimation(mOrigin)) {
					// GIF drawings and files ending in .gif, .agif or .wbmp in any letter case are
					// converted first. A null result stops loading, and onPostExecute then
					// finishes because mFilePath is null.
					if (isGIFDrawing(mOrigin) || mFilePath.toLowerCase().endsWith(".gif") || mFilePath.toLowerCase().endsWith(".agif") || mFilePath.toLowerCase().endsWith(".wbmp")) {
						mFilePath = getConvertedImage();
						if (mFilePath == null) {
							Log.d(TAG, "LoadFileTask:doInBackground() getConvertedImage is null");
							return null;
						}
					}
					// Cancellation is checked between the slow steps, so a cancelled load stops
					// before decoding, rotating or logging.
					if (isCancelled()) {
						return null;
					}
					try {
						if (mMakeSmallBitmap) {
							mBitmap = loadSmallBitmap(mFilePath, 0);
						} else {
							BitmapFactory.Options options = new BitmapFactory.Options();
							options.inPurgeable = true;
							options.inDither = false;
							mBitmap = BitmapFactory.decodeFile(mFilePath, options);
						}
					} catch (OutOfMemoryError e) {
						Log.e(TAG, "LoadFileTask:doInBackground() OutOfMemoryError, " + e);
						if (mBitmap != null) {
							mBitmap.recycle();
							mBitmap = null;
						}
						System.gc();
						if (mMakeSmallBitmap) {
							mBitmap = loadSmallBitmap(mFilePath, 0);
						} else {
							BitmapFactory.Options options = new BitmapFactory.Options();
							options.inPurgeable = true;
							options.inDither = false;
							mBitmap = BitmapFactory.decodeFile(mFilePath, options);
						}
					}
					if (isCancelled()) {
						return null;
					}
					// Only positive degrees rotate the bitmap.
					if (mDegree > 0) {
						mBitmap = GetRotatedBitmap(mBitmap, mDegree);
					}
					if (mBitmap != null) {
						mBitmapHasAlpha = mBitmap.hasAlpha();
					}
				}
				// initPage runs even when no decode happened or the bitmap is still null.
				initPage(false);
				if (!isCancelled()) {
					if (mBitmap == null) {
						Log.d(TAG, "LoadFileTask:doInBackground() mBitmap is null");
					} else {
						Log.d(TAG, "LoadFileTask:doInBackground() width = " + mBitmap.getWidth() + ", height = " + mBitmap.getHeight());
					}
				}
				
			}
			return null;
		}
		
		@Override
		protected void onCancelled() {
			Log.d(TAG, "LoadFileTask:onCancelled()");
			super.onCancelled();
			
			View progressView = findViewById(R.id.progress_dialog);
			if (progressView != null) progressView.setVisibility(View.GONE);
			
			// A cancelled load brings back all toolbars, which the views must exist for.
			mToolbarTopView.setVisibility(View.VISIBLE);
			mToolbarBottomView.setVisibility(View.VISIBLE);
			mToolbarBottomViewBG.setVisibility(View.VISIBLE);
		}
		
		@Override
		protected void onPostExecute(Object o) {
			Log.d(TAG, "LoadFileTask:onPostExecute()");
			super.onPostExecute(o);
			
			// While the scroll animation is alive, the null check on mSpenView is skipped.
			if (mScrollAnimationAlive) {
				hideScrollAnimation();
				mScrollAnimationAlive = false;
			} else {
				if (mSpenView == null) {
					Log.d(TAG, "onPostExecute() finish - mSpenView is null.");
					finishActivity(true, null);
				} else {
					mSpenView.setBlankColor(-16777216);
				}
			}
			
			View progressView = findViewById(R.id.progress_dialog);
			if (progressView != null) progressView.setVisibility(View.GONE);
			
			// This finish also applies after the branch above, whenever there is no file path or
			// mIsHomeResume is set.
			if (mFilePath == null || mIsHomeResume) {
				Log.d(TAG, "onPostExecute() finish - mFilePath : " + mFilePath + " mIsHomeResume : " + mIsHomeResume);
				finishActivity(true, null);
			}
			
			if (mIsInitializeSettingView) {
				initializeSettingView(0);
			}
			
			//animate the zoom button only when the toolbar is hidden.
			new Handler().postDelayed(new Runnable() {
				public void run() {
					// The toolbar state is read when the 400 ms delay ends, not when the load
					// completes.
					if (animation != null && mToolbarTopView.getVisibility() != View.VISIBLE && mToolbarBottomView.getVisibility() != View.VISIBLE) {
						animation.startAnimation(1);
					}
					// The cache folder is only cleaned after loading, so files that conversion may
					// still read stay in place until then.
					cleanCacheFolder(); //enter after load completed.
				}
			}, 400L);
			
			// set zoom button after a delay
			new Handler().postDelayed(new Runnable() {
				public void run() {
					// set Buttons state
					setZoomButton();
				}
			}, 800);
		}
	}
	
	private void showPenSetting() {
		View penSettingBtn = findViewById(R.id.settingBtnContainer);
		if (penSettingBtn == null) {
			return;
		}
		
		// The click comes first, and the layout and view mode are only applied when the setting
		// view is not already showing.
		penSettingBtn.performClick();
		if (mSettingView != null && !mSettingView.isShown()) {
			setSettingViewLayout();
			mSettingView.setViewMode(1);
			SamsungAnalyticsUtils.sendPenSettingsEventLog();
		}
	}
	
	/**
	 * The name and value tables pair up by index and must stay the same length. An unknown or null
	 * key returns 0.
	 */
	private int getColorValue(String key) {
		String[] COLOR_NAME_TABLE = {"red", "orange", "yellow", "light_green", "light_blue", "blue", "purple", "grey", "black"};
		int[] COLOR_VALUE_TABLE = {0xFFF44336, 0xFFFF9800, 0xFFFFEB3B, 0xFF8BC34A, 0xFF03A9F4, 0xFF0338D0, 0xFFA703D0, 0xFFA5A5A5, 0XFF252525};
		
		for (int i = 0; i < COLOR_NAME_TABLE.length; i++) {
			if (COLOR_NAME_TABLE[i].equals(key)) {
				return COLOR_VALUE_TABLE[i];
			}
		}
		
		return 0;
	}
	
	/**
	 * Underscored and joined spellings map to the same class. An unknown or null key returns null.
	 */
	private String getPenType(String key) {
		String[] TYPE_NAME_TABLE = {"fountain_pen", "fountainpen", "pen", "pencil", "calligraphy_brush", "calligraphybrush", "highlighter_pen", "highlighterpen", "calligraphy_pen", "calligraphypen"};
		String[] TYPE_VALUE_TABLE = {"com.samsung.android.sdk.pen.pen.preload.FountainPen", "com.samsung.android.sdk.pen.pen.preload.FountainPen", "com.samsung.android.sdk.pen.pen.preload.InkPen", "com.samsung.android.sdk.pen.pen.preload.Pencil2", "com.samsung.android.sdk.pen.pen.preload.BrushPen", "com.samsung.android.sdk.pen.pen.preload.BrushPen", "com.samsung.android.sdk.pen.pen.preload.Marker", "com.samsung.android.sdk.pen.pen.preload.Marker", "com.samsung.android.sdk.pen.pen.preload.ObliquePen", "com.samsung.android.sdk.pen.pen.preload.ObliquePen"};
		
		for (int i = 0; i < TYPE_NAME_TABLE.length; i++) {
			if (TYPE_NAME_TABLE[i].equals(key)) {
				return TYPE_VALUE_TABLE[i];
			}
		}
		return null;
	}
}
