// Stands in for the device's native QR/barcode decoder that ScannerEngine drives: it decodes the
// frames it is given with zxing, so the codes and their corners come from the image itself.
package com.samsung.android.qrengine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.util.Log;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.GenericMultipleBarcodeReader;
import com.google.zxing.multi.qrcode.QRCodeMultiReader;
import com.google.zxing.qrcode.detector.FinderPattern;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class QRBarcodeDecoder {
    private static final String TAG = "QRBarcodeDecoder";
    public static int saveTime;

    public enum ImageCaptureMode { StillPhoto, ContiniousVideo }

    public enum RecognitionTarget { Barcode_QR_DMC }

    private static final Map<Symbology, BarcodeFormat> FORMATS = new EnumMap<>(Symbology.class);

    static {
        FORMATS.put(Symbology.QR, BarcodeFormat.QR_CODE);
        FORMATS.put(Symbology.DATAMATRIX, BarcodeFormat.DATA_MATRIX);
        FORMATS.put(Symbology.PDF417, BarcodeFormat.PDF_417);
        FORMATS.put(Symbology.CODABAR, BarcodeFormat.CODABAR);
        FORMATS.put(Symbology.CODE128, BarcodeFormat.CODE_128);
        FORMATS.put(Symbology.CODE39, BarcodeFormat.CODE_39);
        FORMATS.put(Symbology.CODE93, BarcodeFormat.CODE_93);
        FORMATS.put(Symbology.EAN13, BarcodeFormat.EAN_13);
        FORMATS.put(Symbology.EAN8, BarcodeFormat.EAN_8);
        FORMATS.put(Symbology.ITF, BarcodeFormat.ITF);
        FORMATS.put(Symbology.UPCA, BarcodeFormat.UPC_A);
        FORMATS.put(Symbology.UPCE, BarcodeFormat.UPC_E);
    }

    private final Set<Symbology> enabled = EnumSet.noneOf(Symbology.class);
    private int width;
    private int height;
    private int realWidth;
    private int realHeight;
    private int[] roi;
    private int[] pixels;
    private List<BarcodeData> current = new ArrayList<>();
    private List<BarcodeData> previous = new ArrayList<>();

    public QRBarcodeDecoder(Context context, ImageCaptureMode mode, RecognitionTarget target) {
    }

    public void setImageSize(int imageWidth, int imageHeight) {
        setImageSize(imageWidth, imageHeight, imageWidth, imageHeight);
    }

    public void setImageSize(int imageWidth, int imageHeight, int realImageWidth, int realImageHeight) {
        width = imageWidth;
        height = imageHeight;
        realWidth = realImageWidth;
        realHeight = realImageHeight;
    }

    public void setROI(int[] region) {
        roi = region == null ? null : region.clone();
    }

    public void enableBarcodeTypes(List<Symbology> list) {
        enabled.addAll(list);
    }

    public void disableBarcodeTypes(List<Symbology> list) {
        enabled.removeAll(list);
    }

    public void release() {
        pixels = null;
        current = new ArrayList<>();
        previous = new ArrayList<>();
    }

    /**
     * Decodes one frame: format 2 is R, G, B bytes per pixel, format 1 a YUV buffer whose first
     * width*height bytes are the luma plane.
     */
    public void process(long id, byte[] buffer, int format) {
        int left = roi != null ? Math.max(0, roi[0]) : 0;
        int top = roi != null ? Math.max(0, roi[1]) : 0;
        int right = roi != null ? Math.min(width, roi[2]) : width;
        int bottom = roi != null ? Math.min(height, roi[3]) : height;
        LuminanceSource source;
        pixels = new int[width * height];
        if (format == 2) {
            for (int i = 0; i < pixels.length; i++) {
                pixels[i] = 0xFF000000 | (buffer[i * 3] & 255) << 16 | (buffer[i * 3 + 1] & 255) << 8
                        | (buffer[i * 3 + 2] & 255);
            }
            source = new RGBLuminanceSource(width, height, pixels)
                    .crop(left, top, right - left, bottom - top);
        } else {
            for (int i = 0; i < pixels.length; i++) {
                pixels[i] = 0xFF000000 | (buffer[i] & 255) * 0x010101;
            }
            source = new PlanarYUVLuminanceSource(buffer, width, height, left, top, right - left,
                    bottom - top, false);
        }
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        List<BarcodeFormat> formats = new ArrayList<>();
        for (Symbology symbology : enabled) {
            if (FORMATS.containsKey(symbology) && symbology != Symbology.QR) {
                formats.add(FORMATS.get(symbology));
            }
        }
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(source));
        List<Result> results = new ArrayList<>();
        // QR codes go through the QR reader, which keeps the finder patterns their corners are
        // worked out from; the other formats through the general reader.
        try {
            if (enabled.contains(Symbology.QR)) {
                results.addAll(Arrays.asList(new QRCodeMultiReader().decodeMultiple(image, hints)));
            }
        } catch (NotFoundException e) {
            Log.i(TAG, "no QR code");
        }
        try {
            if (!formats.isEmpty()) {
                results.addAll(Arrays.asList(new GenericMultipleBarcodeReader(new MultiFormatReader())
                        .decodeMultiple(image, hints)));
            }
        } catch (NotFoundException e) {
            Log.i(TAG, "no other barcode");
        }
        previous = current;
        current = new ArrayList<>();
        for (Result result : results) {
            Position position = toPosition(result.getResultPoints(), left, top);
            Position before = position;
            for (BarcodeData old : previous) {
                if (old.getData().equals(result.getText())) {
                    before = old.getCurrentPosition();
                }
            }
            BarcodeData data = new BarcodeData();
            data.setValue(id, result.getText(), result.getRawBytes(), symbologyOf(result.getBarcodeFormat()),
                    before, position);
            current.add(data);
        }
    }

    public int getRecognizedObjectCount() {
        return current.size();
    }

    /**
     * kind 0 gives every code of the frame, 1 those the previous frame lacked, 2 those of the
     * previous frame that are gone, 3 those seen in both.
     */
    public List<BarcodeData> getResultList(long id, int kind) {
        List<BarcodeData> list = new ArrayList<>();
        List<BarcodeData> from = kind == 2 ? previous : current;
        List<BarcodeData> other = kind == 2 ? current : previous;
        for (BarcodeData data : from) {
            boolean inOther = false;
            for (BarcodeData item : other) {
                inOther |= item.getData().equals(data.getData());
            }
            if (kind == 0 || (kind == 3) == inOther) {
                list.add(data);
            }
        }
        return list;
    }

    /**
     * The code's bounding box cut from the last frame; mode 1 reverses its colours.
     */
    public Bitmap getRecognizedObjectImage(int index, int mode) {
        Position position = current.get(index).getCurrentPosition();
        Point[] corners = {position.getTopLeft(), position.getTopRight(), position.getBottomeRight(),
                position.getBottomLeft()};
        int left = width, top = height, right = 0, bottom = 0;
        for (Point point : corners) {
            int x = point.x * width / realWidth;
            int y = point.y * height / realHeight;
            left = Math.max(0, Math.min(left, x));
            top = Math.max(0, Math.min(top, y));
            right = Math.min(width, Math.max(right, x));
            bottom = Math.min(height, Math.max(bottom, y));
        }
        int[] crop = new int[Math.max(1, (right - left) * (bottom - top))];
        for (int y = top; y < bottom; y++) {
            for (int x = left; x < right; x++) {
                int pixel = pixels[y * width + x];
                crop[(y - top) * (right - left) + x - left] = mode == 1 ? pixel ^ 0x00FFFFFF : pixel;
            }
        }
        return Bitmap.createBitmap(crop, Math.max(1, right - left), Math.max(1, bottom - top),
                Bitmap.Config.ARGB_8888);
    }

    private static String symbologyOf(BarcodeFormat format) {
        for (Map.Entry<Symbology, BarcodeFormat> entry : FORMATS.entrySet()) {
            if (entry.getValue() == format) {
                return entry.getKey().name();
            }
        }
        return format.name();
    }

    /**
     * A QR code reports the centres of its three finder patterns (bottom-left, top-left,
     * top-right), each 3.5 modules in from the code's corner; other codes give their corners or
     * the ends of their scan line, whose bounding box is taken.
     */
    private Position toPosition(ResultPoint[] points, int left, int top) {
        float[][] corners = new float[4][];
        if (points.length >= 3 && points[0] instanceof FinderPattern) {
            ResultPoint bottomLeft = points[0], topLeft = points[1], topRight = points[2];
            float module = ((FinderPattern) topLeft).getEstimatedModuleSize() * 3.5f;
            float ux = topRight.getX() - topLeft.getX(), uy = topRight.getY() - topLeft.getY();
            float vx = bottomLeft.getX() - topLeft.getX(), vy = bottomLeft.getY() - topLeft.getY();
            float u = (float) Math.hypot(ux, uy), v = (float) Math.hypot(vx, vy);
            ux *= module / u;
            uy *= module / u;
            vx *= module / v;
            vy *= module / v;
            corners[0] = new float[] {topLeft.getX() - ux - vx, topLeft.getY() - uy - vy};
            corners[1] = new float[] {topRight.getX() + ux - vx, topRight.getY() + uy - vy};
            corners[3] = new float[] {bottomLeft.getX() - ux + vx, bottomLeft.getY() - uy + vy};
            corners[2] = new float[] {corners[1][0] + corners[3][0] - corners[0][0],
                    corners[1][1] + corners[3][1] - corners[0][1]};
        } else {
            float minX = Float.MAX_VALUE, minY = Float.MAX_VALUE, maxX = 0, maxY = 0;
            for (ResultPoint point : points) {
                minX = Math.min(minX, point.getX());
                minY = Math.min(minY, point.getY());
                maxX = Math.max(maxX, point.getX());
                maxY = Math.max(maxY, point.getY());
            }
            corners[0] = new float[] {minX, minY};
            corners[1] = new float[] {maxX, minY};
            corners[2] = new float[] {maxX, maxY};
            corners[3] = new float[] {minX, maxY};
        }
        Point[] scaled = new Point[4];
        for (int i = 0; i < 4; i++) {
            scaled[i] = new Point(Math.round((corners[i][0] + left) * realWidth / width),
                    Math.round((corners[i][1] + top) * realHeight / height));
        }
        return new Position(scaled[0], scaled[1], scaled[3], scaled[2], 0);
    }
}
