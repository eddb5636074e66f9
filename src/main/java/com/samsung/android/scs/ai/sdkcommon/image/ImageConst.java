/*
 * Holds the string names that client and service must share: method names, request and result
 * Bundle keys, and the upscale session arguments. Each method name is paired with a SINCE_ number,
 * which can be compared with VERSION. Only upscaleImage has 2, matching the current VERSION, while
 * both boundary methods have 1. Each key string must match on both sides exactly, because a Bundle
 * lookup with a differing key finds nothing.
 */
package com.samsung.android.scs.ai.sdkcommon.image;

public class ImageConst {

    public static final String URI_STRING = "com.samsung.android.scs.ai.image";

    /**
     * At 2, this equals the highest SINCE_ value defined here, the one for upscaleImage.
     */
    public static final int VERSION = 2;

    public static final String METHOD_GET_BOUNDARY = "getBoundaries";
    public static final int SINCE_METHOD_GET_BOUNDARY = 1;

    public static final String METHOD_GET_LARGEST_BOUNDARY = "largestBoundary";
    public static final int SINCE_METHOD_GET_LARGEST_BOUNDARY = 1;

    public static final String METHOD_UPSCALE_IMAGE = "upscaleImage";
    public static final int SINCE_METHOD_UPSCALE_IMAGE = 2;

    /**
     * A request can name its image by either key: "uri" or "bmp".
     */
    public static final String KEY_PARAM_URI = "uri";
    public static final String KEY_PARAM_BMP = "bmp";

    public static final String KEY_RESULT_CODE = "resultCode";

    public static final String KEY_BOUNDARY = "boundary";
    public static final String KEY_BOUNDARY_COUNT = "boundaryCount";
    public static final String KEY_BOUNDARY_LIST = "boundaryList";
    public static final String KEY_BOUNDARY_RECT = "boundaryRect";
    public static final String KEY_RECT = "rect";

    /**
     * The three ARG_ values name the session steps of create, perform and end. The KEY_ values
     * name the fields a request carries.
     */
    public static final class ImageUpscaleConst {
        public static final String ARG_CREATE_SESSION = "createSession";
        public static final String ARG_PERFORM_UPSCALE = "performUpscale";
        public static final String ARG_END_SESSION = "endSession";

        public static final String KEY_APPLICATION_ID = "applicationId";
        public static final String KEY_SCALE_FACTOR = "scaleFactor";
        public static final String KEY_ENGINE_TYPE = "engineType";
        public static final String KEY_IMAGE_WIDTH = "imageWidth";
        public static final String KEY_IMAGE_HEIGHT = "imageHeight";
        public static final String KEY_IMAGE_SIZE = "imageSize";
        public static final String KEY_IMAGE_PADDING = "imagePadding";
        public static final String KEY_SCENE_TYPE = "sceneType";

        public static final String SHARED_MEM_READ = "readMemory";
        /**
         * READ is 0 and WRITE is 1, so these two indices are distinct positions for the read and
         * write shared-memory entries.
         */
        public static final int SHARED_MEM_READ_IDX = 0;

        public static final String SHARED_MEM_WRITE = "writeMemory";
        public static final int SHARED_MEM_WRITE_IDX = 1;

        public static final String SHARED_MEM_CAPACITY = "capacity";
    }
}
