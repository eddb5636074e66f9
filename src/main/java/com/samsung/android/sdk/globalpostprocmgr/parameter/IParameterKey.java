/*
 * Holds constant key names for parameters, grouped by source image, destination, dates, location,
 * blend image, quick panel state, arrays and an extra gainmap image, plus six int alignment codes.
 * As interface fields they are implicitly public static final.
 */
package com.samsung.android.sdk.globalpostprocmgr.parameter;

public interface IParameterKey {
    /**
     * Constant names and their string values often differ, for example SRC_FMT holds
     * "input_format" and DST_FMT holds "output_format", so only the value reaches the data.
     */
    String SRC_PATH = "source_path";
    String SRC_WIDTH = "width";
    String SRC_HEIGHT = "height";
    String SRC_FMT = "input_format";
    String SRC_ROW_STRIDE = "src_row_stride";
    String SRC_HEIGHT_SLICE = "src_height_slice";
    String SRC_ORIENT = "orientation";
    String SEC_MP_ID = "sec_media_id";
    String MP_ID = "media_id";
    String MIME_TYPE = "mime_type";
    String DS_MODE = "ds_mode";
    String DST_PATH = "dest_path";
    String DST_FMT = "output_format";
    String DST_SEC_MEDIA_ID = "dest_sec_media_id";
    String SIZE = "_size";
    String DATE_TAKEN = "datetaken";
    String DATE_MODIFIED = "date_modified";
    String PLAYTIME = "playtime";
    String EXIF_PATH = "exif_path";
    String BACKUP_FILE_PATH = "backup_file_path";
    String LATITUDE = "latitude";
    String LONGITUDE = "longitude";
    String SCREEN_WIDTH = "screen_width";
    String SCREEN_HEIGHT = "screen_height";
    /**
     * Blend image values use the "merge" prefix up to orientation, while alignment and margins use
     * "blend_img".
     */
    String BLEND_IMG_WIDTH = "merge_width";
    String BLEND_IMG_HEIGHT = "merge_height";
    String THUMB_IMG_WIDTH = "thumb_img_width";
    String THUMB_IMG_HEIGHT = "thumb_img_height";
    String COMPRESSION_QUALITY = "compression_quality";
    String COORDINATE_X = "coordinate_x";
    String COORDINATE_Y = "coordinate_y";
    String DRAFT_IMG_PATH = "draft_img_path";
    String BLEND_IMG_PATH = "merge_image_path";
    String BLEND_IMG_FMT = "merge_format";
    String BLEND_IMG_ORIENTATION = "merge_orientation";
    String BLEND_IMG_ALIGNMENT = "blend_img_alignment";
    String BLEND_IMG_MARGIN_TOPBOTTOM = "blend_img_margin_topbottom";
    String BLEND_IMG_MARGIN_LEFTRIGHT = "blend_img_margin_leftright";
    String TASK_ID = "task_id";
    String IS_DB_SAVE = "is_db_save";
    String REQUEST_ID = "request_id";
    String STICKER_ID = "sticker_id";
    /**
     * MODE and TASK_MODE below both hold "mode", so they name the same entry wherever these
     * strings serve as keys.
     */
    String MODE = "mode";
    String BUNDLE_KEY_SEF_INFO = "sef_info";
    String MOTIONPHOTO_CONTENT_ID = "motionphoto_content_id";

    // Quick Panel
    String TASK_MODE = "mode";
    String TASK_STATE = "state";
    String QUICKPANEL_IN_PROGRESS = "quickpanel_in_progress";
    String QUICKPANEL_CANCEL = "quickpanel_cancel";
    String QUICKPANEL_CLOSE = "quickpanel_close";
    String QUICKPANEL_VIEW = "quickpanel_view";
    String QUICKPANEL_COMPLETED = "quickpanel_completed";


    /**
     * Codes 1 to 3 are the bottom row and 4 to 6 the top row, each ordered left, center, right; so
     * a code above 3 means top and (code - 1) % 3 gives the column, e.g. 5 gives top, column 1,
     * center.
     */
    int ALIGNMENT_BOTTOM_LEFT = 1;
    int ALIGNMENT_BOTTOM_CENTER = 2;
    int ALIGNMENT_BOTTOM_RIGHT = 3;
    int ALIGNMENT_TOP_LEFT = 4;
    int ALIGNMENT_TOP_CENTER = 5;
    int ALIGNMENT_TOP_RIGHT = 6;

    String SOURCE_PATH_ARRAY = "source_path_array";
    String BACKUP_FILE_PATH_ARRAY = "backup_file_path_array";
    String DEBUG_INFO_APP4_ARRAY = "debug_info_app4_array";
    String DEBUG_INFO_APP5_ARRAY = "debug_info_app5_array";
    String DST_SEC_MEDIA_ID_ARRAY = "dest_sec_media_id_array";
    String SEC_MEDIA_ID_ARRAY = "sec_media_id_array";
    String ICC_PROFILE_ARRAY = "icc_proflie_array";

    /**
     * SEF and EXIF each get three array keys: key names, data types and values.
     */
    String SEF_KEY_NAME_ARRAY = "sef_key_name_array";
    String SEF_DATA_TYPE_ARRAY = "sef_data_type_array";
    String SEF_ARRAY = "sef_value_array";

    String EXIF_KEY_NAME_ARRAY = "exif_key_name_array";
    String EXIF_DATA_TYPE_ARRAY = "exif_data_type_array";
    String EXIF_VALUE_ARRAY = "exif_value_array";

    /**
     * These mirror the source image keys for path, width, height, row stride, height slice and
     * format, add an EV key, and all end in "_for_gainmap".
     */
    String EXTRA_YUV_PATH = "extra_yuv_image_path_for_gainmap";
    String EXTRA_YUV_WIDTH = "extra_yuv_image_width_for_gainmap";
    String EXTRA_YUV_HEIGHT = "extra_yuv_image_height_for_gainmap";
    String EXTRA_YUV_ROW_STRIDE = "extra_yuv_image_row_stride_for_gainmap";
    String EXTRA_YUV_HEIGHT_SLICE= "extra_yuv_image_height_slice_for_gainmap";
    String EXTRA_YUV_IMAGE_FORMAT= "extra_yuv_image_fmt_for_gainmap";
    String EXTRA_YUV_IMAGE_EV= "extra_yuv_image_ev_for_gainmap";

    String IS_NON_DESTRUCTION = "is_non_destruction";
}
