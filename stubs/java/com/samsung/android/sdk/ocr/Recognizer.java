// Stand-in for the device OCR SDK's Recognizer (com.samsung.android.sdk.ocr), whose work the
// device's OCR service does over binder. Here Tesseract does it (tess4j over Debian's
// libtesseract5 and tesseract-ocr-eng): the bitmap's pixels are read, and the blocks, lines, words
// and characters Tesseract finds fill the OCRResult.
package com.samsung.android.sdk.ocr;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.Log;

import com.sun.jna.Pointer;

import net.sourceforge.tess4j.ITessAPI;
import net.sourceforge.tess4j.TessAPI;

import java.nio.ByteBuffer;
import java.nio.IntBuffer;

public class Recognizer {
    private static final String TAG = "OcrRecognizer";

    private final OCRType ocrType;
    private final OCRLanguage language;
    private ITessAPI.TessBaseAPI handle;

    public Recognizer(Context context, OCRType ocrType, OCRLanguage language) {
        this.ocrType = ocrType;
        this.language = language;
    }

    public static boolean isSupported(Context context, OCRType ocrType) {
        if (ocrType == OCRType.OCR_HANDWRITTEN) {
            return false;
        }
        try {
            return TessAPI.INSTANCE.TessVersion() != null;
        } catch (Throwable t) {
            Log.w(TAG, "Tesseract is not available: " + t);
            return false;
        }
    }

    public boolean recognize(Bitmap bitmap, OCRResult result) {
        if (bitmap == null || !setImage(bitmap)) {
            return false;
        }
        TessAPI api = TessAPI.INSTANCE;
        if (api.TessBaseAPIRecognize(handle, null) != 0) {
            return false;
        }
        ITessAPI.TessResultIterator iterator = api.TessBaseAPIGetIterator(handle);
        if (iterator == null) {
            return true;
        }
        ITessAPI.TessPageIterator page = api.TessResultIteratorGetPageIterator(iterator);
        OCRResult.BlockData block = null;
        OCRResult.LineData line = null;
        OCRResult.WordData word = null;
        do {
            Point[] symbolBox = box(page, ITessAPI.TessPageIteratorLevel.RIL_SYMBOL);
            if (symbolBox == null) {
                continue;
            }
            if (block == null || api.TessPageIteratorIsAtBeginningOf(page, ITessAPI.TessPageIteratorLevel.RIL_BLOCK) != 0) {
                block = new OCRResult.BlockData();
                block.rect = box(page, ITessAPI.TessPageIteratorLevel.RIL_BLOCK);
                result.blockDataList.add(block);
                line = null;
            }
            if (line == null || api.TessPageIteratorIsAtBeginningOf(page, ITessAPI.TessPageIteratorLevel.RIL_TEXTLINE) != 0) {
                line = new OCRResult.LineData();
                line.rect = box(page, ITessAPI.TessPageIteratorLevel.RIL_TEXTLINE);
                block.lineDataList.add(line);
                word = null;
            }
            if (word == null || api.TessPageIteratorIsAtBeginningOf(page, ITessAPI.TessPageIteratorLevel.RIL_WORD) != 0) {
                word = new OCRResult.WordData();
                word.rect = box(page, ITessAPI.TessPageIteratorLevel.RIL_WORD);
                line.wordDataList.add(word);
            }
            OCRResult.CharData character = new OCRResult.CharData();
            character.text = text(iterator, ITessAPI.TessPageIteratorLevel.RIL_SYMBOL);
            character.rect = symbolBox;
            word.charDataList.add(character);
        } while (api.TessPageIteratorNext(page, ITessAPI.TessPageIteratorLevel.RIL_SYMBOL) != 0);
        api.TessResultIteratorDelete(iterator);
        // Blocks that held only blank symbols (a picture region, say) carry no line.
        result.blockDataList.removeIf(b -> b.lineDataList.isEmpty());
        return true;
    }

    public boolean detectText(Bitmap bitmap) {
        OCRResult result = new OCRResult();
        return recognize(bitmap, result) && !result.blockDataList.isEmpty();
    }

    /**
     * True when a recognized block holds one of the points.
     */
    public boolean detectBlock(Bitmap bitmap, Point[] points) {
        OCRResult result = new OCRResult();
        if (!recognize(bitmap, result)) {
            return false;
        }
        for (OCRResult.BlockData block : result.blockDataList) {
            Rect bounds = new Rect(block.rect[0].x, block.rect[0].y, block.rect[2].x, block.rect[2].y);
            for (Point point : points) {
                if (bounds.contains(point.x, point.y)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Tesseract has no handwriting model, so no image is reported as handwritten.
     */
    public boolean isHandwritten(Bitmap bitmap) {
        return false;
    }

    public void close() {
        if (handle != null) {
            TessAPI.INSTANCE.TessBaseAPIEnd(handle);
            TessAPI.INSTANCE.TessBaseAPIDelete(handle);
            handle = null;
        }
    }

    private boolean setImage(Bitmap bitmap) {
        TessAPI api = TessAPI.INSTANCE;
        if (handle == null) {
            handle = api.TessBaseAPICreate();
            if (api.TessBaseAPIInit3(handle, System.getenv("TESSDATA_PREFIX"), language.getTesseractCode()) != 0) {
                Log.w(TAG, "Tesseract has no data for " + language.getTesseractCode());
                close();
                return false;
            }
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        ByteBuffer rgb = ByteBuffer.allocateDirect(pixels.length * 3);
        for (int pixel : pixels) {
            rgb.put((byte) (pixel >> 16)).put((byte) (pixel >> 8)).put((byte) pixel);
        }
        rgb.flip();
        api.TessBaseAPISetImage(handle, rgb, width, height, 3, width * 3);
        return true;
    }

    private static Point[] box(ITessAPI.TessPageIterator page, int level) {
        IntBuffer left = IntBuffer.allocate(1);
        IntBuffer top = IntBuffer.allocate(1);
        IntBuffer right = IntBuffer.allocate(1);
        IntBuffer bottom = IntBuffer.allocate(1);
        if (TessAPI.INSTANCE.TessPageIteratorBoundingBox(page, level, left, top, right, bottom) == 0) {
            return null;
        }
        return new Point[] {
            new Point(left.get(0), top.get(0)), new Point(right.get(0), top.get(0)),
            new Point(right.get(0), bottom.get(0)), new Point(left.get(0), bottom.get(0))
        };
    }

    private static String text(ITessAPI.TessResultIterator iterator, int level) {
        Pointer pointer = TessAPI.INSTANCE.TessResultIteratorGetUTF8Text(iterator, level);
        if (pointer == null) {
            return "";
        }
        String text = pointer.getString(0, "UTF-8");
        TessAPI.INSTANCE.TessDeleteText(pointer);
        return text;
    }
}
