package com.samsung.android.app.smartcapture.screenrecorder.profile.view.customview;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLDisplay;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Surface;

import com.samsung.android.app.smartcapture.screenrecorder.R;
import com.samsung.android.app.smartcapture.screenrecorder.profile.CameraStateListener;
import com.samsung.android.app.smartcapture.screenrecorder.profile.view.egl.GLTextureView;
import com.samsung.android.app.smartcapture.screenrecorder.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.Collections;
import java.util.Scanner;

/**
 * Opens the front camera into an external texture and draws it as a circle filling the view,
 * through the chroma key shaders when the key is on.
 */
public class CircleGLCameraRenderer implements GLTextureView.Renderer {
    private static final String TAG = "CircleGLCameraRenderer";
    private static final int SEGMENTS = 64;

    private final Context mContext;
    private final CameraStateListener mCallback;
    private final ChromaKey mChromaKey;
    private final float[] mTexMatrix = new float[16];
    private final float[] mMvpMatrix = new float[16];
    private FloatBuffer mPositions;
    private FloatBuffer mTextureCoords;
    private int mProgram;
    private int mTextureId;
    private SurfaceTexture mCameraTexture;
    private HandlerThread mCameraThread;
    private CameraDevice mCamera;

    public CircleGLCameraRenderer(Context context, CameraStateListener callback, ChromaKey chromaKey) {
        mContext = context;
        mCallback = callback;
        mChromaKey = chromaKey;
        // A triangle fan: the centre, then SEGMENTS + 1 points round the unit circle.
        float[] positions = new float[(SEGMENTS + 2) * 2];
        float[] textureCoords = new float[(SEGMENTS + 2) * 2];
        textureCoords[0] = 0.5f;
        textureCoords[1] = 0.5f;
        for (int i = 0; i <= SEGMENTS; i++) {
            double angle = 2 * Math.PI * i / SEGMENTS;
            positions[(i + 1) * 2] = (float) Math.cos(angle);
            positions[(i + 1) * 2 + 1] = (float) Math.sin(angle);
            textureCoords[(i + 1) * 2] = (positions[(i + 1) * 2] + 1) / 2;
            textureCoords[(i + 1) * 2 + 1] = (positions[(i + 1) * 2 + 1] + 1) / 2;
        }
        mPositions = toBuffer(positions);
        mTextureCoords = toBuffer(textureCoords);
        Matrix.setIdentityM(mMvpMatrix, 0);
        // The front camera is shown mirrored, as in a mirror.
        Matrix.scaleM(mMvpMatrix, 0, -1, 1, 1);
    }

    @Override
    public void onSurfaceCreated(GLTextureView view) {
        mProgram = createProgram(
                readShader(mChromaKey.getVertexShaderResId(R.raw.video_preview_chromakey_vert_shader)),
                readShader(mChromaKey.getFragmentShaderResId(R.raw.video_preview_frag_shader)));
        mChromaKey.loadHandles(mProgram);
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        mTextureId = textures[0];
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, mTextureId);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        mCameraTexture = new SurfaceTexture(mTextureId);
        mCameraTexture.setOnFrameAvailableListener(surfaceTexture -> view.requestRender());
        openCamera();
    }

    @Override
    public void onSurfaceChanged(int width, int height) {
        GLES20.glViewport(0, 0, width, height);
        mChromaKey.setVideoSize(width, height);
        if (mCameraTexture != null) {
            mCameraTexture.setDefaultBufferSize(width, height);
        }
    }

    @Override
    public void onDrawFrame() {
        GLES20.glClearColor(0, 0, 0, 0);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        mCameraTexture.updateTexImage();
        mCameraTexture.getTransformMatrix(mTexMatrix);
        GLES20.glUseProgram(mProgram);
        mChromaKey.sendParams();
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(mProgram, "uMVPMatrix"), 1, false, mMvpMatrix, 0);
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(mProgram, "uTexMatrix"), 1, false, mTexMatrix, 0);
        int position = GLES20.glGetAttribLocation(mProgram, "aPosition");
        int textureCoord = GLES20.glGetAttribLocation(mProgram, "aTextureCoord");
        GLES20.glEnableVertexAttribArray(position);
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 0, mPositions);
        GLES20.glEnableVertexAttribArray(textureCoord);
        GLES20.glVertexAttribPointer(textureCoord, 2, GLES20.GL_FLOAT, false, 0, mTextureCoords);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, mTextureId);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_FAN, 0, SEGMENTS + 2);
    }

    @Override
    public void onSurfaceDestroyed() {
        if (mCamera != null) {
            mCamera.close();
            mCamera = null;
        }
        if (mCameraThread != null) {
            mCameraThread.quitSafely();
            mCameraThread = null;
        }
        if (mCameraTexture != null) {
            mCameraTexture.release();
            mCameraTexture = null;
        }
        GLES20.glDeleteTextures(1, new int[]{mTextureId}, 0);
        GLES20.glDeleteProgram(mProgram);
    }

    private void openCamera() {
        CameraManager manager = mContext.getSystemService(CameraManager.class);
        mCameraThread = new HandlerThread(TAG);
        mCameraThread.start();
        Handler handler = new Handler(mCameraThread.getLooper());
        try {
            String cameraId = null;
            for (String id : manager.getCameraIdList()) {
                Integer facing = manager.getCameraCharacteristics(id).get(CameraCharacteristics.LENS_FACING);
                if (cameraId == null || (facing != null && facing == CameraCharacteristics.LENS_FACING_FRONT)) {
                    cameraId = id;
                }
            }
            if (cameraId == null) {
                Log.e(TAG, "No camera");
                return;
            }
            manager.openCamera(cameraId, new CameraDevice.StateCallback() {
                @Override
                public void onOpened(CameraDevice camera) {
                    mCamera = camera;
                    mCallback.onCameraOpen(true);
                    startPreview(camera, handler);
                }

                @Override
                public void onDisconnected(CameraDevice camera) {
                    camera.close();
                    mCallback.onCameraOpen(false);
                }

                @Override
                public void onError(CameraDevice camera, int error) {
                    Log.e(TAG, "Camera error " + error);
                    camera.close();
                    mCallback.onCameraOpen(false);
                }

                @Override
                public void onClosed(CameraDevice camera) {
                    mCallback.onCameraOpen(false);
                }
            }, handler);
        } catch (CameraAccessException | SecurityException e) {
            Log.e(TAG, "Camera open failed : " + e);
        }
    }

    private void startPreview(CameraDevice camera, Handler handler) {
        Surface surface = new Surface(mCameraTexture);
        try {
            CaptureRequest.Builder builder = camera.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            builder.addTarget(surface);
            camera.createCaptureSession(Collections.singletonList(surface), new CameraCaptureSession.StateCallback() {
                @Override
                public void onConfigured(CameraCaptureSession session) {
                    try {
                        session.setRepeatingRequest(builder.build(), null, handler);
                    } catch (CameraAccessException | IllegalStateException e) {
                        Log.e(TAG, "Preview failed : " + e);
                    }
                }

                @Override
                public void onConfigureFailed(CameraCaptureSession session) {
                    Log.e(TAG, "Preview session failed");
                }
            }, handler);
        } catch (CameraAccessException | IllegalStateException e) {
            Log.e(TAG, "Preview failed : " + e);
        }
    }

    private String readShader(int resId) {
        try (InputStream input = mContext.getResources().openRawResource(resId)) {
            return new Scanner(input).useDelimiter("\\A").next();
        } catch (IOException e) {
            Log.e(TAG, "Shader read failed : " + e);
            return "";
        }
    }

    private static int createProgram(String vertexSource, String fragmentSource) {
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, loadShader(GLES20.GL_VERTEX_SHADER, vertexSource));
        GLES20.glAttachShader(program, loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource));
        GLES20.glLinkProgram(program);
        return program;
    }

    private static int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }

    private static FloatBuffer toBuffer(float[] values) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }

    /**
     * Picks the first EGL config with at least the given channel, depth and stencil sizes.
     */
    public static class ConfigChooser implements GLTextureView.EGLConfigChooser {
        private final int[] mAttributes;

        public ConfigChooser(int red, int green, int blue, int alpha, int depth, int stencil) {
            mAttributes = new int[]{EGL14.EGL_RED_SIZE, red, EGL14.EGL_GREEN_SIZE, green,
                    EGL14.EGL_BLUE_SIZE, blue, EGL14.EGL_ALPHA_SIZE, alpha, EGL14.EGL_DEPTH_SIZE, depth,
                    EGL14.EGL_STENCIL_SIZE, stencil, EGL14.EGL_RENDERABLE_TYPE, 0, EGL14.EGL_NONE};
        }

        @Override
        public EGLConfig chooseConfig(EGLDisplay display, GLTextureView.GLESVersion version) {
            // ES 3 configs carry EGL_OPENGL_ES3_BIT_KHR (0x40).
            mAttributes[13] = version == GLTextureView.GLESVersion.OpenGLES30 ? 0x40 : EGL14.EGL_OPENGL_ES2_BIT;
            EGLConfig[] configs = new EGLConfig[1];
            int[] count = new int[1];
            EGL14.eglChooseConfig(display, mAttributes, 0, configs, 0, 1, count, 0);
            return count[0] > 0 ? configs[0] : null;
        }
    }
}
