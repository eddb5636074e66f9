/*
 * Empty public class in the shape package; it declares no members.
 */
package com.samsung.android.sdk.recognition.spenshape;

@SuppressWarnings("all")
public class RecognitionEngine {
}
