/*
 * Sets up a GL texture view whose renderer shares a ChromaKey loaded from stored settings. The
 * ChromaKey is created and loaded before the renderer, so the renderer receives it already
 * configured. Every surface update is forwarded to it for background colour detection.
 */
package com.samsung.android.app.smartcapture.screenrecorder.profile.view.customview;

import android.content.Context;
import android.graphics.SurfaceTexture;

import com.samsung.android.app.smartcapture.screenrecorder.profile.CameraStateListener;
import com.samsung.android.app.smartcapture.screenrecorder.profile.view.egl.GLTextureView;

public class CircleCameraTextureView extends GLTextureView {
    private CircleGLCameraRenderer mRenderer = null;
    private ChromaKey mChromaKey = null;

    public CircleCameraTextureView(final Context context, CameraStateListener callback) {
        super(context);

        mChromaKey = new ChromaKey();
        mChromaKey.loadSettings(getContext());

        mRenderer = new CircleGLCameraRenderer(getContext(), callback, mChromaKey);

        setVersion(GLESVersion.OpenGLES20);
        setRenderer(mRenderer);
        setEGLConfigChooser(new CircleGLCameraRenderer.ConfigChooser(8, 8, 8, 8, 0, 0));
    }

    public boolean isChromaKeyEnabled() {
        return mChromaKey.isEnabled();
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        // The superclass runs first; the ChromaKey may then read this view's bitmap for auto
        // detection.
        super.onSurfaceTextureUpdated(surface);
        if (mChromaKey != null) {
            mChromaKey.onSurfaceTextureUpdated(this);
        }
    }

}
