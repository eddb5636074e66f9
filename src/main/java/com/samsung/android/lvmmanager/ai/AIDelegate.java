/*
 * Defines the contract for generative image AI backends: a caller passes a REQ_TYPE, a
 * RequestContent subclass and a Callback to request, and gets a ResponseResult either as the
 * return value or through onResponse with a RESULT_CODE. ResponseResult carries output images and
 * refined masks in the encoding named by responseImageType, along with face-filter flags, text
 * predictions and error details. The two size methods report the default model input and output
 * dimensions.
 */
package com.samsung.android.lvmmanager.ai;

import android.graphics.Bitmap;
import android.util.Size;

public interface AIDelegate {

    enum REQ_TYPE {
        REQ_TYPE_TXT_TO_IMG,
        REQ_TYPE_EDIT_IMG,
        REQ_TYPE_OUT_PAINING,
        REQ_TYPE_IMG_TO_TXT,
        REQ_TYPE_IMG_UPSCALE_SERVER,
        REQ_TYPE_IMG_UPSCALE_ON_DEVICE,
        REQ_TYPE_PROVIDER_CALL_METHOD_INPUT_IMAGE_CHUNK_WRITE,
        REQ_TYPE_PROVIDER_CALL_METHOD_MASK_CHUNK_WRITE,
        REQ_TYPE_AI_DRAWING,
    }

    enum RESPONSE_IMAGE_TYPE {
        BASE64,
        BYTE_ARRAY_JPEG_ENCODED,
        BITMAP,
    }

    public enum ERROR_TYPE {
        ERROR_SKETCH_LOGO_FILTER(false),
        ERROR_SKETCH_SAFETY_FILTER_UNKNOWN(false),
        ERROR_SKETCH_SAFETY_FILTER(false),
        ERROR_LOGO_FILTER(false),
        ERROR_SKETCH_CHARACTER_FILTER(false),
        ERROR_FACE_DETECTION_FILTER(false),
        ERROR_UNKNOWN(true),
        ERROR_WRONG_RESPONSE(true),
        ERROR_HUMAN_FACE(false),
        ERROR_SAFETY_FILTER(false),
        ERROR_SAFETY_FILTER_UNKNOWN(false),
        ERROR_SEMANTIC_FILTER(false),
        ERROR_PERSON_GENERATION_FILTER(false),
        ERROR_AUTH_FAILED(true),
        ERROR_TIMEOUT(true);

        /**
         * Set from the constructor argument; true only for ERROR_UNKNOWN, ERROR_WRONG_RESPONSE,
         * ERROR_AUTH_FAILED and ERROR_TIMEOUT, while every content filter and face error is false.
         */
        private final boolean failureVerifiable;
        ERROR_TYPE(boolean failureOptOut) {
            this.failureVerifiable = failureOptOut;
        }
        public boolean isFailureVerifiable() {
            return this.failureVerifiable;
        }
    }

    /**
     * Base for request payloads; logId defaults to 0, backend has no modifier and so is visible
     * only inside this package, and each subclass must implement clone returning a RequestContent.
     */
    abstract class RequestContent {
        public long logId = 0;
        String backend;

        @Override
        public abstract RequestContent clone();
    }

    public interface Callback {
        enum RESULT_CODE {
            DONE,
            ERROR,
            CANCEL,
            TIMEOUT
        }

        void onResponse(RESULT_CODE code, ResponseResult val);
    }

    class ResponseResult {
        public boolean isError;
        public ERROR_TYPE errorType;
        public String errorMessage;
        public RESPONSE_IMAGE_TYPE responseImageType;

        public Size expectedImageSize;
        public String[] base64Images;
        public Bitmap[] bitmapImages;
        public String[] base64RefinedMasks;
        public Bitmap[] bitmapImagesRefinedMasks;
        public byte[][] bytesImages;
        public byte[][] bytesRefinedMasks;
        public boolean[] isFaceFiltered;
        public String predictions;
        public String errorCode;

        /**
         * Fills only the error fields; responseImageType and every image and mask array stay null,
         * so callers should test isError before reading images.
         */
        public static ResponseResult makeError(ERROR_TYPE errorType, String errorMessage, String errorCode) {
            ResponseResult result = new ResponseResult();
            result.isError = true;
            result.errorType = errorType;
            result.errorMessage = errorMessage;
            result.errorCode = errorCode;
            return result;
        }
    }

    public ResponseResult request(REQ_TYPE requestType, RequestContent requestContent, Callback callback);

    Size getDefaultModelInputSize();
    Size getDefaultModelOutputSize();

}
