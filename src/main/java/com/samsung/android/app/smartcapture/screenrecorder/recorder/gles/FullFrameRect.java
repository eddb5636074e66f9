package com.samsung.android.app.smartcapture.screenrecorder.recorder.gles;

import android.opengl.Matrix;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * A rect covering the whole viewport that a Texture2dProgram draws a frame's texture on. In
 * top-only recording only the top half of the source frame is drawn, stretched over the output.
 */
public class FullFrameRect {
    private static final float[] FULL_RECTANGLE_COORDS = {-1.0f, -1.0f, 1.0f, -1.0f, -1.0f, 1.0f, 1.0f, 1.0f};
    private static final float[] FULL_RECTANGLE_TEX_COORDS = {0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f};
    private static final float[] TOP_HALF_TEX_COORDS = {0.0f, 0.5f, 1.0f, 0.5f, 0.0f, 1.0f, 1.0f, 1.0f};
    private static final int SIZEOF_FLOAT = 4;
    private static final int COORDS_PER_VERTEX = 2;

    private final FloatBuffer mVertexBuffer = createFloatBuffer(FULL_RECTANGLE_COORDS);
    private FloatBuffer mTexBuffer = createFloatBuffer(FULL_RECTANGLE_TEX_COORDS);
    private Texture2dProgram mProgram;
    private final float[] mIdentity = new float[16];

    public FullFrameRect(Texture2dProgram program) {
        mProgram = program;
        Matrix.setIdentityM(mIdentity, 0);
    }

    /** Draws only the top half of the source frame from now on. */
    public void modifyRectDrawableToOnlyTopHalf() {
        mTexBuffer = createFloatBuffer(TOP_HALF_TEX_COORDS);
    }

    public int createTextureObject() {
        return mProgram.createTextureObject();
    }

    public void drawFrame(int textureId, float[] texMatrix) {
        mProgram.draw(mIdentity, mVertexBuffer, FULL_RECTANGLE_COORDS.length / COORDS_PER_VERTEX, COORDS_PER_VERTEX,
                COORDS_PER_VERTEX * SIZEOF_FLOAT, texMatrix, mTexBuffer, textureId, 2 * SIZEOF_FLOAT);
    }

    public void release(boolean doEglCleanup) {
        if (mProgram != null) {
            if (doEglCleanup) {
                mProgram.release();
            }
            mProgram = null;
        }
    }

    private static FloatBuffer createFloatBuffer(float[] coords) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(coords.length * SIZEOF_FLOAT).order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        buffer.put(coords);
        buffer.position(0);
        return buffer;
    }
}
