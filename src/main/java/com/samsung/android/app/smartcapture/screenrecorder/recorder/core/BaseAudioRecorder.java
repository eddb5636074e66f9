/*
 * Captures PCM audio from one or two AudioRecord sources, encodes it to AAC with an asynchronous
 * MediaCodec, and passes the encoded samples to a MediaMuxer that is set from outside and started
 * by the MP4Recorder. A single-thread scheduled executor reads the sources every SCHEDULE_PERIOD
 * ms into a 60-slot ring of AudioBuffer, stamps each slot and marks it filled. The codec's input
 * callback runs on the recording audio handler thread and drains the ring in the same order.
 * Encoded output is retimed for pauses and latency, copied into a ScreenRecorderCircularBuffer,
 * and written to the muxer by a runnable posted to that same thread. Callers run initAudio, then
 * start, may pause and resume in between, and finish with stop.
 */
package com.samsung.android.app.smartcapture.screenrecorder.recorder.core;

import android.media.AudioDeviceInfo;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

import com.samsung.android.app.smartcapture.screenrecorder.util.AudioUtil;
import com.samsung.android.app.smartcapture.screenrecorder.util.Log;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.nio.ByteBuffer;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public abstract class BaseAudioRecorder {
    private static final String TAG = BaseAudioRecorder.class.getSimpleName();
    private AudioDeviceInfo mAudioDeviceInfo;
    /**
     * Ring of 60 PCM slots shared by the read runnable, which writes, and the codec input
     * callback, which reads; each slot is also the monitor that both sides wait on and notify.
     */
    protected AudioBuffer[] pAudioBufferArr;
    /**
     * Holds one record in single mode and two in dual-mixing mode; IDX_PRIMARY and IDX_SECONDARY
     * index both this array and each slot's per-source arrays.
     */
    protected AudioRecord[] pAudioRecordArr;
    protected MediaFormat pMediaFormat;
    protected MP4Recorder pRecorder;
    protected int pAudioBufferSize;
    /**
     * The record buffer size counted in 16-bit shorts instead of bytes, e.g. 4096 bytes gives 2048
     * shorts; it is the sample count read into each slot.
     */
    protected int pHalfBufferSize;
    protected static final int IDX_PRIMARY = 0;
    protected static final int IDX_SECONDARY = 1;

    private Handler mAudioReadHandler;
    private HandlerThread mAudioReadThread;

    private MediaMuxer mMediaMuxer;
    private MediaCodec mAudioCodec;
    private int mAudioTrackIndex;
    /**
     * Set by resume and subtracted, after division by 1000, from every encoded presentation time.
     */
    private long mTotalPauseTime;
    protected boolean mIsMicrophoneMute;

    private HandlerThread mRecordingAudioThread;
    private Handler mRecordingAudioHandler;
    private volatile boolean isRunning;

    /**
     * While true, encoded output is released without being written; initAudio sets it when the
     * start is manual.
     */
    private boolean mIsPausing;
    private boolean mIsManualStart = false;

    /**
     * Slot indices for the writer and the reader, each wrapping from 59 back to 0; start resets
     * both.
     */
    private volatile int mReadPosition = 0;
    private volatile int mWritePosition = 0;
    /**
     * Lock around mCircularBuffer, taken both when encoded data is copied in and when the tail is
     * written to the muxer.
     */
    private final Object mCircularBufferFence = new Object();

    private static final int SCHEDULE_PERIOD = 10;
    /**
     * Counts slots whose primary samples were zeroed while mAudioOption is 4, capped at 70.
     */
    private int mMicSkipCount = 0;
    /**
     * Added to every encoded presentation time after multiplying by 1000.
     */
    private int mBtA2dpAudioLatency = 0;
    private int mSampleRate;
    private int mChannel;
    private int mBytePerSample;
    private int mAudioOption;
    /**
     * Presentation time of the last sample copied for the muxer; any later sample that is not
     * strictly newer is dropped.
     */
    private long mLastWrittenTimestamp = 0;
    private long mCurrentTimeStamp = 0;
    private long mFirstTimeStamp = 0;
    private boolean mIsFirstTimeStamp = true;
    /**
     * Counts every read run, skipped ones included, and drives the slot timestamps.
     */
    private int mExecutorCount = 0;
    /**
     * Both the periodic command and the read it schedules run on this one thread, so two reads
     * never overlap.
     */
    ScheduledExecutorService mExecutorService = Executors.newSingleThreadScheduledExecutor();
    private ScreenRecorderCircularBuffer mCircularBuffer;
    private boolean isDualChannelMixingMode;
    /**
     * Presentation time of the last slot queued to the codec; used to stamp empty queued buffers
     * and to reject slots older than it.
     */
    private long mLastInputTimeStamp = 0;
    /**
     * Time the current codec input buffer was obtained, used to log slow fills over 900 ms.
     */
    private long mInputBufferGetTime = 0;

    /**
     * Equals the input callback's limit of 120 waits of 5 ms each; it is used only in the log
     * text.
     */
    private static final long AUDIO_READ_DELAYED_TIME = 600;

    private final Runnable mAudioReadCommandRunnable = new Runnable() {
        @Override
        public void run() {
            // Runs every SCHEDULE_PERIOD ms and queues the read with no delay onto the same
            // single-thread executor, so each read starts only after the previous one returns.
            mExecutorService.schedule(mAudioReadRunnable, 0, TimeUnit.MILLISECONDS);
        }
    };

    private final Runnable mAudioReadRunnable = new Runnable() {
        @Override
        public void run() {
            // stop clears isRunning; the next run shuts the executor down, which ends the periodic
            // schedule.
            if (!isRunning) {
                mExecutorService.shutdown();
                Log.i(TAG, "isRunning is false");
                return;
            }
            if (!isAudioRecordInitialized()) {
                Log.e(TAG, "AudioRecordThread !isAudioRecordInitialized()");
                mExecutorService.shutdown();
                return;
            }
            // Holding the current slot's monitor keeps the reader off it while it fills; wait(1)
            // below releases the monitor during each pause.
            synchronized (pAudioBufferArr[mWritePosition]) {
                // Incremented before any skip, so the timestamps keep following elapsed periods
                // even when a slot is skipped.
                mExecutorCount++;
                if (isDualChannelMixingMode) {
                    boolean isPrimaryRead = false;
                    boolean isSecondaryRead = false;
                    int i = 0;
                    // The first pass reads at once, the next five passes each wait 1 ms first, and
                    // the seventh pass gives up, so there are at most six non-blocking reads over
                    // about 5 ms.
                    do {
                        if (i > 0) {
                            if (i < 6) {
                                try {
                                    pAudioBufferArr[mWritePosition].wait(1);
                                } catch (InterruptedException e) {
                                    Log.e(TAG, "", e);
                                }
                            } else {
                                // When no source gave data, the slot stays unfilled and the write
                                // position does not move. When one source did, the slot is kept
                                // and the other source's readSize holds whatever its last read
                                // returned.
                                if (!isPrimaryRead && !isSecondaryRead) {
                                    Log.i(TAG, "skip : " + mExecutorCount);
                                    return;
                                }
                                Log.i(TAG, "get one : " + mExecutorCount + ",  " + isPrimaryRead + " " + isSecondaryRead);
                                break;
                            }
                        }
                        i++;
                        if (!isPrimaryRead) {
                            // A source that already returned data is not read again, so its
                            // samples are not overwritten by a later empty read.
                            pAudioBufferArr[mWritePosition].readSize[IDX_PRIMARY] = pAudioRecordArr[IDX_PRIMARY].read(pAudioBufferArr[mWritePosition].shortDataArr[IDX_PRIMARY], 0, pHalfBufferSize, AudioRecord.READ_NON_BLOCKING);
                            if (pAudioBufferArr[mWritePosition].readSize[IDX_PRIMARY] > 0) {
                                isPrimaryRead = true;
                            }
                        }
                        if (!isSecondaryRead) {
                            pAudioBufferArr[mWritePosition].readSize[IDX_SECONDARY] = pAudioRecordArr[IDX_SECONDARY].read(pAudioBufferArr[mWritePosition].shortDataArr[IDX_SECONDARY], 0, pHalfBufferSize, AudioRecord.READ_NON_BLOCKING);
                            if (pAudioBufferArr[mWritePosition].readSize[IDX_SECONDARY] > 0) {
                                isSecondaryRead = true;
                            }
                        }
                        // During a call one source with data is enough; otherwise wait for both
                    } while (isRunning && (!pRecorder.isPsCallState() || !isPrimaryRead && !isSecondaryRead) && (!isPrimaryRead || !isSecondaryRead));
                } else {
                    // Same attempt schedule as the dual branch, but the loop exits on any nonzero
                    // result. A negative error code also ends it and is later played as silence by
                    // putShortArrToByteBuffer; after six zero reads the slot is skipped.
                    int i = 0;
                    do {
                        if (i > 0) {
                            if (i < 6) {
                                try {
                                    pAudioBufferArr[mWritePosition].wait(1);
                                } catch (InterruptedException e) {
                                    Log.e(TAG, "", e);
                                }
                            } else {
                                Log.i(TAG, "skip : " + mExecutorCount);
                                return;
                            }
                        }
                        i++;
                        pAudioBufferArr[mWritePosition].readSize[IDX_PRIMARY] = pAudioRecordArr[IDX_PRIMARY].read(pAudioBufferArr[mWritePosition].shortDataArr[IDX_PRIMARY], 0, pHalfBufferSize, AudioRecord.READ_NON_BLOCKING);
                    } while (isRunning && pAudioBufferArr[mWritePosition].readSize[IDX_PRIMARY] == 0);
                }
                // When mAudioOption is 4, the primary samples of the first 70 slots that reach
                // this point are overwritten with zeros.
                if (mAudioOption == 4) {
                    if (mMicSkipCount < 70) {
                        for (int i = 0; i < pHalfBufferSize; i++) {
                            pAudioBufferArr[mWritePosition].shortDataArr[IDX_PRIMARY][i] = 0;
                        }
                        mMicSkipCount++;
                    }
                }
                // The first filled slot takes the wall clock in microseconds, T. Later slots take
                // T plus mExecutorCount times 10 ms, e.g. T + 30000 at count 3, so the spacing
                // follows the schedule rather than read jitter.
                if (mIsFirstTimeStamp) {
                    mCurrentTimeStamp = System.nanoTime() / 1000;
                    mFirstTimeStamp = mCurrentTimeStamp;
                    mIsFirstTimeStamp = false;
                } else {
                    mCurrentTimeStamp = mFirstTimeStamp + (mExecutorCount * SCHEDULE_PERIOD * 1000L);
                }
                pAudioBufferArr[mWritePosition].timeStamp = mCurrentTimeStamp;
                // Setting the flag before notifyAll lets an input callback waiting on this slot
                // see it filled when it wakes.
                pAudioBufferArr[mWritePosition].isFilled = true;
                pAudioBufferArr[mWritePosition].notifyAll();
                mWritePosition++;
                if (mWritePosition == 60) {
                    mWritePosition = 0;
                }
            }
        }
    };
    /**
     * Delivered on mRecordingAudioHandler's thread, as set in initAudioCodec.
     */
    private MediaCodec.Callback mAudioCallback = new MediaCodec.Callback() {
        @Override
        public void onInputBufferAvailable(MediaCodec mediaCodec, int inIx) {
            synchronized (pRecorder) {
                ByteBuffer audioBytebuffer;
                long presentationTimeUs;
                int inputSize;

                try {
                    // Recorded so putShortArrToByteBuffer can log how long the fill took.
                    mInputBufferGetTime = System.currentTimeMillis();
                    audioBytebuffer = mediaCodec.getInputBuffer(inIx);
                } catch (IllegalStateException ise) {
                    // Codec is might be released.
                    return;
                } catch (Exception e) {
                    Log.e(TAG, "", e);
                    return;
                }

                // Returns without queuing the input buffer index when any record is missing or
                // uninitialised.
                if (!isAudioRecordInitialized()) {
                    return;
                }

                synchronized (pAudioBufferArr[mReadPosition]) {
                    int counter = 0;
                    // Waits up to 120 times 5 ms, i.e. 600 ms, for the slot at mReadPosition to be
                    // filled; each wait releases the monitor so the writer can fill it.
                    while (true) {
                        AudioBuffer mInputBufferInfo = pAudioBufferArr[mReadPosition];
                        if (mInputBufferInfo.isFilled) {
                            break;
                        } else if (counter == 120) {

                            try {
                                // On timeout an empty buffer stamped with the last input time is
                                // queued so the index returns to the codec; the read position is
                                // not advanced.
                                mAudioCodec.queueInputBuffer(inIx, 0, 0, mLastInputTimeStamp, MediaCodec.BUFFER_FLAG_CODEC_CONFIG);
                            } catch (Exception e) {
                                Log.e(TAG, "[AudioInputException 1]", e);
                            }
                            Log.w(TAG, "[AudioInput] TimeOut!! : Read was delayed for " + AUDIO_READ_DELAYED_TIME + "ms.");
                            return;
                        } else {
                            counter++;
                            try {
                                pAudioBufferArr[mReadPosition].wait(5);
                            } catch (InterruptedException e) {
                                Log.e(TAG, e.getMessage());
                            }
                        }
                    }
                    // Cleared before use so the slot counts as free for the writer.
                    pAudioBufferArr[mReadPosition].isFilled = false;
                    presentationTimeUs = pAudioBufferArr[mReadPosition].timeStamp;
                    // A slot stamped earlier than the last queued one, e.g. 4,990,000 after
                    // 5,000,000, is discarded with an empty buffer and the read position stays
                    // where it is.
                    if (presentationTimeUs < mLastInputTimeStamp) {
                        try {
                            mAudioCodec.queueInputBuffer(inIx, 0, 0, mLastInputTimeStamp, MediaCodec.BUFFER_FLAG_CODEC_CONFIG);
                        } catch (Exception e) {
                            Log.e(TAG, "[AudioInputException 2]", e);
                        }
                        Log.w(TAG, "[AudioInput] TimeOut!! : Callback was delayed. As a result, a packet will be discarded. " + presentationTimeUs + " " + mLastInputTimeStamp + " " + mWritePosition + " " + mReadPosition + " " + mFirstTimeStamp);
                        return;
                    }
                    // Input the audio data read from the buffer to mAudioCodec.
                    processAudioBuffer(pAudioBufferArr[mReadPosition], audioBytebuffer);

                    mLastInputTimeStamp = presentationTimeUs;
                    if (isDualChannelMixingMode) {
                        // In dual mode the longer of the two reads is used, e.g. 960 and 1024
                        // shorts give 1024.
                        inputSize = Math.max(pAudioBufferArr[mReadPosition].readSize[IDX_PRIMARY], pAudioBufferArr[mReadPosition].readSize[IDX_SECONDARY]);
                    } else {
                        inputSize = pAudioBufferArr[mReadPosition].readSize[IDX_PRIMARY];
                    }
                    // Wakes a writer waiting on this slot before the reader moves to the next one.
                    pAudioBufferArr[mReadPosition].notifyAll();
                    mReadPosition++;
                    if (mReadPosition == 60) {
                        mReadPosition = 0;
                    }
                }
                // feed the audio data to mAudioCodec
                try {
                    // inputSize counts shorts, so the byte length is twice it, e.g. 1024 shorts
                    // give 2048 bytes.
                    mAudioCodec.queueInputBuffer(inIx, 0, inputSize * 2, presentationTimeUs, MediaCodec.BUFFER_FLAG_CODEC_CONFIG);
                } catch (Exception ae) {
                    Log.e(TAG, "[AudioInputException]" , ae);
                }
            }
        }

        @Override
        public void onOutputBufferAvailable(MediaCodec mediaCodec, int outIx, MediaCodec.BufferInfo bufferInfo) {
            // While paused, encoded output is released unrendered, so that audio is dropped.
            if (mIsPausing) {
                try {
                    mediaCodec.releaseOutputBuffer(outIx, false);
                } catch (Exception e) {
                    Log.e(TAG, "[AudioOutput]:exception", e);
                }
                return;
            }
            ByteBuffer audioBytebuffer = null;
            try {
                audioBytebuffer = mediaCodec.getOutputBuffer(outIx);
            } catch (IllegalStateException ise) {
                // Codec is might be released.
                return;
            } catch (Exception e) {
                Log.e(TAG, "", e);
            }
            if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                // The codec config data was pulled out and fed to the muxer when we got
                // the INFO_OUTPUT_FORMAT_CHANGED status. Ignore it.
                bufferInfo.size = 0;
            }
            if (bufferInfo.size != 0) {
                // Output that arrives before the muxer starts is dropped.
                if (!pRecorder.isMuxerStarted()) {
                    try {
                        mediaCodec.releaseOutputBuffer(outIx, false);
                    } catch (Exception e) {
                        Log.e(TAG, "", e);
                    }
                    return;
                } else {
                    // writeSampleData takes over releasing this output buffer.
                    writeSampleData(mAudioCodec, mAudioTrackIndex, outIx, audioBytebuffer, bufferInfo);
                }
            } else {
                // release encoded output buffer
                try {
                    mediaCodec.releaseOutputBuffer(outIx, false);
                } catch (Exception e) {
                    Log.e(TAG, "", e);
                }
            }
            if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                Log.i(TAG, "BUFFER_FLAG_END_OF_STREAM");
            }
        }

        @Override
        public void onError(MediaCodec mediaCodec, MediaCodec.CodecException e) {
            Log.e(TAG, "[audio] stop", e);
        }

        @Override
        public void onOutputFormatChanged(MediaCodec mediaCodec, MediaFormat mediaFormat) {
            Log.i(TAG, "[audio] onOutputFormatChanged");
            try {
                // The track is added only before the muxer starts; its index is later passed to
                // WriteSampleDataRunnable, and the recorder is told the audio track is ready.
                if (mMediaMuxer != null && !pRecorder.isMuxerStarted()) {
                    mAudioTrackIndex = mMediaMuxer.addTrack(mediaFormat);
                    pRecorder.setAudioTrackReady();
                }
            } catch (Exception e) {
                Log.e(TAG, "", e);
            }
        }
    };

    public abstract void createAudioRecord() throws IllegalArgumentException;

    public void getAudioRecordInfo(int pSampleRate, int channel, int bytePerSample) {
        mSampleRate = pSampleRate;
        mChannel = channel;
        mBytePerSample = bytePerSample;
    }

    public abstract void getAudioRecordInfo();

    /**
     * initAudioRecord must run first because it sets pAudioBufferSize and the dual flag, and both
     * pHalfBufferSize and initJitterBuffer need them. The ring is built before the codec so input
     * callbacks find their slots. A manual start begins paused.
     */
    public void initAudio() throws Exception, Error {
        initAudioRecord();

        pHalfBufferSize = (int) (pAudioBufferSize * 0.5);

        initJitterBuffer();
        initAudioCodec();
        getAudioRecordInfo();
        if (mIsManualStart) {
            mIsPausing = true;
        }
    }

    public void initAudioCodec(MediaFormat pTemplateMediaFormat) {
        try {
            pMediaFormat = pTemplateMediaFormat;
            // If encoder creation throws IOException it is only logged, leaving mAudioCodec unset.
            mAudioCodec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC);

            // This thread delivers codec callbacks and runs WriteSampleDataRunnable, so muxer
            // writes are ordered with the callbacks.
            mRecordingAudioThread = new HandlerThread("ScreenRecorder RecordingAudioThread");
            mRecordingAudioThread.start();
            mRecordingAudioHandler = new Handler(mRecordingAudioThread.getLooper());
            mRecordingAudioHandler.post(new Runnable() {
                @Override
                public void run() {
                    // A nice value of -19 raises this thread's scheduling priority.
                    Process.setThreadPriority(-19);
                }
            });
            // Seeds the last input time with the current time in microseconds, so a slot stamped
            // earlier than this is rejected.
            mLastInputTimeStamp = System.nanoTime() / 1000;
            mAudioCodec.setCallback(mAudioCallback, mRecordingAudioHandler);
            mCircularBuffer = new ScreenRecorderCircularBuffer(pTemplateMediaFormat, 7000);

        } catch (IOException e) {
            Log.e(TAG, e.getMessage());
        }
    }

    public abstract void initAudioCodec() throws Exception;

    public abstract void initAudioRecord() throws Exception;

    private void initJitterBuffer() {
        // Sixty slots, each with pHalfBufferSize shorts per source, and two sources in dual-mixing
        // mode.
        pAudioBufferArr = new AudioBuffer[60];
        for (int i = 0; i < 60; i++) {
            pAudioBufferArr[i] = new AudioBuffer(pHalfBufferSize, isDualChannelMixingMode ? 2 : 1);
        }
    }

    private void initializeAudioRecordArr(boolean dual) {
        isDualChannelMixingMode = dual;
        if (isDualChannelMixingMode) {
            pAudioRecordArr = new AudioRecord[2];
        } else {
            pAudioRecordArr = new AudioRecord[1];
        }
    }

    /**
     * True only when the array exists and every record reports STATE_INITIALIZED.
     */
    private boolean isAudioRecordInitialized() {
        if (pAudioRecordArr != null) {
            for (AudioRecord record : pAudioRecordArr) {
                if (record.getState() != AudioRecord.STATE_INITIALIZED) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Tries bufferSizeInBytes first. On IllegalArgumentException it releases any records already
     * in the array and retries once with savedAudioBufferSize; a second failure propagates to the
     * caller.
     */
    public void initAudioRecord(int bufferSizeInBytes, int savedAudioBufferSize, boolean dual) throws RuntimeException, Error {
        try {
            pAudioBufferSize = bufferSizeInBytes;
            initializeAudioRecordArr(dual);
            createAudioRecord();
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "bufferSizeInBytes too small try again");
            if (pAudioRecordArr != null) {
                for (AudioRecord record : pAudioRecordArr) {
                    try {
                        record.release();
                    } catch (Exception er) {
                        Log.e(TAG, "", er);
                    }
                }
            }

            pAudioBufferSize = savedAudioBufferSize;
            createAudioRecord();
        }
    }

    /**
     * PARAMETER_KEY_SUSPEND set to 1 suspends the encoder's input, and the flag drops any output
     * still arriving.
     */
    public void pause() {
        final Bundle paramsDrop = new Bundle();
        paramsDrop.putInt(MediaCodec.PARAMETER_KEY_SUSPEND, 1);
        mAudioCodec.setParameters(paramsDrop);
        mIsPausing = true;
    }

    private void processAudioBuffer(AudioBuffer audioBuffer, ByteBuffer tmpBuffer) {
        if (isDualChannelMixingMode) {
            mixShortArrToByteBuffer(audioBuffer, tmpBuffer);
        } else {
            putShortArrToByteBuffer(audioBuffer, tmpBuffer);
        }
    }

    public void putShortArrToByteBuffer(AudioBuffer pSrc, ByteBuffer pDest) {
        int size = pSrc.readSize[IDX_PRIMARY];
        boolean isMute = (size <= 0);
        if (size < 0) Log.e(TAG, "error occurred but muted automatically. " + size);
        // Writes no more than the slot holds or the codec buffer fits in shorts, e.g. 2048 shorts
        // against a 2048-byte buffer gives 1024.
        int inputLimit = Math.min(pHalfBufferSize, pDest.capacity() / 2);
        long takeTime = (System.currentTimeMillis() - mInputBufferGetTime);
        if (takeTime > 900) {
            Log.d(TAG, "putShortArrToByteBuffer : Takes long time from get to put. takeTime : " + takeTime);
        }
        for (int i = 0; i < inputLimit; i++) {
            // A read of zero or less writes silence for the whole span.
            pDest.putShort((isMute) ? 0 : pSrc.shortDataArr[IDX_PRIMARY][i]);
        }
    }

    public void mixShortArrToByteBuffer(AudioBuffer pSrc, ByteBuffer pDest) {

    }

    private void putDataToCircularBuffer(ByteBuffer outputBuffer, MediaCodec.BufferInfo bufferInfo) throws RuntimeException {
        synchronized (mCircularBufferFence) {
            mCircularBuffer.put(outputBuffer, bufferInfo);
        }
    }

    private void writeSampleData(MediaCodec encoder, int trackIndex, int index, ByteBuffer buffer,
                                 MediaCodec.BufferInfo info) {
        if (!isRunning) {
            return;
        }
        // Removes pauses and adds latency, e.g. 5,000,000 minus 2,000,000,000 / 1000 plus 150
        // times 1000 gives 3,150,000.
        info.presentationTimeUs = info.presentationTimeUs - (mTotalPauseTime / 1000) + mBtA2dpAudioLatency * 1000L;
        // Presentation times reaching the muxer must strictly increase, so any sample that is not
        // later than the last one is released and dropped.
        if (info.presentationTimeUs <= mLastWrittenTimestamp) {
            try {
                encoder.releaseOutputBuffer(index, false);
            } catch (Exception e) {
                Log.e(TAG, "", e);
            }
            return;
        }
        mLastWrittenTimestamp = info.presentationTimeUs;
        try {
            // The data is copied before releasing, because the codec may reuse the output buffer's
            // memory once it is released.
            putDataToCircularBuffer(buffer, info);
        } catch (Exception e) {
            Log.e(TAG, "", e);
            return;
        }
        try {
            encoder.releaseOutputBuffer(index, false);
        } catch (Exception e) {
            Log.e(TAG, "", e);
        }
        // Each post matches one put, and the handler runs posts in order, so each runnable
        // consumes the sample that was put alongside it.
        mRecordingAudioHandler.post(new WriteSampleDataRunnable(trackIndex, info));
    }

    /**
     * Writes one sample from the circular buffer's tail to the muxer on the recording audio
     * thread, under the same fence used by the copy.
     */
    public class WriteSampleDataRunnable implements Runnable {
        private int trackIndex;
        private MediaCodec.BufferInfo info;

        public WriteSampleDataRunnable(int trackIndex, MediaCodec.BufferInfo info) {
            this.trackIndex = trackIndex;
            this.info = info;
        }

        @Override
        public void run() {
            Process.setThreadPriority(-19);
            try {
                synchronized (mCircularBufferFence) {
                    if (mCircularBuffer == null) return;
                    // The tail is removed even when the muxer is not started, so the circular
                    // buffer stays in step with the posted runnables.
                    if (mMediaMuxer != null && pRecorder.isMuxerStarted()) {
                        mMediaMuxer.writeSampleData(trackIndex, mCircularBuffer.getTail(info), info);
                    }
                    mCircularBuffer.removeTail();
                }
            } catch (IllegalStateException e) {
                Log.e(TAG, e.getMessage());
            } catch (Exception e) {
                Log.e(TAG, "", e);
            }
        }
    }

    public void resume(long totalPauseTime) {
        final Bundle paramsResume = new Bundle();
        paramsResume.putInt(MediaCodec.PARAMETER_KEY_SUSPEND, 0);
        // Unsuspends the encoder and asks for a sync frame.
        paramsResume.putInt(MediaCodec.PARAMETER_KEY_REQUEST_SYNC_FRAME, 0);
        mAudioCodec.setParameters(paramsResume);
        mIsPausing = false;
        // Stores the running total of pause time, not the last pause alone; writeSampleData
        // subtracts the whole amount.
        mTotalPauseTime = totalPauseTime;
    }

    public void setAudioDeviceInfo(AudioDeviceInfo audioDeviceInfo) {
        mAudioDeviceInfo = audioDeviceInfo;
    }

    public void setAudioOption(int audioOption) {
        Log.d(TAG, "setAudioOption:" + audioOption);
        mAudioOption = audioOption;
    }

    public void setBtA2dpAudioLatency(int audioLatency) {
        mBtA2dpAudioLatency = audioLatency;
    }

    public void setIsMicrophoneMute(boolean isMicrophoneMute) {
        this.mIsMicrophoneMute = isMicrophoneMute;
    }

    public void setManualStart(boolean manualStart) {
        mIsManualStart = manualStart;
    }

    public void setMediaMuxer(MediaMuxer muxer) {
        this.mMediaMuxer = muxer;
    }

    public void setPreferredDevice(boolean isPlugged) {
        Log.d(TAG, "setPreferredDevice: isPlugged is " + isPlugged);
        // When plugged, null clears the preference so routing picks the device; otherwise the
        // stored device is preferred.
        AudioDeviceInfo preferredAudioDeviceInfo = isPlugged ? null : mAudioDeviceInfo;
        if (isDualChannelMixingMode) {
            if (pAudioRecordArr != null) {
                if (pAudioRecordArr[IDX_PRIMARY] != null) {
                    pAudioRecordArr[IDX_PRIMARY].setPreferredDevice(preferredAudioDeviceInfo);
                }
            }
        }
    }

    /**
     * Sets up the read side. Reads run on the executor thread; the handler thread only raises its
     * own priority and starts the fixed-rate schedule. A failure to query the mute state is logged
     * and the previous value is kept.
     */
    public void startRecordThread(String s) {
        isRunning = true;
        mExecutorCount = 0;
        mAudioReadThread = new HandlerThread("ScreenRecorder AudioReadThread");
        mAudioReadThread.start();
        mAudioReadHandler = new Handler(mAudioReadThread.getLooper());
        try {
            mIsMicrophoneMute = AudioUtil.isMicrophoneMute();
        } catch (ClassNotFoundException | NoSuchMethodException | InvocationTargetException |
                 IllegalAccessException exception) {
            Log.e(TAG, "startRecordThread() Exception occurred: ", exception);
        }
        mAudioReadHandler.post(new Runnable() {
            @Override
            public void run() {
                Process.setThreadPriority(-19);
                mExecutorService.scheduleAtFixedRate(mAudioReadCommandRunnable, 0, SCHEDULE_PERIOD, TimeUnit.MILLISECONDS);
            }
        });
    }

    public abstract void startRecordThread();

    public BaseAudioRecorder(MP4Recorder recorder) {
        pRecorder = recorder;
        // -1 until onOutputFormatChanged adds the audio track.
        mAudioTrackIndex = -1;
    }

    /**
     * Sets up the codec, starts the records, then starts the reads, and starts the codec last so
     * input callbacks find data flowing. When mAudioOption is 4 and the listed conditions hold,
     * the first record is pointed at the stored device.
     */
    public void start() {
        mReadPosition = 0;
        mWritePosition = 0;
        mAudioCodec.configure(pMediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        if (mAudioDeviceInfo != null) {
            if (mAudioOption == 4) {
                if (AudioUtil.isScreenRec1MicEnabled() && !pRecorder.isPlugging()) {
                    if (pAudioRecordArr != null) {
                        if (pAudioRecordArr[0] != null) {
                            pAudioRecordArr[0].setPreferredDevice(mAudioDeviceInfo);
                        }
                    }
                }
            }
        }
        if(pAudioRecordArr != null) {
            for (AudioRecord audioRecord : pAudioRecordArr) {
                audioRecord.startRecording();
            }
        }
        startRecordThread();
        mAudioCodec.start();
    }

    /**
     * Clearing isRunning first makes the next read run shut the executor down and makes
     * writeSampleData ignore late output. After that the codec and records are stopped and
     * released, and both handler threads quit once pending messages are handled.
     */
    public void stop() {
        isRunning = false;
        mAudioCodec.stop();
        mAudioCodec.release();
        if(pAudioRecordArr != null) {
            for (AudioRecord audioRecord : pAudioRecordArr) {
                audioRecord.stop();
                audioRecord.release();
            }
        }
        if (mRecordingAudioThread != null) {
            if (mRecordingAudioThread.isAlive()) {
                mRecordingAudioThread.quitSafely();
            }
        }
        if (mAudioReadThread != null) {
            if (mAudioReadThread.isAlive()) {
                mAudioReadThread.quitSafely();
            }
        }
    }
}
