/*
 * Builds writing documents: every call wraps the given SpenPageDoc in a new
 * SpenWritingPageDocDocument.
 */
package com.samsung.android.sdk.pen.engine.writingview.document;

import com.samsung.android.sdk.pen.document.SpenPageDoc;

public class SpenWritingDocumentFactory {

	public static SpenWritingDocument createDocument(SpenPageDoc pageDoc) {
		return new SpenWritingPageDocDocument(pageDoc);
	}

}
