/*
 * Routes one InstanceSegManager result callback to one of two static handlers on
 * InstanceSegmentationDataExtractor, chosen by the kind fixed at construction. Kind 0 selects
 * forwardFirstTimeComplete and every other value selects forwardComplete. The value and both
 * arrays are passed through unchanged.
 */
package com.samsung.android.app.smartcapture.aiassist.model.dataextractor;

import com.samsung.instanceseglib.InstanceSegManager;

public final class InstanceSegResultForwarder implements InstanceSegManager.InstanceSegManagerCallback {
   public final int kind;
   public final InstanceSegmentationDataExtractor extractor;

   public InstanceSegResultForwarder(InstanceSegmentationDataExtractor extractor, int kind) {
      this.kind = kind;
      this.extractor = extractor;
   }

   @Override
   public final void onResult(int value, int[] first, int[] second) {
      switch(this.kind) {
      case 0:
         InstanceSegmentationDataExtractor.forwardFirstTimeComplete(this.extractor, value, first, second);
         break;
      default:
         InstanceSegmentationDataExtractor.forwardComplete(this.extractor, value, first, second);
      }

   }
}
