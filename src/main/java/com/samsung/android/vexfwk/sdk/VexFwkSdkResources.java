/*
 * Empty holder with a private constructor, so outside code cannot instantiate it.
 */
package com.samsung.android.vexfwk.sdk;

public final class VexFwkSdkResources {
  private VexFwkSdkResources() {};
}
