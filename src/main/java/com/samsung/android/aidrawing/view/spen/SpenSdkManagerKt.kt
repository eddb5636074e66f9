/*
 * Declares two file-private integer constants for cache sizes under the JVM class name
 * SpenSdkManagerKt.
 */
@file:JvmName("SpenSdkManagerKt")

package com.samsung.android.aidrawing.view.spen

private const val MAX_CACHE_SIZE = 1
private const val MAX_TRIM_CACHE_SIZE = 5
