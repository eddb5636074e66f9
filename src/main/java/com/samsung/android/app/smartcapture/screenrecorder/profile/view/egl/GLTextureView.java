package com.samsung.android.app.smartcapture.screenrecorder.profile.view.egl;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.view.TextureView;

/**
 * A TextureView drawn by its own EGL render thread: the thread makes the context and window
 * surface on the view's SurfaceTexture and calls the renderer on each requestRender.
 */
public class GLTextureView extends TextureView implements TextureView.SurfaceTextureListener {
    /**
     * OpenGL ES version the view asks its EGL context for.
     */
    public enum GLESVersion {
        OpenGLES20(2),
        OpenGLES30(3);

        public final int eglContextClientVersion;

        GLESVersion(int eglContextClientVersion) {
            this.eglContextClientVersion = eglContextClientVersion;
        }
    }

    public interface Renderer {
        void onSurfaceCreated(GLTextureView view);

        void onSurfaceChanged(int width, int height);

        void onDrawFrame();

        void onSurfaceDestroyed();
    }

    public interface EGLConfigChooser {
        EGLConfig chooseConfig(EGLDisplay display, GLESVersion version);
    }

    private GLESVersion mVersion = GLESVersion.OpenGLES20;
    private Renderer mRenderer;
    private EGLConfigChooser mConfigChooser;
    private RenderThread mRenderThread;

    public GLTextureView(Context context) {
        super(context);
        setSurfaceTextureListener(this);
    }

    public void setVersion(GLESVersion version) {
        mVersion = version;
    }

    public void setRenderer(Renderer renderer) {
        mRenderer = renderer;
    }

    public void setEGLConfigChooser(EGLConfigChooser configChooser) {
        mConfigChooser = configChooser;
    }

    public void requestRender() {
        RenderThread thread = mRenderThread;
        if (thread != null) {
            thread.request(0, 0);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        mRenderThread = new RenderThread(surface);
        mRenderThread.request(width, height);
        mRenderThread.start();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        if (mRenderThread != null) {
            mRenderThread.request(width, height);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (mRenderThread != null) {
            mRenderThread.finish();
            mRenderThread = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    private class RenderThread extends Thread {
        private final SurfaceTexture mSurface;
        private int mWidth;
        private int mHeight;
        private boolean mSizeChanged;
        private boolean mRenderRequested;
        private boolean mFinished;

        RenderThread(SurfaceTexture surface) {
            super("GLTextureView");
            mSurface = surface;
        }

        synchronized void request(int width, int height) {
            if (width > 0 && height > 0) {
                mWidth = width;
                mHeight = height;
                mSizeChanged = true;
            }
            mRenderRequested = true;
            notifyAll();
        }

        void finish() {
            synchronized (this) {
                mFinished = true;
                notifyAll();
            }
            try {
                join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }

        @Override
        public void run() {
            EGLDisplay display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
            int[] version = new int[2];
            EGL14.eglInitialize(display, version, 0, version, 1);
            EGLConfig config = mConfigChooser.chooseConfig(display, mVersion);
            EGLContext context = EGL14.eglCreateContext(display, config, EGL14.EGL_NO_CONTEXT,
                    new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, mVersion.eglContextClientVersion,
                            EGL14.EGL_NONE}, 0);
            EGLSurface eglSurface = EGL14.eglCreateWindowSurface(display, config, mSurface,
                    new int[]{EGL14.EGL_NONE}, 0);
            EGL14.eglMakeCurrent(display, eglSurface, eglSurface, context);
            mRenderer.onSurfaceCreated(GLTextureView.this);
            while (true) {
                int width;
                int height;
                boolean sizeChanged;
                synchronized (this) {
                    while (!mFinished && !mRenderRequested) {
                        try {
                            wait();
                        } catch (InterruptedException e) {
                            mFinished = true;
                        }
                    }
                    if (mFinished) {
                        break;
                    }
                    mRenderRequested = false;
                    sizeChanged = mSizeChanged;
                    mSizeChanged = false;
                    width = mWidth;
                    height = mHeight;
                }
                if (sizeChanged) {
                    mRenderer.onSurfaceChanged(width, height);
                }
                mRenderer.onDrawFrame();
                EGL14.eglSwapBuffers(display, eglSurface);
            }
            mRenderer.onSurfaceDestroyed();
            EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE,
                    EGL14.EGL_NO_CONTEXT);
            EGL14.eglDestroySurface(display, eglSurface);
            EGL14.eglDestroyContext(display, context);
            EGL14.eglTerminate(display);
        }
    }
}
