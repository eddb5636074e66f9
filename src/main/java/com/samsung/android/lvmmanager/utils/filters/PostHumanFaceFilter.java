/*
 * Converts the image to a byte array with convertBitmapToRBG8888 and the human mask with
 * convertBitmapToAlpha8, then returns the result of LVMUtilityInterface.g on both arrays.
 */
package com.samsung.android.lvmmanager.utils.filters;

import android.graphics.Bitmap;

import com.samsung.android.lvmmanager.utils.LvmUtils;

import srib.aivs.lvmpm.LVMUtilityInterface;

public class PostHumanFaceFilter implements HumanFaceFilter {
  @Override
  public boolean isNormal(Bitmap img, Bitmap humanMask) {
    LVMUtilityInterface lu = new LVMUtilityInterface();
    byte[] image = LvmUtils.convertBitmapToRBG8888(img);
    byte[] mask = LvmUtils.convertBitmapToAlpha8(humanMask);

    // Height is passed before width, and the dimensions come from img, not from the mask.
    return lu.g(image, mask, img.getHeight(), img.getWidth());
  }
}
