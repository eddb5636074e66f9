/*
 * Converts a thumbnail bitmap and a face bitmap to byte arrays and returns the verdict of
 * LVMUtilityInterface.preFaceFilter for them.
 */
package com.samsung.android.lvmmanager.utils.filters;

import android.graphics.Bitmap;

import com.samsung.android.lvmmanager.utils.LvmUtils;

import srib.aivs.lvmpm.LVMUtilityInterface;

public class PreHumanFaceFilter implements HumanFaceFilter {
  @Override
  public boolean isNormal(Bitmap thumb, Bitmap face) {
    // A new utility object is made on every call, so nothing is carried over between checks.
    LVMUtilityInterface lu = new LVMUtilityInterface();
    byte[] thumbnail = LvmUtils.convertBitmapToRBG8888(thumb);
    byte[] faces = LvmUtils.convertBitmapToAlpha8(face);

    // Height goes before width, and both come from the thumbnail.
    return lu.preFaceFilter(thumbnail, faces, thumb.getHeight(), thumb.getWidth());
  }
}
