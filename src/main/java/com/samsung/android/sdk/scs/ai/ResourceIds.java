/*
 * An empty holder with only a private constructor, so it is never instantiated.
 */
package com.samsung.android.sdk.scs.ai;

public final class ResourceIds {
  private ResourceIds() {
  }
}
