/*
 * Records the device's playback output through the SEM_PLAYBACK_RECORD source as one 48 kHz stereo
 * 16-bit AudioRecord. It also sets up a 192 kbps AAC encoder whose input limit follows
 * pAudioBufferSize from the base class.
 */
package com.samsung.android.app.smartcapture.screenrecorder.recorder.core;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import com.samsung.android.app.smartcapture.screenrecorder.recorder.common.ScreenRecorderDefine;
import com.samsung.android.app.smartcapture.screenrecorder.util.AudioUtil;
import com.samsung.android.app.smartcapture.screenrecorder.util.Log;

public class SystemAudioRecorder extends BaseAudioRecorder {

    private static final String TAG = "SystemAudioRecorder";
    private static final int SAMPLE_RATE = 48000;
    /**
     * 48000 × 2 × 2 = 192000 bits per second.
     */
    private static final int BIT_RATE = SAMPLE_RATE * 2 * 2;
    private static final int CHANNELS = 2;

    public SystemAudioRecorder(MP4Recorder recorder) {
        super(recorder);
        Log.i(TAG, "instance created");
    }

    @Override
    public void createAudioRecord() throws IllegalArgumentException {
        AudioRecord.Builder audiorecorderBuilder = new AudioRecord.Builder();
        audiorecorderBuilder.setAudioSource(ScreenRecorderDefine.AudioSource.SEM_PLAYBACK_RECORD)
                .setAudioFormat(new AudioFormat.Builder()
                        .setSampleRate(SAMPLE_RATE)
                        .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                        .setChannelMask(AudioFormat.CHANNEL_IN_STEREO)
                        .build())
                .setBufferSizeInBytes(pAudioBufferSize);

        // There is a single source, so only slot 0 of pAudioRecordArr is filled.
        pAudioRecordArr[0] = audiorecorderBuilder.build();
    }

    @Override
    public void getAudioRecordInfo() {
        super.getAudioRecordInfo(SAMPLE_RATE, CHANNELS, AudioFormat.ENCODING_PCM_16BIT);
    }

    @Override
    public void initAudioCodec() throws Exception {
        MediaFormat audioFormat = new MediaFormat();
        audioFormat.setString(MediaFormat.KEY_MIME, ScreenRecorderDefine.TARGET_AUDIO_CODEC);
        audioFormat.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        audioFormat.setInteger(MediaFormat.KEY_SAMPLE_RATE, SAMPLE_RATE);
        audioFormat.setInteger(MediaFormat.KEY_CHANNEL_COUNT, CHANNELS);
        audioFormat.setInteger(MediaFormat.KEY_BIT_RATE, BIT_RATE);
        // The input limit is tied to pAudioBufferSize, unlike the fixed 16384 in MicAudioRecorder.
        audioFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, pAudioBufferSize);
        super.initAudioCodec(audioFormat);
    }

    @Override
    public void initAudioRecord() throws RuntimeException, Error {
        // Called ahead of the base initialization, as in EnhancedMicAudioRecorder.
        AudioUtil.setInAppRecordMaxVolume();
        // Passes the shared AUDIO_BUFFER_SIZE and the platform minimum for 48 kHz stereo 16-bit;
        // the last argument is false.
        super.initAudioRecord(ScreenRecorderDefine.AUDIO_BUFFER_SIZE, AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_STEREO, AudioFormat.ENCODING_PCM_16BIT), false);
    }

    @Override
    public void startRecordThread() {
        super.startRecordThread("ScreenRecorder " + TAG + " Thread");
    }
}
