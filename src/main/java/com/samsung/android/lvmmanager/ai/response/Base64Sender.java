/*
 * Turns a list of image responses whose payloads are base64 strings into a base64 ResponseResult
 * and hands it to the callback. sendBase64 pulls the base image strings and the mask strings out
 * of each ImageResponse and counts the non-empty ones with the counters from ResponseSenderBase.
 * It then copies them into fixed-size arrays, emptying the intermediate lists as it goes. An empty
 * image set ends in an error callback, while a missing mask set only leaves the mask field null.
 * The byte-string and plain-string paths always answer with an error callback.
 */
package com.samsung.android.lvmmanager.ai.response;

import com.samsung.android.lvmmanager.ai.AIDelegate;
import com.samsung.android.lvmmanager.ai.direct.scs.ImageTypeBase64;
import com.samsung.android.lvmmanager.ai.direct.scs.ImageTypeInterface;
import com.samsung.android.lvmmanager.utils.LogFilter;
import com.samsung.android.lvmmanager.utils.StringUtil;
import com.samsung.android.lvmmanager.utils.Utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

public class Base64Sender extends ResponseSenderBase {
    private final static String TAG = "LVM_Base64Sender";

    /**
     * Keeps input order and skips any element whose base or base payload is null, so the list can
     * be shorter than input; a payload that is not a String throws ClassCastException on the cast.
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
     * Wraps each non-null mask payload in ImageTypeBase64 and drops entries without a mask, so
     * once a mask is missing the mask positions no longer line up with image positions.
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
     * Unwraps the mask wrappers back into raw strings so they can be counted and copied like the
     * images.
     */
    private ArrayList<String> convertStrings(ArrayList<ImageTypeInterface> input) {
        ArrayList<String> result = new ArrayList<>();
        for (ImageTypeInterface element : input) {
            result.add((String) element.getRaw());
        }
        return result;
    }

    /* memory copy */
    private String[] extractAndRemoveBase64ArrayFromResult(int resultArraySize, ArrayList<String> input) {
        String[] result = new String[resultArraySize];

        int cnt = 0;

        for (Iterator<String> iterator = input.iterator(); iterator.hasNext();) {
            String base64 = iterator.next();
            if (StringUtil.isNullOrEmpty(base64)) {
                LogFilter.i(TAG, "@extractAndRemoveBase64ArrayFromResult, result is null");
                continue;
            }

            result[cnt] = base64;

            if (result[cnt] == null) {
                LogFilter.i(TAG, "@extractAndRemoveBase64ArrayFromResult, decode is failed. skip the storing and move on to the next");
                continue;
            }

            cnt++;
            iterator.remove();
        }

        // Skipped empty entries are still in the list at this point; clear drops them too, so
        // callers must not reuse input afterwards.
        input.clear();

        LogFilter.i(TAG, "@extractAndRemoveBase64ArrayFromResult, result length is " + cnt);

        return result;
    }

    @Override
    public void sendBase64(ArrayList<ImageResponse> input, final AIDelegate.Callback callback, long startTime) {
        LogFilter.i(TAG, "@sendBase64");
        ArrayList<String> base64Images = convertBase64ArrayFromBase64(input);
        ArrayList<ImageTypeInterface> refinedMasks = convertImageTypeArrayFromBase64(input);

        // The non-empty image count both picks the error path and sizes the image array exactly,
        // e.g. 3 responses with 2 non-empty base strings give an array of length 2.
        int base64ResultNoneNullCnt = getBase64ResultNoneNullCnt(base64Images);
        if (base64ResultNoneNullCnt == 0) {
            Utils.sendErrorCallback(TAG, callback, AIDelegate.ERROR_TYPE.ERROR_WRONG_RESPONSE, "result base64 array is empty", "");
            return;
        }

        String[] _resultBase64 = extractAndRemoveBase64ArrayFromResult(base64ResultNoneNullCnt, base64Images);

        if (_resultBase64 == null) {
            Utils.sendErrorCallback(TAG, callback, AIDelegate.ERROR_TYPE.ERROR_WRONG_RESPONSE, "result base64 array is null", "");
            return;
        }

        if (_resultBase64.length == 0) {
            Utils.sendErrorCallback(TAG, callback, AIDelegate.ERROR_TYPE.ERROR_WRONG_RESPONSE, "result base64 array is empty", "");
            return;
        }

        ArrayList<String> _refinedMasksConverted = convertStrings(refinedMasks);
        String[] _resultRefinedMasks = null;

        // Masks pass the same empty test as images, and when none remain base64RefinedMasks stays
        // null in the result.
        int refinedMasksNoneNullCnt = getBase64ResultNoneNullCnt(_refinedMasksConverted);
        if (refinedMasksNoneNullCnt > 0) {
            // The mask array takes at least the image count as its size, e.g. 3 images and 1 mask give
            // [mask, null, null], and it grows to the mask count when there are more masks than images.
            _resultRefinedMasks = extractAndRemoveBase64ArrayFromResult(Math.max(base64ResultNoneNullCnt, refinedMasksNoneNullCnt), _refinedMasksConverted);
            if (_resultRefinedMasks == null || _resultRefinedMasks.length == 0) {
                LogFilter.i(TAG, "@sendBase64, refined masks are null");
            } else {
                LogFilter.i(TAG, "@sendBase64, refined masks length " + _resultRefinedMasks.length);
            }
        }

        AIDelegate.ResponseResult responseResult = new AIDelegate.ResponseResult();
        responseResult.isError = false;
        responseResult.errorMessage = null;
        responseResult.responseImageType = AIDelegate.RESPONSE_IMAGE_TYPE.BASE64;
        responseResult.base64Images = _resultBase64;
        responseResult.base64RefinedMasks = _resultRefinedMasks;

        // The logged duration is elapsed milliseconds only if startTime was taken with
        // System.currentTimeMillis.
        final long endTime = System.currentTimeMillis();
        LogFilter.i(TAG, String.format(Locale.US, "scs access sever processing time : " + (endTime - startTime) + " ms"));

        callback.onResponse(AIDelegate.Callback.RESULT_CODE.DONE, responseResult);
    }

    /**
     * Reports ERROR_WRONG_RESPONSE through the callback without reading input, so byte-string
     * responses are never delivered by this sender.
     */
    @Override
    public void sendByteString(ArrayList<ImageResponse> input, final AIDelegate.Callback callback, long startTime) {
        LogFilter.e(TAG, "@sendByteString, not supported. run WA. proxy to b64");
        Utils.sendErrorCallback(TAG, callback, AIDelegate.ERROR_TYPE.ERROR_WRONG_RESPONSE, "byte string to base64 is not supported", "");
    }

    @Override
    public void sendString(ArrayList<String> input, final AIDelegate.Callback callback, long startTime) {
        LogFilter.e(TAG, "@sendString, not supported");
        Utils.sendErrorCallback(TAG, callback, AIDelegate.ERROR_TYPE.ERROR_WRONG_RESPONSE, "sendString not supported", "");
    }
}
