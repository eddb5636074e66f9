/*
 * Remembers which broadcast a video player should get (none, pause or play) and sends it when
 * broadcastIntentToVideoPlayer is called with a Context. The setters only change the stored type,
 * so one must run before the broadcast for anything to be sent. The type stays set across
 * broadcasts until another setter changes it.
 */
package com.samsung.android.app.smartcapture.smartselect.view.lasso;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class VideoPlayerController {

    private static final String TAG = VideoPlayerController.class.getSimpleName();

    private static final int BR_NONE = 0;
    private static final int BR_PAUSE = 1;
    private static final int BR_PLAY = 2;

    /**
     * Starts as BR_NONE, so a broadcast before any setter sends nothing.
     */
    private int mBrType = BR_NONE;

    /**
     * The stored type is not cleared after sending, so repeated calls resend the same intent.
     */
    public void broadcastIntentToVideoPlayer(Context context) {
        if (mBrType == BR_PAUSE) {
            context.sendBroadcast(new Intent("com.samsung.android.video.VIDEOPLAYER_PAUSE"));
            Log.i("TAG", "mContext.sendBroadcast : VIDEOPLAYER_PAUSE");
        } else if (mBrType == BR_PLAY) {
            context.sendBroadcast(new Intent("com.samsung.android.video.VIDEOPLAYER_PLAY"));
            Log.i("TAG", "mContext.sendBroadcast : VIDEOPLAYER_PLAY");
        }
    }

    public void setBroadcastTypeAsNone() {
        mBrType = BR_NONE;
    }

    public void setBroadcastTypeAsPause() {
        mBrType = BR_PAUSE;
        Log.i(TAG, "call setBroadcastTypeAsPause()");
    }

    public void setBroadcastTypeAsPlay() {
        mBrType = BR_PLAY;
        Log.i(TAG, "call setBroadcastTypeAsPlay()");
    }
}
