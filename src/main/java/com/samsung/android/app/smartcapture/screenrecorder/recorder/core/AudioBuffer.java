/*
 * Holds one capture slot of 16-bit PCM: one sample array per channel, each channel's read count, a
 * timestamp and a filled flag.
 */
package com.samsung.android.app.smartcapture.screenrecorder.recorder.core;

public class AudioBuffer {
    boolean isFilled;
    int[] readSize;
    short[][] shortDataArr;
    long timeStamp;

    public AudioBuffer(int bufferSize, int cntOfBuffers){
        shortDataArr = new short[cntOfBuffers][];
        for(int i=0; i < cntOfBuffers; i++){
            shortDataArr[i] = new short[bufferSize];
        }
        this.timeStamp = 0;
        this.readSize = new int[cntOfBuffers];
        this.isFilled = false;
    }
}
