// Stands in for the device framework's com.samsung.android.media.SemExtendedFormat, which appends
// vendor extended data (SEF) to an image file, named by path or by open descriptor. No such format here: nothing is written and each
// call answers 0 (no data added). Writing to a file by path may fail, as a file write does.
package com.samsung.android.media;

import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.IOException;

public class SemExtendedFormat {
    public static int addData(File file, String keyName, byte[] data, int dataType, int option) throws IOException {
        return 0;
    }

    public static int addData(ParcelFileDescriptor pfd, String keyName, byte[] data, int dataType, int option) {
        return 0;
    }
}
