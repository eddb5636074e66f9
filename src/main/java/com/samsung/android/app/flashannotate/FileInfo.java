/*
 * Plain record of a saved image's path, names, creation time and compression format.
 */
package com.samsung.android.app.flashannotate;

import android.graphics.Bitmap;

class FileInfo {
    String path;
    String displayName;
    String imageName;
    long imageCreatedTime;
    Bitmap.CompressFormat format;
}
