/*
 * Declares a document contract exposing width, height, a long handle, validity and closing.
 */
package com.samsung.android.sdk.pen.engine.writingview.document;

public interface SpenWritingDocument {

	void close();

	int getHeight();

	int getWidth();

	long getHandle();

	boolean isValid();

}
