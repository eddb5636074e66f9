// Stand-in for the device OCR SDK's result (com.samsung.android.sdk.ocr), which is not served: the
// block, line, word and character tree that Recognizer.recognize fills, each level with the four
// corner points of its box (top-left, top-right, bottom-right, bottom-left).
package com.samsung.android.sdk.ocr;

import android.graphics.Point;

import java.util.ArrayList;
import java.util.List;

public class OCRResult {
    public final List<BlockData> blockDataList = new ArrayList<>();

    public static class CharData {
        public String text;
        public Point[] rect;
    }

    public static class WordData {
        public final List<CharData> charDataList = new ArrayList<>();
        public Point[] rect;
    }

    public static class LineData {
        public final List<WordData> wordDataList = new ArrayList<>();
        public Point[] rect;
    }

    public static class BlockData {
        public final List<LineData> lineDataList = new ArrayList<>();
        public Point[] rect;
    }
}
