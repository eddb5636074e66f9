/*
 * Static helpers convert pixel data between YUV buffers, packed RGB bytes, ARGB ints and Bitmaps,
 * and also rotate, scale, crop and save Bitmaps. The YUV paths compute each channel in units of
 * 1/1024, clamp it to [0, 262143] and shift it right by 10, so the largest value becomes 255. Byte
 * outputs use four bytes per pixel in the order red, green, blue, 0xFF. Methods that take an Image
 * close it before returning.
 */
package com.samsung.android.qrengine;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.Image;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public class ImageUtil {
    static final int kMaxChannelValue = 262143;

    /**
     * Expects four bytes per pixel and drops the fourth. imageData needs at least width*height*4
     * bytes and is rewritten in place.
     */
    public static Bitmap ARGB8888bytes2Bitmap(byte[] imageData, int width, int height) {
        removeAlpha(imageData);
        return RGB888bytes2Bitmap(imageData, width, height);
    }

    public static Bitmap RGB888bytes2Bitmap(byte[] imageData, int width, int height) {
        int[] pixels = new int[(width * height)];
        for (int h = 0; h < height; h++) {
            for (int w = 0; w < width; w++) {
                int index = (h * width) + w;
                int red = imageData[index * 3];
                int green = imageData[(index * 3) + 1];
                // Masking after the shift removes byte sign extension: red -1 becomes 0xFFFF0000
                // after << 16 and 0xFF0000 after the mask. -16777216 is 0xFF000000, making the
                // pixel opaque.
                pixels[index] = (-16777216) | ((red << 16) & 16711680) | ((green << 8) & 65280) | (imageData[(index * 3) + 2] & 255);
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    /**
     * Luma below 16 adds nothing, and u and v are centred on 128.
     */
    private static int YUV2RGB(int y, int u, int v) {
        int r2;
        int g2;
        int b2;
        int yOffset = y - 16;
        int uOffset = u - 128;
        int vOffset = v - 128;
        int lumaTerm = 1192 * (yOffset < 0 ? 0 : yOffset);
        int r1 = lumaTerm + vOffset * 1634;
        int g1 = (lumaTerm - vOffset * 833) - uOffset * 400;
        int b1 = lumaTerm + uOffset * 2066;
        if (kMaxChannelValue < r1) {
            r2 = kMaxChannelValue;
        } else if (r1 < 0) {
            r2 = 0;
        } else {
            r2 = r1;
        }
        if (kMaxChannelValue < g1) {
            g2 = kMaxChannelValue;
        } else if (g1 < 0) {
            g2 = 0;
        } else {
            g2 = g1;
        }
        if (kMaxChannelValue < b1) {
            b2 = kMaxChannelValue;
        } else if (b1 < 0) {
            b2 = 0;
        } else {
            b2 = b1;
        }
        // Each shift keeps the top 8 of the 18 channel bits. r2 << 6 masked with 0xFF0000 equals
        // (r2 >> 10) << 16, so 262143 yields red 255.
        return ((r2 << 6) & 16711680) | -16777216 | ((g2 >> 2) & 65280) | ((b2 >> 10) & 255);
    }

    /**
     * Input is width*height luma bytes followed by two quarter-size planes, and argb needs
     * width*height*4 bytes. The third-plane value feeds red and green; the second-plane value
     * feeds green and blue.
     */
    public static void YUV_420P_bytes_2_ARGB_8888_bytes(byte[] argb, byte[] yuv420p, int width, int height) {
        long start = System.currentTimeMillis();
        int u_size = width / 2;
        int uv_idx = width * height;
        // Example: an 8x4 image has 32 luma bytes, so the second plane starts at 32 and the third
        // at 40.
        int u_idx = uv_idx + (uv_idx / 4);
        int v_idx = uv_idx;
        int b = 0;
        for (int a = 0; a < height; a++) {
            for (int c = 0; c < width; c++) {
                int y = yuv420p[(a * width) + c] & 255;
                if (y < 16) {
                    y = 16;
                }
                // Chroma index uses half the rows and half the columns. For width 8, pixel
                // (row 3, col 5) reads index 1*4+2 = 6.
                int yuv_index = ((a / 2) * u_size) + (c / 2);
                int u = (yuv420p[yuv_index + u_idx] & 255) - 128;
                int v = (yuv420p[yuv_index + v_idx] & 255) - 128;
                int lumaTerm = 1192 * (y - 16);
                int redFromU = u * 1634;
                int greenFromU = u * 833;
                int greenFromV = v * 400;
                int blueFromV = v * 2066;
                int r1 = lumaTerm + redFromU;
                int g1 = (lumaTerm - greenFromU) - greenFromV;
                int b1 = lumaTerm + blueFromV;
                if (r1 < 0) {
                    r1 = 0;
                } else if (r1 > 262143) {
                    r1 = 262143;
                }
                if (g1 < 0) {
                    g1 = 0;
                } else if (g1 > 262143) {
                    g1 = 262143;
                }
                if (b1 < 0) {
                    b1 = 0;
                } else if (b1 > 262143) {
                    b1 = 262143;
                }
                argb[b] = (byte) (r1 >> 10);
                argb[b + 1] = (byte) (g1 >> 10);
                argb[b + 2] = (byte) (b1 >> 10);
                argb[b + 3] = -1;
                b += 4;
            }
        }
        System.out.println("YUV420PToARGB8888 cost:" + (System.currentTimeMillis() - start) + " ms");
    }

    /**
     * Output has width and height swapped. After rotating about the centre, the translation
     * entries values[2] and values[5] are adjusted so the result lands at (height, 0) for 90,
     * otherwise at (0, width). Example for 90 with a 200x100 source: corner (0,100) maps to (0,0)
     * and (200,0) maps to (100,200), which fills the 100x200 canvas.
     */
    public static Bitmap adjustPhotoRotation(Bitmap bitmap, int orientation) {
        float targetX;
        float targetY;
        Matrix matrix = new Matrix();
        matrix.setRotate((float) orientation, bitmap.getWidth() / 2.0f, bitmap.getHeight() / 2.0f);
        if (orientation == 90) {
            targetX = (float) bitmap.getHeight();
            targetY = 0.0f;
        } else {
            targetX = 0.0f;
            targetY = (float) bitmap.getWidth();
        }
        float[] values = new float[9];
        matrix.getValues(values);
        matrix.postTranslate(targetX - values[2], targetY - values[5]);
        Bitmap canvasBitmap = Bitmap.createBitmap(bitmap.getHeight(), bitmap.getWidth(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        new Canvas(canvasBitmap).drawBitmap(bitmap, matrix, paint);
        return canvasBitmap;
    }

    /**
     * Writes three bytes per pixel, red first, which is the layout RGB888bytes2Bitmap reads.
     */
    public static byte[] argbIntArray_to_rgbByteArray(int[] pixels) {
        byte[] bytes = new byte[(pixels.length * 3)];
        for (int i = 0; i <= pixels.length - 1; i++) {
            int r = (16711680 & pixels[i]) >> 16;
            int g = (65280 & pixels[i]) >> 8;
            int b = pixels[i] & 255;
            bytes[i * 3] = (byte) r;
            bytes[(i * 3) + 1] = (byte) g;
            bytes[(i * 3) + 2] = (byte) b;
        }
        return bytes;
    }

    public static byte[] bitmapToRGBbytes(Bitmap bitmap) {
        int[] temp = new int[(bitmap.getWidth() * bitmap.getHeight())];
        bitmap.getPixels(temp, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        System.out.println("temp size :" + temp.length);
        Log.i("ImageUtil", "bitmap size :" + bitmap.getWidth() + ": " + bitmap.getHeight());
        return argbIntArray_to_rgbByteArray(temp);
    }

    /**
     * Input is width*height luma bytes followed by interleaved chroma rows, and output needs
     * width*height entries. A chroma pair is read at each even x and reused for the odd x that
     * follows.
     */
    public static void convertYUV420SPToARGB8888(byte[] input, int width, int height, int[] output) {
        int frameSize = width * height;
        int j = 0;
        for (int yp = 0; yp < height; yp++) {
            // Interleaved chroma row shared by two luma rows, V first then U
            int uvp = ((yp >> 1) * width) + frameSize;
            int u = 0;
            int v = 0;
            for (int x = 0; x < width; x++) {
                int y = input[j] & 255;
                if ((x & 1) == 0) {
                    v = input[uvp] & 255;
                    u = input[uvp + 1] & 255;
                    uvp += 2;
                }
                output[j] = YUV2RGB(y, u, v);
                j++;
            }
        }
    }

    /**
     * sx and sy are target sizes in pixels, not factors: a 200-wide bitmap with sx 400 scales by
     * 2.
     */
    public static Bitmap enlarge(Bitmap bitmap, float sx, float sy) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        Matrix m = new Matrix();
        m.postScale(sx / ((float) w), sy / ((float) h));
        return Bitmap.createBitmap(bitmap, 0, 0, w, h, m, true);
    }

    /**
     * Needs three planes and a non-empty plane 1. The chroma for luma index i is read at i/ratio
     * in planes 1 and 2; an index past a plane's end gives an offset of 0.
     */
    public static byte[] fixedYuv420pImage2_ARGB_8888__Bytes(Image image) {
        int[] width_size = new int[image.getPlanes().length];
        int index = 0;
        while (index < image.getPlanes().length) {
            Buffer buffer = image.getPlanes()[index].getBuffer();
            if (buffer != null) {
                System.out.println("byte buffer size: " + buffer.remaining());
                width_size[index] = buffer.remaining();
            }
            index++;
        }
        byte[] bytes = new byte[(width_size[0] * 4)];
        int ratio_y_div_uv = width_size[0] / width_size[1];
        System.out.println("ratio: " + ratio_y_div_uv);
        Image.Plane[] planes = image.getPlanes();
        int x = 0;
        for (int i = 0; i < width_size[0]; i++) {
            // Absolute get(i) leaves the buffer positions unchanged, so remaining() below stays
            // the full plane size.
            int luma = (planes[0].getBuffer().get(i) & 255) - 16;
            if (luma < 0) {
                luma = 0;
            }
            int u = 0;
            if (planes[1].getBuffer().remaining() > i / ratio_y_div_uv) {
                u = (planes[1].getBuffer().get(i / ratio_y_div_uv) & 255) - 128;
            }
            int v = 0;
            if (planes[2].getBuffer().remaining() > i / ratio_y_div_uv) {
                v = (planes[2].getBuffer().get(i / ratio_y_div_uv) & 255) - 128;
            }
            // Example: luma 1000 bytes and plane 1 500 bytes give ratio 2, so i = 5 reads chroma
            // index 2 and then swaps the two values.
            if (i % 2 == 1) {
                int swap = v;
                v = u;
                u = swap;
            }
            int lumaTerm = 1192 * luma;
            int redFromU = u * 1634;
            int greenFromU = u * 833;
            int greenFromV = v * 400;
            int blueFromV = v * 2066;
            int r2 = lumaTerm + redFromU;
            int g = (lumaTerm - greenFromU) - greenFromV;
            int b = lumaTerm + blueFromV;
            if (r2 < 0) {
                r2 = 0;
            } else if (r2 > 262143) {
                r2 = 262143;
            }
            if (g < 0) {
                g = 0;
            } else if (g > 262143) {
                g = 262143;
            }
            if (b < 0) {
                b = 0;
            } else if (b > 262143) {
                b = 262143;
            }
            bytes[x] = (byte) (r2 >> 10);
            bytes[x + 1] = (byte) (g >> 10);
            bytes[x + 2] = (byte) (b >> 10);
            bytes[x + 3] = -1;
            x += 4;
        }
        image.close();
        return bytes;
    }

    /**
     * With a rotation, the source centre is moved to the origin, rotated, scaled, then moved to
     * the dst centre. Without a rotation, scaling is about the top-left corner.
     */
    public static Matrix getTransformationMatrix(int srcWidth, int srcHeight, int dstWidth, int dstHeight, int applyRotation, boolean maintainAspectRatio) {
        Matrix matrix = new Matrix();
        if (applyRotation != 0) {
            if (applyRotation % 90 != 0) {
                Log.d("ImageUtil", "Rotation of %d % 90 != 0");
            }
            matrix.postTranslate(((float) srcWidth) / -2.0f, ((float) srcHeight) / -2.0f);
            matrix.postRotate((float) applyRotation);
        }
        // Rotations of ±90 or ±270 swap width and height. Example: 640x480 into 300x300 at 90
        // gives factors 300/480 = 0.625 and 300/640 = 0.46875.
        boolean transpose = (Math.abs(applyRotation) + 90) % 180 == 0;
        int inWidth = transpose ? srcHeight : srcWidth;
        int inHeight = transpose ? srcWidth : srcHeight;
        if (!(inWidth == dstWidth && inHeight == dstHeight)) {
            float scaleWidth = ((float) dstWidth) / ((float) inWidth);
            float scaleHeight = ((float) dstHeight) / ((float) inHeight);
            if (maintainAspectRatio) {
                // The larger factor covers dst and can overshoot it: 640 * 0.625 = 400 > 300.
                float maxScale = Math.max(scaleWidth, scaleHeight);
                matrix.postScale(maxScale, maxScale);
            } else {
                matrix.postScale(scaleWidth, scaleHeight);
            }
        }
        if (applyRotation != 0) {
            matrix.postTranslate(((float) dstWidth) / 2.0f, ((float) dstHeight) / 2.0f);
        }
        return matrix;
    }

    public static Bitmap jpegBytesToBitmap(byte[] jpeg) {
        if (jpeg != null) {
            return BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        }
        return null;
    }

    /**
     * right and bottom are exclusive, so left 10 and right 50 give a width of 40.
     */
    public static Bitmap rectBitmap(Bitmap source, int left, int top, int right, int bottom) {
        return Bitmap.createBitmap(source, left, top, right - left, bottom - top, null, false);
    }

    /**
     * Example: R0 G0 B0 A0 R1 G1 B1 A1 becomes R0 G0 B0 R1 G1 B1, and the last quarter of the
     * array keeps its old bytes.
     */
    public static void removeAlpha(byte[] imageData) {
        int index = 0;
        for (int i = 1; i <= imageData.length; i++) {
            // i is one past the source index, so i % 4 == 0 skips bytes 3, 7, 11 and so on.
            if (i % 4 != 0) {
                imageData[index] = imageData[i - 1];
                index++;
            }
        }
    }

    /**
     * Returns the path written under the external Pictures directory, or null if any step throws.
     */
    public static String save(Bitmap bm, String fileName) {
        String path = Environment.getExternalStorageDirectory().toString() + "/" + Environment.DIRECTORY_PICTURES + "/" + fileName + ".png";
        System.out.println(path);
        try {
            File f = new File(path);
            if (!f.exists()) {
                f.createNewFile();
            }
            FileOutputStream out = new FileOutputStream(f);
            bm.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
            return path;
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("SRCB/ImageUtil", "save file fail");
            return null;
        }
    }

    /**
     * Buffer holds width*height*3/2 bytes. When a chroma plane has pixel stride two, every
     * other byte is taken; at a quarter, the plane is copied whole. Closes the image.
     */
    public static byte[] yuv420pImage2Bytes(Image image) {
        int width = image.getWidth();
        int height = image.getHeight();
        ByteBuffer buffer = ByteBuffer.allocate((width * height * 3) / 2);
        int[] width_size = new int[image.getPlanes().length];
        // Sizes are recorded as the loop goes, so width_size[1] is already set when index 1 or 2
        // reaches the quarter-size check.
        for (int index = 0; index < image.getPlanes().length; index++) {
            ByteBuffer buffer2 = image.getPlanes()[index].getBuffer();
            if (buffer2 != null) {
                System.out.println("byte buffer size: " + buffer2.remaining());
                width_size[index] = buffer2.remaining();
                if (index == 0) {
                    buffer.put(buffer2);
                } else if (image.getPlanes()[index].getPixelStride() == 2) {
                    int i = 0;
                    // Absolute get(i) does not advance the plane, so remaining() stays fixed and
                    // the loop takes indices 0, 2, 4 and so on.
                    while (i < buffer2.remaining()) {
                        buffer.put(buffer2.get(i));
                        i += 2;
                    }
                } else if (width_size[0] == width_size[1] * 4) {
                    buffer.put(buffer2);
                }
            }
        }
        image.close();
        System.out.println(buffer.array().length);
        return buffer.array();
    }
}
