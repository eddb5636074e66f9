/*
 * Contract for a check that takes an image bitmap and a mask bitmap and returns a boolean verdict.
 */
package com.samsung.android.lvmmanager.utils.filters;

import android.graphics.Bitmap;

public interface HumanFaceFilter {
  boolean isNormal(Bitmap img, Bitmap humanMask);
}
