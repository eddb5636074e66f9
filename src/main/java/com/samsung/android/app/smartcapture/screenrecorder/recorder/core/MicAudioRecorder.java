/*
 * Records the microphone alone as one 44.1 kHz mono 16-bit AudioRecord and configures a 96 kbps
 * AAC encoder for it. The overrides pass these settings to BaseAudioRecorder.
 */
package com.samsung.android.app.smartcapture.screenrecorder.recorder.core;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaRecorder;

import com.samsung.android.app.smartcapture.screenrecorder.recorder.common.ScreenRecorderDefine;
import com.samsung.android.app.smartcapture.screenrecorder.util.Log;

public class MicAudioRecorder extends BaseAudioRecorder {

    private static final String TAG = "MicAudioRecorder";

    /**
     * Fixed encoder input limit; the stereo recorders use pAudioBufferSize instead.
     */
    private static final int MAX_INPUT_SIZE = 16384;
    private static final int SAMPLE_RATE = 44100;
    private static final int BIT_RATE = 96000;
    /**
     * Used in place of ScreenRecorderDefine.AUDIO_BUFFER_SIZE, which the other two recorders pass.
     */
    private static final int AUDIO_BUFFER_SIZE = 2048;
    private static final int CHANNELS = 1;

    public MicAudioRecorder(MP4Recorder recorder) {
        super(recorder);
        Log.i(TAG, "instance created");
    }

    @Override
    public void createAudioRecord() throws IllegalArgumentException {
        AudioRecord.Builder audiorecorderBuilder = new AudioRecord.Builder();
        audiorecorderBuilder.setAudioSource(MediaRecorder.AudioSource.MIC)
                .setAudioFormat(new AudioFormat.Builder()
                        .setSampleRate(SAMPLE_RATE)
                        .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                        .setChannelMask(AudioFormat.CHANNEL_IN_MONO)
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
        // CHANNELS is 1, matching the CHANNEL_IN_MONO mask used for capture and for the minimum
        // buffer size.
        audioFormat.setInteger(MediaFormat.KEY_CHANNEL_COUNT, CHANNELS);
        audioFormat.setInteger(MediaFormat.KEY_BIT_RATE, BIT_RATE);
        audioFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, MAX_INPUT_SIZE);
        super.initAudioCodec(audioFormat);
    }

    @Override
    public void initAudioRecord() throws RuntimeException, Error {
        // The minimum buffer size is queried with the same rate, mask and encoding as the capture
        // format; the last argument is false, as in SystemAudioRecorder.
        super.initAudioRecord(AUDIO_BUFFER_SIZE, AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT), false);
    }

    @Override
    public void startRecordThread() {
        super.startRecordThread("ScreenRecorder " + TAG + " Thread");
    }

}
