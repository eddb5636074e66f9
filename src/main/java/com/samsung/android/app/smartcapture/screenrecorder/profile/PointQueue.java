/*
 * Keeps only the most recent points, up to the capacity passed in.
 */
package com.samsung.android.app.smartcapture.screenrecorder.profile;

import android.graphics.PointF;

import java.util.LinkedList;

public class PointQueue extends LinkedList<PointF> {

    int size;

    public PointQueue(int size){
        this.size = size;
    }

    @Override
    public boolean offer(PointF e) {
        super.offer(e);
        // Drops the oldest point once the cap is exceeded.
        if(size() > size){
            poll();
        }
        return true;
    }

}
