/*
 * Records the microphone and the device's playback output as two 48 kHz stereo 16-bit AudioRecords
 * and mixes them into one AAC stream. The overrides hand BaseAudioRecorder the channel settings,
 * buffer sizes and encoder format. mixShortArrToByteBuffer then combines one AudioBuffer's two
 * channel arrays sample by sample. Which channels reach the output depends on earphone, call and
 * mute state, read from the MP4Recorder at each mix.
 */
package com.samsung.android.app.smartcapture.screenrecorder.recorder.core;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaRecorder;

import com.samsung.android.app.smartcapture.baseutil.sep.SepWrapper;
import com.samsung.android.app.smartcapture.screenrecorder.recorder.common.ScreenRecorderDefine;
import com.samsung.android.app.smartcapture.screenrecorder.util.AudioUtil;
import com.samsung.android.app.smartcapture.screenrecorder.util.Log;

import java.nio.ByteBuffer;

public class EnhancedMicAudioRecorder extends BaseAudioRecorder {

    private static final String TAG = "EnhancedMicAudioRecorder";

    private static final int SAMPLE_RATE = 48000;
    /**
     * 48000 × 2 × 2 = 192000 bits per second for the AAC encoder.
     */
    private static final int BIT_RATE = SAMPLE_RATE * 2 * 2;
    private static final int CHANNELS = 2;

    /**
     * Fixed slot in pAudioRecordArr, AudioBuffer.readSize and AudioBuffer.shortDataArr; creation
     * and mixing both rely on these indexes.
     */
    private static final int CHANNEL_MIC = 0;
    private static final int CHANNEL_PLAYBACK = 1;

    /**
     * Both gains are 1, so on the speaker path the mic sample is only rounded, not scaled.
     */
    private static final int DEFAULT_ENHANCED_MIC_GAIN = 1;
    private static final int EARPHONE_PLUGGED_ENHANCED_MIC_GAIN = 1;


    public EnhancedMicAudioRecorder(MP4Recorder recorder) {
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
                        .setChannelMask(AudioFormat.CHANNEL_IN_STEREO)
                        .build())
                .setBufferSizeInBytes(pAudioBufferSize);
        // Applied to the mic builder before build(), which reads the builder's state; the playback
        // builder gets no such flag.
        SepWrapper.AudioRecord.Builder.semAllowConcurrentCapture(audiorecorderBuilder, true);

        pAudioRecordArr[CHANNEL_MIC] = audiorecorderBuilder.build();

        AudioRecord.Builder audiorecorderBuilder2 = new AudioRecord.Builder();
        audiorecorderBuilder2.setAudioSource(ScreenRecorderDefine.AudioSource.SEM_PLAYBACK_RECORD)
                .setAudioFormat(new AudioFormat.Builder()
                        .setSampleRate(SAMPLE_RATE)
                        .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                        .setChannelMask(AudioFormat.CHANNEL_IN_STEREO)
                        .build())
                .setBufferSizeInBytes(pAudioBufferSize);

        pAudioRecordArr[CHANNEL_PLAYBACK] = audiorecorderBuilder2.build();
    }

    @Override
    public void getAudioRecordInfo() {
        super.getAudioRecordInfo(SAMPLE_RATE, CHANNELS, AudioFormat.ENCODING_PCM_16BIT);
    }

    @Override
    public void initAudioCodec() {
        MediaFormat audioFormat = new MediaFormat();
        audioFormat.setString(MediaFormat.KEY_MIME, ScreenRecorderDefine.TARGET_AUDIO_CODEC);
        audioFormat.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        audioFormat.setInteger(MediaFormat.KEY_SAMPLE_RATE, SAMPLE_RATE);
        audioFormat.setInteger(MediaFormat.KEY_CHANNEL_COUNT, 2);
        audioFormat.setInteger(MediaFormat.KEY_BIT_RATE, BIT_RATE);
        audioFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, pAudioBufferSize);
        super.initAudioCodec(audioFormat);
    }

    @Override
    public void initAudioRecord() throws RuntimeException, Error {
        AudioUtil.setInAppRecordMaxVolume();
        // Unlike MicAudioRecorder and SystemAudioRecorder, this passes true as the last argument.
        super.initAudioRecord(ScreenRecorderDefine.AUDIO_BUFFER_SIZE, AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_STEREO, AudioFormat.ENCODING_PCM_16BIT), true);
    }

    @Override
    public void mixShortArrToByteBuffer(AudioBuffer audioBuffer, ByteBuffer readBuf) {

        // State is sampled once per buffer, so a change partway through takes effect from the next
        // mix.
        boolean isEarPhonePlugged = pRecorder.isPlugging();
        boolean csMode = pRecorder.isCsCallState();
        boolean psMode = pRecorder.isPsCallState();

        int readSizePlayback = audioBuffer.readSize[CHANNEL_PLAYBACK];
        int readSizeMic = audioBuffer.readSize[CHANNEL_MIC];

        // The mic is muted while a CS call is active without a PS call.
        boolean isMicReadSizeZero = (readSizeMic <= 0) || (csMode && !psMode);

        // Negative read counts are errors; like zero, they drop that channel from this buffer
        // instead of stopping the recording.
        boolean isPlaybackReadSizeZero = (readSizePlayback <= 0);

        if (readSizeMic < 0) {
            Log.e(TAG, "error occurred at CHANNEL_MIC during audio recording but muted automatically. " + readSizeMic);
        }
        if (readSizePlayback < 0) {
            Log.e(TAG, "error occurred at CHANNEL_PLAYBACK during audio recording but muted automatically. " + readSizePlayback);
        }

        // Each pass writes one 2-byte short, so readBuf advances 2 × pHalfBufferSize bytes; only
        // the first pHalfBufferSize entries of each channel array are read.
        for (int i = 0; i < pHalfBufferSize; i++) {
            int tempShort = 0;

            // Playback is kept only when it has data and an earphone is plugged, a PS call is
            // active or the mic is muted; on the speaker path with a live mic, only the mic is
            // recorded.
            if (!isPlaybackReadSizeZero && (isEarPhonePlugged || psMode || mIsMicrophoneMute)) {
                tempShort = (short) (int) ((float) audioBuffer.shortDataArr[CHANNEL_PLAYBACK][i] * pRecorder.getAudioScale());
            }

            if (!isMicReadSizeZero && !mIsMicrophoneMute) {
                if (isEarPhonePlugged || psMode) {
                    // The sum is held in an int, e.g. 30000 + 10000 = 40000, which the clamp below
                    // cuts to 32767.
                    tempShort += audioBuffer.shortDataArr[CHANNEL_MIC][i];
                } else {
                    // This branch runs only when no earphone is plugged, so volume is always
                    // DEFAULT_ENHANCED_MIC_GAIN.
                    float volume = isEarPhonePlugged ? EARPHONE_PLUGGED_ENHANCED_MIC_GAIN : DEFAULT_ENHANCED_MIC_GAIN;
                    tempShort = Math.round((float) audioBuffer.shortDataArr[CHANNEL_MIC][i] * volume);
                }
            }

            // Clamps to the 16-bit range before the narrowing cast, so an overflowing sum
            // saturates instead of wrapping.
            if (tempShort >= Short.MAX_VALUE) {
                tempShort = Short.MAX_VALUE;
            } else if (tempShort <= Short.MIN_VALUE) {
                tempShort = Short.MIN_VALUE;
            }

            readBuf.putShort((short) tempShort);
        }
    }

    @Override
    public void startRecordThread() {
        super.startRecordThread("ScreenRecorder " + TAG + " Thread");
    }

}
