/*
 * Shows an image file in an ImageView by decoding it on a background thread and handing the result
 * back through ImageHandler. The constructor starts a worker thread. decodeAndSend decodes the
 * file and sends the drawable as a Message. handleMessage then installs it: a still image is set
 * directly, while an animated one is stored in mAnimatedImageDrawable, given the repeat count and
 * optional end callback, and started. The static accessors let the handler read and write the
 * view's fields, and playAnimation starts a stored animation again once it has stopped.
 */
package com.samsung.android.app.smartcapture.baseutil.view;

import android.content.Context;
import android.graphics.ImageDecoder;
import android.graphics.drawable.Animatable2;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.samsung.android.app.smartcapture.baseutil.log.Log;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;

public class GifSupportedImageView extends ImageView {
    public static final int REPEAT_INFINITE = -1;
    public static final int REPEAT_ONCE = 0;
    private static final String TAG = GifSupportedImageView.class.getSimpleName();
    /**
     * Null until an animated image has been decoded and delivered, so playAnimation does nothing
     * before then.
     */
    private AnimatedImageDrawable mAnimatedImageDrawable;
    private Runnable mAnimationFinishRunnable;
    /**
     * REPEAT_INFINITE (-1) leaves the drawable's own repeat count untouched; 0 or more is passed
     * to setRepeatCount, where 0 plays the animation once.
     */
    private int mRepeatCount = REPEAT_INFINITE;

    public GifSupportedImageView(Context context, String gifFilePath) {
        super(context);
        // Handler() binds to the Looper of the thread running this constructor, so decoded
        // drawables are applied on that thread rather than on the decode thread.
        final ImageHandler imageHandler = new ImageHandler(this);
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
        Thread gifTread = new Thread(() -> decodeAndSend(gifFilePath, imageHandler));
        gifTread.start();
    }

    public GifSupportedImageView(Context context, String gifFilePath, int repeatCount) {
        this(context, gifFilePath);
        mRepeatCount = repeatCount;
    }

    public GifSupportedImageView(Context context, String gifFilePath, int repeatCount, Runnable animationFinishRunnable) {
        this(context, gifFilePath, repeatCount);
        mAnimationFinishRunnable = animationFinishRunnable;
    }

    /**
     * Runs on the worker thread. decodeDrawable returns an AnimatedImageDrawable for animated
     * files such as GIFs and a BitmapDrawable for still images. On an I/O or unsupported-format
     * error only a log line is written and no message is sent, so the view stays empty.
     */
    public static void decodeAndSend(String gifFilePath, ImageHandler imageHandler) {
        try {
            ImageDecoder.Source source = ImageDecoder.createSource(new File(gifFilePath));
            Message msg = Message.obtain();
            msg.obj = ImageDecoder.decodeDrawable(source);
            imageHandler.sendMessage(msg);
        } catch (UnsupportedOperationException | IOException e) {
            Log.e(TAG, "gif movie decoder, Exception occurred : " + e.toString());
        }
    }

    public static AnimatedImageDrawable getAnimatedImageDrawable(GifSupportedImageView gifSupportedImageView) {
        return gifSupportedImageView.mAnimatedImageDrawable;
    }

    public static Runnable getAnimationFinishRunnable(GifSupportedImageView gifSupportedImageView) {
        return gifSupportedImageView.mAnimationFinishRunnable;
    }

    public static int getRepeatCount(GifSupportedImageView gifSupportedImageView) {
        return gifSupportedImageView.mRepeatCount;
    }

    public static void setAnimatedImageDrawable(
            GifSupportedImageView gifSupportedImageView, AnimatedImageDrawable animatedImageDrawable) {
        gifSupportedImageView.mAnimatedImageDrawable = animatedImageDrawable;
    }

    public void playAnimation() {
        // Before decoding finishes the field is null, and the call is a no-op.
        if (mAnimatedImageDrawable != null && !mAnimatedImageDrawable.isRunning()) {
            mAnimatedImageDrawable.start();
        }
    }

    public class ImageHandler extends Handler {
        private final WeakReference<GifSupportedImageView> movieViewWeakReference;

        public ImageHandler(GifSupportedImageView view) {
            this.movieViewWeakReference = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(final Message msg) {
            // Any object that is not a BitmapDrawable is treated as an AnimatedImageDrawable,
            // since decodeDrawable yields one of the two here.
            if (msg.obj instanceof BitmapDrawable) {
                // image -> jpeg etc...
                movieViewWeakReference.get().setImageDrawable((BitmapDrawable) msg.obj);
            } else {
                setAnimatedImageDrawable(GifSupportedImageView.this, (AnimatedImageDrawable) msg.obj); // NOSONAR
                movieViewWeakReference.get().setImageDrawable(getAnimatedImageDrawable(GifSupportedImageView.this));
                // Only a non-negative count is applied; for example 2 makes the drawable repeat
                // twice after its first play, while the default -1 keeps the repeat count encoded
                // in the file.
                if (getRepeatCount(GifSupportedImageView.this) > REPEAT_INFINITE) {
                    getAnimatedImageDrawable(GifSupportedImageView.this).setRepeatCount(getRepeatCount(GifSupportedImageView.this));
                }
                // The end callback is registered only when a Runnable was supplied through the
                // four-argument constructor.
                if (getAnimationFinishRunnable(GifSupportedImageView.this) != null) {
                    getAnimatedImageDrawable(GifSupportedImageView.this).registerAnimationCallback(
                            new Animatable2.AnimationCallback() {
                                @Override
                                public void onAnimationEnd(Drawable drawable) {
                                    super.onAnimationEnd(drawable);
                                    getAnimationFinishRunnable(GifSupportedImageView.this).run();
                                }
                            });
                }
                // Playback begins as soon as the drawable is shown; playAnimation can start it
                // again after it ends.
                getAnimatedImageDrawable(GifSupportedImageView.this).start();
            }
        }
    }
}
