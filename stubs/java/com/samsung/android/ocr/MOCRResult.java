// Stands in for the result holder of the device's MOCR engine (com.samsung.android.ocr): a page
// holds the text the engine read.
package com.samsung.android.ocr;

public class MOCRResult {

    public static class Page {
        String text;

        public String getText() {
            return text;
        }
    }
}
