/*
 * Delivers image responses to the callback as JPEG byte arrays and accepts payloads either as
 * base64 strings or as protobuf ByteStrings. Each send method splits the input into base images
 * and masks and counts the non-empty entries through ResponseSenderBase. It then decodes them into
 * a byte[][] sized from that count, emptying the intermediate lists on the way and logging
 * per-image sizes. Both paths build the same BYTE_ARRAY_JPEG_ENCODED ResponseResult and finish
 * through the callback. An empty image set gives an error callback, while missing masks only leave
 * bytesRefinedMasks null, and plain strings are refused with an error callback.
 */
package com.samsung.android.lvmmanager.ai.response;

import com.google.protobuf.ByteString;
import com.samsung.android.lvmmanager.ai.AIDelegate;
import com.samsung.android.lvmmanager.ai.direct.scs.ImageTypeBase64;
import com.samsung.android.lvmmanager.ai.direct.scs.ImageTypeByteString;
import com.samsung.android.lvmmanager.ai.direct.scs.ImageTypeInterface;
import com.samsung.android.lvmmanager.utils.LogFilter;
import com.samsung.android.lvmmanager.utils.StringUtil;
import com.samsung.android.lvmmanager.utils.Utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

public class ByteArrayJpegEncodedSender extends ResponseSenderBase {
    private static final String TAG = "LVM_ByteArrayJpegEncodedSender";

    /**
     * Collects base payloads as strings in input order and skips responses with no base or a null
     * payload; a payload that is not a String throws ClassCastException.
     */
    private ArrayList<String> convertBase64ArrayFromBase64(ArrayList<ImageResponse> input) {
        ArrayList<String> result = new ArrayList<>();

        for (ImageResponse element : input) {
            if (element.getBase() == null || element.getBase().getRaw() == null) continue;
            result.add((String) element.getBase().getRaw());
        }

        return result;
    }

    /**
     * Walks the input the same way as the string variant but casts payloads to ByteString, so it
     * fits only responses filled with byte strings.
     */
    private ArrayList<ByteString> convertByteStringArrayFromBytes(ArrayList<ImageResponse> input) {
        ArrayList<ByteString> result = new ArrayList<>();

        for (ImageResponse element : input) {
            if (element.getBase() == null || element.getBase().getRaw() == null) continue;
            result.add((ByteString) element.getBase().getRaw());
        }

        return result;
    }

    /**
     * Unwraps mask wrappers into ByteStrings; a wrapper whose raw value is not a ByteString fails
     * the cast.
     */
    private ArrayList<ByteString> convertByteStrings(ArrayList<ImageTypeInterface> input) {
        ArrayList<ByteString> result = new ArrayList<>();
        for (ImageTypeInterface element : input) {
            result.add((ByteString) element.getRaw());
        }
        return result;
    }

    /**
     * Used by sendBase64: wraps string mask payloads in ImageTypeBase64 and drops entries with no
     * mask, so mask indexes can drift from image indexes.
     */
    private ArrayList<ImageTypeInterface> convertImageTypeArrayFromBase64(ArrayList<ImageResponse> input) {
        ArrayList<ImageTypeInterface> result = new ArrayList<>();

        for (ImageResponse element : input) {
            if (element.getMask() == null || element.getMask().getRaw() == null) continue;
            result.add(new ImageTypeBase64((String) element.getMask().getRaw()));
        }

        return result;
    }

    /**
     * The byte-string counterpart, wrapping mask payloads in ImageTypeByteString for
     * sendByteString.
     */
    private ArrayList<ImageTypeInterface> convertImageTypeArrayFromBytes(ArrayList<ImageResponse> input) {
        ArrayList<ImageTypeInterface> result = new ArrayList<>();

        for (ImageResponse element : input) {
            if (element.getMask() == null || element.getMask().getRaw() == null) continue;
            result.add((ImageTypeInterface) new ImageTypeByteString((ByteString) element.getMask().getRaw()));
        }

        return result;
    }

    private ArrayList<String> convertStrings(ArrayList<ImageTypeInterface> input) {
        ArrayList<String> result = new ArrayList<>();
        for (ImageTypeInterface element : input) {
            result.add((String) element.getRaw());
        }
        return result;
    }

    /* memory copy */
    private byte[][] extractAndRemoveBytesArrayFromBase64Result(int resultArraySize, ArrayList<String> input) {
        byte[][] result = new byte[resultArraySize][];

        int cnt = 0;

        for (Iterator<String> iterator = input.iterator(); iterator.hasNext();) {
            String base64 = iterator.next();
            if (StringUtil.isNullOrEmpty(base64)) {
                LogFilter.i(TAG, "@extractAndRemoveBytesArrayFromResult, result is null");
                continue;
            }

            result[cnt] = Utils.decodeBase64ToByteArray(base64);

            if (result[cnt] == null) {
                LogFilter.i(TAG, "@extractAndRemoveBytesArrayFromResult, decode is failed. skip the storing and move on to the next");
                continue;
            }

            cnt++;
            iterator.remove();
        }

        // Empty strings and strings that failed to decode are still in input here, and clear drops
        // them.
        input.clear();

        printResponseBytes(result);

        LogFilter.i(TAG, "@extractAndRemoveBytesArrayFromResult, result length is " + cnt);

        return result;
    }

    /* memory copy */
    private byte[][] extractAndRemoveBytesArrayFromByteStringResult(int resultArraySize, ArrayList<ByteString> input) {
        byte[][] result = new byte[resultArraySize][];

        int cnt = 0;

        for (Iterator<ByteString> iterator = input.iterator(); iterator.hasNext();) {
            ByteString byteString = iterator.next();
            if (StringUtil.isNullOrEmpty(byteString)) {
                LogFilter.i(TAG, "@extractAndRemoveBytesArrayFromResult, result is null");
                continue;
            }

            result[cnt] = Utils.decodeByteStringToByteArray(byteString);

            if (result[cnt] == null) {
                LogFilter.i(TAG, "@extractAndRemoveBytesArrayFromResult, decode is failed. skip the storing and move on to the next");
                continue;
            }

            cnt++;
            iterator.remove();
        }

        input.clear();

        printResponseBytes(result);

        LogFilter.i(TAG, "@extractAndRemoveBytesArrayFromByteStringResult, result length is " + cnt);

        return result;
    }

    /**
     * Logs the array length, which counts null slots, so the logged image count can exceed the
     * number of decoded images; per-image sizes and the total cover only the non-null slots.
     */
    private void printResponseBytes(byte[][] resultBytes) {
        LogFilter.i(TAG, "@printResponseBytes, Output image count: " + resultBytes.length);
        int totalBytes = 0;
        for (int i = 0; i < resultBytes.length; i++) {
            byte[] jpegEncoded = resultBytes[i];
            if (jpegEncoded == null) {
                continue;
            }

            totalBytes += jpegEncoded.length;
            LogFilter.i(TAG, "@printResponseBytes, image[" + i + "] jpeg size: " + resultBytes[i].length + " bytes");
        }
        LogFilter.i(TAG, "@printResponseBytes, total bytes: " + totalBytes);
    }

    @Override
    public void sendBase64(ArrayList<ImageResponse> input, final AIDelegate.Callback callback, long startTime) {
        LogFilter.i(TAG, "@sendBase64");
        ArrayList<String> base64Images = convertBase64ArrayFromBase64(input);
        ArrayList<ImageTypeInterface> refinedMasks = convertImageTypeArrayFromBase64(input);

        // The count of non-empty base64 strings sizes the image array, and zero ends the call with
        // an error callback before any decoding.
        int base64ResultNoneNullCnt = getBase64ResultNoneNullCnt(base64Images);
        if (base64ResultNoneNullCnt == 0) {
            Utils.sendErrorCallback(TAG, callback, AIDelegate.ERROR_TYPE.ERROR_WRONG_RESPONSE, "result bytes array is empty", "");
            return;
        }

        byte[][] _resultBytes = extractAndRemoveBytesArrayFromBase64Result(base64ResultNoneNullCnt, base64Images);

        if (_resultBytes == null) {
            Utils.sendErrorCallback(TAG, callback, AIDelegate.ERROR_TYPE.ERROR_WRONG_RESPONSE, "result bytes array is null", "");
            return;
        }

        if (_resultBytes.length == 0) {
            Utils.sendErrorCallback(TAG, callback, AIDelegate.ERROR_TYPE.ERROR_WRONG_RESPONSE, "result bytes array is empty", "");
            return;
        }

        ArrayList<String> _refinedMasksConverted = convertStrings(refinedMasks);
        byte[][] _resultRefinedMasks = null;

        // Masks are read only after the images pass the checks; with no non-empty mask,
        // bytesRefinedMasks stays null.
        int refinedMasksNoneNullCnt = getBase64ResultNoneNullCnt(_refinedMasksConverted);
        if (refinedMasksNoneNullCnt > 0) {
            // The larger of the image count and the non-empty mask count sizes the mask array.
            _resultRefinedMasks = extractAndRemoveBytesArrayFromBase64Result(Math.max(base64ResultNoneNullCnt, refinedMasksNoneNullCnt), _refinedMasksConverted);
            if (_resultRefinedMasks == null || _resultRefinedMasks.length == 0) {
                LogFilter.i(TAG, "@sendBase64, refined masks are null");
            } else {
                LogFilter.i(TAG, "@sendBase64, refined masks length " + _resultRefinedMasks.length);
            }
        }

        AIDelegate.ResponseResult responseResult = new AIDelegate.ResponseResult();
        responseResult.isError = false;
        responseResult.errorMessage = null;
        // Both paths use the same response type, so receivers read bytesImages and
        // bytesRefinedMasks whichever wire format arrived.
        responseResult.responseImageType = AIDelegate.RESPONSE_IMAGE_TYPE.BYTE_ARRAY_JPEG_ENCODED;
        responseResult.bytesImages = _resultBytes;
        responseResult.bytesRefinedMasks = _resultRefinedMasks;

        final long endTime = System.currentTimeMillis();
        // The logged duration is elapsed milliseconds only if startTime came from
        // System.currentTimeMillis.
        LogFilter.i(TAG, String.format(Locale.US, "scs access sever processing time : " + (endTime - startTime) + " ms"));

        callback.onResponse(AIDelegate.Callback.RESULT_CODE.DONE, responseResult);
    }

    @Override
    public void sendByteString(ArrayList<ImageResponse> input, final AIDelegate.Callback callback, long startTime) {
        LogFilter.i(TAG, "@sendByteString");
        ArrayList<ByteString> byteStringImages = convertByteStringArrayFromBytes(input);
        ArrayList<ImageTypeInterface> refinedMasks = convertImageTypeArrayFromBytes(input);

        // The count of non-empty byte strings sizes the image array, and zero ends the call with
        // an error callback.
        int byteStringResultNoneNullCnt = getByteStringResultNoneNullCnt(byteStringImages);

        if (byteStringResultNoneNullCnt == 0) {
            Utils.sendErrorCallback(TAG, callback, AIDelegate.ERROR_TYPE.ERROR_WRONG_RESPONSE, "result byte string array is empty", "");
            return;
        }

        byte[][] _resultBytes = extractAndRemoveBytesArrayFromByteStringResult(byteStringResultNoneNullCnt, byteStringImages);

        if (_resultBytes == null) {
            Utils.sendErrorCallback(TAG, callback, AIDelegate.ERROR_TYPE.ERROR_WRONG_RESPONSE, "result bytes array is null", "");
            return;
        }

        if (_resultBytes.length == 0) {
            Utils.sendErrorCallback(TAG, callback, AIDelegate.ERROR_TYPE.ERROR_WRONG_RESPONSE, "result bytes array is empty", "");
            return;
        }

        ArrayList<ByteString> _refinedMasksConverted = convertByteStrings(refinedMasks);
        byte[][] _resultRefinedMasks = null;

        int refinedMasksNoneNullCnt = getByteStringResultNoneNullCnt(_refinedMasksConverted);
        if (refinedMasksNoneNullCnt > 0) {
            // As in sendBase64, the mask array length is the larger of the image count and the
            // mask count, e.g. 2 images and 3 masks give 3 slots.
            _resultRefinedMasks = extractAndRemoveBytesArrayFromByteStringResult(Math.max(byteStringResultNoneNullCnt, refinedMasksNoneNullCnt), _refinedMasksConverted);
            if (_resultRefinedMasks == null || _resultRefinedMasks.length == 0) {
                LogFilter.i(TAG, "@sendByteString, refined masks are null");
            } else {
                LogFilter.i(TAG, "@sendByteString, refined masks length " + _resultRefinedMasks.length);
            }
        }

        AIDelegate.ResponseResult responseResult = new AIDelegate.ResponseResult();
        responseResult.isError = false;
        responseResult.errorMessage = null;
        responseResult.responseImageType = AIDelegate.RESPONSE_IMAGE_TYPE.BYTE_ARRAY_JPEG_ENCODED;
        responseResult.bytesImages = _resultBytes;
        responseResult.bytesRefinedMasks = _resultRefinedMasks;

        final long endTime = System.currentTimeMillis();
        LogFilter.i(TAG, String.format(Locale.US, "scs access sever processing time : " + (endTime - startTime) + " ms"));

        // Success reaches the caller only through the callback with DONE; nothing is returned.
        callback.onResponse(AIDelegate.Callback.RESULT_CODE.DONE, responseResult);
    }

    /**
     * Always answers with an ERROR_WRONG_RESPONSE callback and leaves input untouched.
     */
    @Override
    public void sendString(ArrayList<String> input, final AIDelegate.Callback callback, long startTime) {
        LogFilter.e(TAG, "@sendString, not supported");
        Utils.sendErrorCallback(TAG, callback, AIDelegate.ERROR_TYPE.ERROR_WRONG_RESPONSE, "sendString not supported", "");
    }
}
