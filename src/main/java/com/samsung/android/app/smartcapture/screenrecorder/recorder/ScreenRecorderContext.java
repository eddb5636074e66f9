/*
 * Holds the settings and result of one recording. The Builder's private constructor reads the
 * display rotation, derives resolution and bitrate from saved preferences, maps the audio source
 * to mic and system-audio flags, and asks MediaUtil for the output Uri. The public int constructor
 * makes an error-only context with just errCode set. The fields are public and changed afterwards
 * by ScreenRecorder (errCode, recordingTime).
 */
package com.samsung.android.app.smartcapture.screenrecorder.recorder;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.net.Uri;
import android.view.WindowManager;

import com.samsung.android.app.smartcapture.screenrecorder.util.Log;
import com.samsung.android.app.smartcapture.screenrecorder.util.MediaUtil;
import com.samsung.android.app.smartcapture.screenrecorder.util.ScreenRecorderSharePreference;
import com.samsung.android.app.smartcapture.screenrecorder.util.ScreenRecorderUtils;

public class ScreenRecorderContext {

	public static final String TAG = ScreenRecorderContext.class.getSimpleName();

	private static final String KEY_SETTING_BITRATE = "pref_setting_bitrate";

	/**
	 * A stored bitrate of 0 means the bitrate is computed from the resolution instead of taken
	 * from preferences.
	 */
	public static final int BITRATE_AUTO = 0;
	public static final int VIDEO_HEVC = 0x0000002;
	public static final int VIDEO_AVC = 0x0000000;

	public Context context;
	public Point screenSize;

	public int rotation;
	public boolean isPluggedOnStart;
	public int displayFrameRate;
	public int bitrate;
	public Uri uri;

	public int iFrameInterval;
	/**
	 * Free-space floor that StorageChecker compares against; below it the recording is stopped.
	 */
	public long dutyFreeSpaceMB;
	public int errCode;
	public int recorderType;
	public long recordingTime;

	public int recordingResolution;

	/** Split Recording */
    public boolean isRecTopOnly;

	public boolean recMic;
	public boolean recSystemAudio;

	private ScreenRecorderContext(Builder b) {
		context = b.context;
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

		iFrameInterval = 1;
		displayFrameRate = 60;

		dutyFreeSpaceMB = 200;
		recordingTime = 0L;

		// Read before setRecordingResolutionAndBitrate, which logs it.
		rotation = wm.getDefaultDisplay().getRotation();

		isPluggedOnStart = b.isPlugged;
		recorderType = b.recorderType;
        isRecTopOnly = b.isRecTopOnly;

		// recorderType must already be set, since the auto bitrate depends on it.
		setRecordingResolutionAndBitrate();
		setRecordingAudioOption(b.audioSource);
		setUri();
	}

	/**
	 * Every field except errCode keeps its default, including a null context and Uri.
	 */
	public ScreenRecorderContext(int errCode) {
		this.errCode = errCode;
	}

	private void setRecordingResolutionAndBitrate() {
		// Saved as a string with default "1080"; Integer.valueOf throws NumberFormatException for
		// a non-numeric value.
		recordingResolution = Integer.valueOf(ScreenRecorderSharePreference.getInstance()
                .loadStringState(context, "video_quality", "1080"));
		int screenHeight = ScreenRecorderUtils.getProperRecordingHeightOnRuntime(recordingResolution);

		Log.i(TAG, "recordingResolution: " + recordingResolution + "p");
		Log.i(TAG, "rotation: " + rotation);

		// Bitrate情報を取得
		if (isBitrateAuto()) {
			// The resolution is passed as the width, e.g. AVC at 1080 with a height of 1920 gives
			// round(1080 × 1920 × 8.25) = 17107200.
			bitrate = getProperAutoBitrate(recorderType, recordingResolution, screenHeight);
			Log.i(TAG,"auto bitrate");
		} else {
			bitrate = getBitrate();
		}
		Log.i(TAG, "bitrate:" + bitrate);

		// 録画サイズを求める
		if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			screenSize = new Point(recordingResolution, screenHeight);
		} else {
			screenSize = new Point(screenHeight, recordingResolution);
		}
		Log.i(TAG, "screenSize:" + screenSize);
	}

	private void setUri() {
		uri = MediaUtil.getRecordingUri(context);
	}

	public int getBitrate() {
		int bitrate = ScreenRecorderSharePreference.getInstance().loadIntState(context, KEY_SETTING_BITRATE, BITRATE_AUTO);
		Log.d(TAG, "getBitrate : bitrate = " + bitrate);
		return bitrate;
	}

	public int getProperAutoBitrate(int recorderType, int screenWidth, int screenHeight) {

		float factor = 1.0f;

		// Only VIDEO_HEVC scales by 0.7, e.g. 17107200 becomes 11975040; the Builder's default
		// VIDEO_AVC keeps 1.0.
		if (recorderType == VIDEO_HEVC) {
			factor = 0.7f;
		}

		return Math.round(screenWidth * screenHeight * 8.25f * factor);

	}

	public boolean isBitrateAuto() {
		int bitrate = ScreenRecorderSharePreference.getInstance().loadIntState(context, KEY_SETTING_BITRATE, BITRATE_AUTO);
		Log.d(TAG, "isBitrateAuto : bitrate = " + bitrate);
        return bitrate == BITRATE_AUTO;
	}

	/**
	 * Values other than 4, 3, 2 and 0 leave both flags false, the same as 0.
	 */
	private void setRecordingAudioOption(int audioOption) {
		Log.i(TAG, "AudioOption:" + audioOption);
		switch (audioOption) {
		case 4:
			recMic = true;
			recSystemAudio = true;
			break;
		case 3:
			recMic = true;
			recSystemAudio = false;
			break;
		case 2:
			recMic = false;
			recSystemAudio = true;
			break;
		case 0: {
			recMic = false;
			recSystemAudio = false;
			break;
		}
		}
	}

	/**
	 *  Builder
	 */

	public static class Builder {
		private Context context;
		/**
		 * Defaults used when a setter is not called; audioSource 0 means no audio.
		 */
		private int recorderType = VIDEO_AVC;
		private boolean isPlugged = false;
		private boolean isRecTopOnly = false;
		private int audioSource = 0;

		public Builder(Context context) {
			this.context = context;
		}

		public ScreenRecorderContext build() {

			return new ScreenRecorderContext(this);
		}

		public void setAudioSource(int audioSource) {
			this.audioSource = audioSource;
		}

		public void setPlugged(boolean isPlugged) {
			this.isPlugged = isPlugged;
		}

		public void setRecordTopOnly(boolean isRecTopOnly) {
			this.isRecTopOnly = isRecTopOnly;
		}
	}
}
