/*
 * String constants for image and video format names, implicitly public static final as interface
 * fields.
 */
package com.samsung.android.sdk.globalpostprocmgr.parameter;

public interface IFormat {
    String FORMAT_JPEG = "jpeg";
    String FORMAT_YUV_420_888 = "yuv_420_888";
    String FORMAT_BMP = "bmp";
    String FORMAT_MP4 = "mp4";
    String FORMAT_HEIC = "heic";
    String FORMAT_HEIC_R = "heic_r";
    String FORMAT_JPEG_R = "jpeg_r";
    String FORMAT_NV21 = "nv21";
}
