/*
 * Plays an animated GIF from a file path by decoding it once into a Movie and redrawing on a 50 ms
 * timer. Each draw renders the frame for the current elapsed time into an offscreen bitmap at the
 * GIF's own size, then scales that bitmap to the view bounds. onDraw and the handler feed each
 * other: every draw posts a delayed message whose handler invalidates the view again.
 */
package com.samsung.android.app.smartselect.preview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class GifMovieView extends View {
    private long mMoviestart;
    private Movie mMovie;
    private Canvas mMovieCanvas;
    private Bitmap mMovieBitmap;
    private static final String TAG = GifMovieView.class.getSimpleName();
    protected static final int MSG_CALL_INVALIDATE = 1001;
    private final int DASH_ANIMATION_DELAY = 50;

    public GifMovieView(Context context, String path) {
        super(context);
        initView(path);
    }

    /**
     * If the file can't be opened or decoding returns null, the bitmap and canvas stay null, and
     * onDraw draws no frame but keeps its redraw timer running.
     */
    private void initView(String path) {
        InputStream mInputStream = null;
        try {
            mInputStream = new FileInputStream(path);
            mMovie = Movie.decodeStream(mInputStream);
            if (mMovie != null) {
                mMovieBitmap = Bitmap.createBitmap(mMovie.width(), mMovie.height(),
                        Bitmap.Config.ARGB_8888);
                mMovieCanvas = new Canvas(mMovieBitmap);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (mInputStream != null) {
                try {
                    mInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(android.graphics.Color.TRANSPARENT);
        super.onDraw(canvas);
        long now = SystemClock.uptimeMillis();
        // The first draw fixes the playback start, and later frames are timed from it.
        if (mMoviestart == 0) {
            mMoviestart = now;
        }
        if (mMovieCanvas != null && mMovieBitmap != null) {
            int relTime = 0;
            if (mMovie.duration() > 0) {
                try {
                    // Elapsed time wraps at the GIF duration: with a 1000 ms duration and 2350 ms
                    // elapsed, the frame time is 350. A zero duration leaves the time at 0, so
                    // only the first frame shows.
                    relTime = (int) ((now - mMoviestart) % mMovie.duration());
                } catch (ArithmeticException e) {
                    e.printStackTrace();
                }
            }
            mMovie.setTime(relTime);
            mMovie.draw(mMovieCanvas, 0, 0);
            // The source is the whole native-size bitmap and the target is the view's current
            // size, so the frame is stretched to fill the view.
            Rect beforeRect = new Rect(0, 0, mMovie.width(), mMovie.height());
            Rect afterRect = new Rect(0, 0, GifMovieView.this.getWidth(),
                    GifMovieView.this.getHeight());
            Log.d(TAG, "mMovie.width()" + mMovie.width());
            Log.d(TAG, "getWidth()" + GifMovieView.this.getWidth());
            canvas.drawBitmap(mMovieBitmap, beforeRect, afterRect, null);
        }
        // Keeps a single pending redraw, whether or not a frame was drawn.
        mOnDrawHandler.removeMessages(MSG_CALL_INVALIDATE);
        mOnDrawHandler.sendEmptyMessageDelayed(MSG_CALL_INVALIDATE, DASH_ANIMATION_DELAY);
    }

    private Handler mOnDrawHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_CALL_INVALIDATE:
                    GifMovieView.this.invalidate();
                    break;
                default:
                    break;
            }
        }
    };
}
