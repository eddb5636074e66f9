/*
 * Supplies a result from an ObjectCaptureDataExtractor, choosing the static extractor method by
 * kind: 0 calls extractPreparedResult and any other value calls extractFoundResult. It implements
 * the raw Supplier type, so get() returns Object and callers must cast.
 */
package com.samsung.android.app.smartcapture.aiassist.model.dataextractor;

import java.util.function.Supplier;

public final class ObjectCaptureSupplier implements Supplier {
   public final int kind;
   public final ObjectCaptureDataExtractor extractor;

   public ObjectCaptureSupplier(ObjectCaptureDataExtractor extractor, int kind) {
      this.kind = kind;
      this.extractor = extractor;
   }

   @Override
   public final Object get() {
      Object result;
      switch(this.kind) {
      case 0:
         result = ObjectCaptureDataExtractor.extractPreparedResult(this.extractor);
         break;
      default:
         result = ObjectCaptureDataExtractor.extractFoundResult(this.extractor);
      }

      return result;
   }
}
