/*
 * Runs image in/outpainting on the device through the native LVMInterface and reports the result
 * with the same callback and response sender types as the remote paths. runEditImage initializes a
 * native handle from mConfigPath, runs the model on the base image and mask, and releases the
 * handle. It then turns the raw ARGB output into a Bitmap, a Base64 string and an ImageResponse
 * list for the sender chosen by the request's response image type. cancel only sets a flag, which
 * is checked after the native call returns.
 */
package com.samsung.android.lvmmanager.ai.direct;

import android.content.Context;
import android.graphics.Bitmap;

import com.samsung.android.lvmmanager.ai.AIDelegate;
import com.samsung.android.lvmmanager.ai.connector.ConnectorSourceBase;
import com.samsung.android.lvmmanager.ai.direct.scs.ImageTypeBase64;
import com.samsung.android.lvmmanager.ai.response.ImageResponse;
import com.samsung.android.lvmmanager.ai.response.ResponseSender;
import com.samsung.android.lvmmanager.ai.type.EditImageRequestContent;
import com.samsung.android.lvmmanager.ai.type.SketchGuidedEditingRequestContent;
import com.samsung.android.lvmmanager.utils.LogFilter;
import com.samsung.android.lvmmanager.utils.LvmUtils;
import com.samsung.android.lvmmanager.utils.StringUtil;
import com.samsung.android.lvmmanager.utils.Utils;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

import srib.aivs.lvmpm.LVMInterface;

public class LvmOnDevicePackage extends ConnectorSourceBase {

    private final static String TAG = "LvmOnDevicePackage";

    /**
     * Volatile so that a cancel from another thread is seen when runEditImage checks the flag
     * after the native run.
     */
    private volatile boolean mIsCanceled = false;
    private LVMInterface sribMidasInterface;
    
    /**
     * Read when runEditImage initializes the native handle, so setConfigPath affects only runs
     * that start afterwards.
     */
    private String mConfigPath = "/data/lvm/lvm_config.json";

    /**
     * Wraps the raw bytes and fills a new ARGB_8888 bitmap from them, so source must hold at least
     * width*height*4 bytes in that pixel layout; a 100x50 image needs 20000 bytes.
     */
    private Bitmap getBitmap(byte[] source, int width, int height) {
        ByteBuffer buffer = ByteBuffer.wrap(source);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.copyPixelsFromBuffer(buffer);
        return bitmap;
    }

    @Override
    public void cancel() {
        LogFilter.i(TAG, "@cancel");
        // Does not stop the native run; it only makes runEditImage drop the result once the run
        // returns.
        mIsCanceled = true;
    }

    @Override
    public void setTimeoutTime(int timeoutTime) {
        // The value is ignored, so on-device runs have no timeout.
        LogFilter.i(TAG, "@setTimeoutTime, not supported method");
    }

    @Override
    public void request(Context context, AIDelegate.REQ_TYPE reqType, AIDelegate.RequestContent requestContent,
            AIDelegate.Callback callback) {
        LogFilter.i(TAG, "@request");

        // Only image editing is handled; any other type is logged and the callback is not called.
        if (reqType == AIDelegate.REQ_TYPE.REQ_TYPE_EDIT_IMG) {
            runEditImage(context, (EditImageRequestContent) requestContent, callback);
        } else {
            LogFilter.i(TAG, "@request, not supported request type " + reqType);
        }
    }

    @Override
    public void runEditImage(Context context, EditImageRequestContent editImageRequestContent,
            AIDelegate.Callback callback) {
        final long startTime = System.currentTimeMillis();
        // Cleared at the start, so a cancel from an earlier run does not discard this one. A
        // cancel that arrives before this line is lost.
        mIsCanceled = false;

        LVMInterface lvmi = new LVMInterface();
        lvmi.nativeHandle = 0;
        sribMidasInterface = lvmi;

        LogFilter.i(TAG, "@runEditImage, config path = " + mConfigPath);
        // The handle returned by initialize is stored on the interface and passed back to each
        // native call, and it is zeroed after release.
        sribMidasInterface.nativeHandle = sribMidasInterface.initialize(1, mConfigPath);
        int width = editImageRequestContent.baseImage.getWidth();
        int height = editImageRequestContent.baseImage.getHeight();

        LVMInterface lvmi1 = sribMidasInterface;
        byte[] src = LvmUtils.convertBitmapToARGB8888(editImageRequestContent.baseImage);
        byte[] mask = LvmUtils.convertBitmapToAlpha8(editImageRequestContent.maskImage);
        // Note the argument order, with height before width. src is converted to ARGB_8888 and
        // mask to single-channel alpha.
        byte[] output = lvmi1.runInoutpaintingBuf(lvmi1.nativeHandle, src, mask, height, width, 0);
        LVMInterface lvmi2 = sribMidasInterface;
        // Release runs before the cancel and null checks, so the handle is freed whether the run
        // was canceled, returned null or succeeded.
        lvmi2.release(lvmi2.nativeHandle);
        lvmi2.nativeHandle = 0;

        // A canceled run returns without any callback.
        if (mIsCanceled) {
            LogFilter.i(TAG, "@request, request canceled");
            return;
        }

        if (output == null) {
            Utils.sendErrorCallback(TAG, callback, AIDelegate.ERROR_TYPE.ERROR_WRONG_RESPONSE,
                    "null buffer is returned", "");
            return;
        }

        LogFilter.i(TAG, "successfully doing onDevice in/outPainting");

        Bitmap outputBitmap = getBitmap(output, width, height);

        if (outputBitmap == null) {
            Utils.safeRecycle(outputBitmap);
            Utils.sendErrorCallback(TAG, callback, AIDelegate.ERROR_TYPE.ERROR_WRONG_RESPONSE,
                    "output bitmap is null", "");
            return;
        }

        long elapsedTime = System.currentTimeMillis() - startTime;
        LogFilter.i(TAG, "lvm onDevice processing time : " + String.format(Locale.US, "%d", elapsedTime) + " ms");

        ArrayList<String> receivedImageList = new ArrayList<>();
        String base64 = Utils.convertBitmapToBase64(outputBitmap);
        // The bitmap is recycled right after encoding, because only the Base64 string is used from
        // here on.
        Utils.safeRecycle(outputBitmap);
        if (StringUtil.isNullOrEmpty(base64)) {
            Utils.sendErrorCallback(TAG, callback, AIDelegate.ERROR_TYPE.ERROR_WRONG_RESPONSE,
                    "base64 is null", "");
            return;
        }

        receivedImageList.add(base64);
        ArrayList<ImageResponse> responses = new ArrayList<>();

        // The list holds exactly one string at this point, so responses ends up with one
        // ImageResponse.
        Iterator<String> iterator = receivedImageList.iterator();
        while(iterator.hasNext()) {
            ImageResponse tmp = new ImageResponse();
            tmp.setBase(new ImageTypeBase64(iterator.next()));
            responses.add(tmp);
        }

        // The sender depends on the request's responseImageType; a null sender means no strategy
        // exists for that type, which is reported as an error.
        ResponseSender sender = getResponseStrategy(editImageRequestContent.responseImageType);
        if (sender == null) {
            Utils.sendErrorCallback(TAG, callback, AIDelegate.ERROR_TYPE.ERROR_WRONG_RESPONSE,
                    "unknown or null response image type", "");
            return;
        }

        sender.sendBase64(responses, callback, startTime);
    }

    @Override
    public void runSketchGuidedEditing(Context context, SketchGuidedEditingRequestContent sketchGuidedEditingRequestContent, String prompt, AIDelegate.Callback callback) {
        LogFilter.i(TAG, "@runAIDrawing");
        LogFilter.e(TAG, "@runAIDrawing, not supported yet");
        Utils.sendErrorCallback(TAG, callback, AIDelegate.ERROR_TYPE.ERROR_UNKNOWN,
                "not supported method. runAIDrawing", "");
    }

    public void setConfigPath(String configPath) {
        mConfigPath = configPath;
    }
}
