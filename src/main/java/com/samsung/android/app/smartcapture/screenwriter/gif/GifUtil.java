/*
 * Reads GIF files and writes a copy with a still bitmap drawn over every frame. encodingGif
 * decodes the source with GifDrawable, takes frame 0's size as the output size and scales the
 * overlay once. For each frame it composites the overlay through overlay and encodes the result
 * with that frame's duration. The other helpers open the file the same way and return null, 0 or a
 * zero Point when reading fails.
 */
package com.samsung.android.app.smartcapture.screenwriter.gif;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;

import com.quramsoft.agifEncoder.QuramAGIFEncoder;
import com.samsung.android.app.smartcapture.baseutil.log.Log;

import java.io.IOException;
import java.io.RandomAccessFile;

import pl.droidsonroids.gif.GifDrawable;

public class GifUtil {
  private static final String TAG = "GifUtil";

  /**
   * Shared across calls and overwritten with each frame's duration during encoding.
   */
  private static int mFPSDelay = 100;

  public static boolean encodingGif(String gifPath, String outputPath, Bitmap bitmap) {
    Log.d(TAG, "Encoding start");
    try (RandomAccessFile randomAccessFile = new RandomAccessFile(gifPath, "r")) {
      GifDrawable gifDrawable = new GifDrawable(
          randomAccessFile.getFD());
      Bitmap firstFrame = gifDrawable.seekToFrameAndGet(0);
      Point point = new Point(firstFrame.getWidth(), firstFrame.getHeight());
      int frameCount = gifDrawable.getNumberOfFrames();
      QuramAGIFEncoder quramAGIFEncoder = new QuramAGIFEncoder();
      quramAGIFEncoder.setDelay(100);
      quramAGIFEncoder.setDispose(0);
      quramAGIFEncoder.setPosition(0, 0);
      quramAGIFEncoder.setRepeat(0);
      quramAGIFEncoder.setGlobalSize(point.x, point.y);
      quramAGIFEncoder.setSize(point.x, point.y);
      quramAGIFEncoder.setTransparent(-1);
      quramAGIFEncoder.setWriteFunc(2);
      quramAGIFEncoder.setDither(1);
      // setMaxTaskTP is called only when the GIF has more than three frames.
      if (frameCount > 3) {
        quramAGIFEncoder.setMaxTaskTP(3);
      }
      // Failing here returns false before the overlay is scaled, so no bitmap needs recycling.
      if (!quramAGIFEncoder.start(outputPath)) {
        Log.e(TAG, "start error");
        return false;
      }
      // Scaled to the exact frame-0 size, so a 1080x2340 overlay on a 480x270 GIF becomes 480x270
      // and may be stretched.
      Bitmap createScaledBitmap = Bitmap.createScaledBitmap(bitmap, point.x, point.y, true);
      for (int i = 0; i < frameCount; i++) {
        Bitmap frame = gifDrawable.seekToFrameAndGet(i);
        mFPSDelay = gifDrawable.getFrameDuration(i);
        // The encoder writes a frame with the delay set before it, so frame i gets its own duration.
        quramAGIFEncoder.setDelay(mFPSDelay);
        if (!quramAGIFEncoder.addFrameTP(overlay(frame, createScaledBitmap))) {
          Log.e(TAG, "addFrame error");
        }
        // Dispose and position are reset after each frame so every frame is written with the same
        // settings as the first.
        quramAGIFEncoder.setDispose(0);
        quramAGIFEncoder.setPosition(0, 0);
      }
      createScaledBitmap.recycle();
      if (!quramAGIFEncoder.finish()) {
        Log.e(TAG, "finish error");
      }
      Log.d(TAG, "Encoding finished");
      // Returned once start has succeeded; addFrameTP and finish errors above are only logged.
      return true;
    } catch (IOException e) {
      Log.e(TAG, e.getMessage());
      return false;
    }
  }

  public static Bitmap getFrameByIndex(String gifPath, int index) {
    Bitmap bitmap = null;
    try (RandomAccessFile randomAccessFile = new RandomAccessFile(gifPath, "r")) {
      // Returns null when the file cannot be opened or decoded; the index is passed to GifDrawable
      // without a range check here.
      return new GifDrawable(randomAccessFile.getFD()).seekToFrameAndGet(index);
    }
    catch (IOException e) {
      Log.e(TAG, e.toString());
      return bitmap;
    }
  }

  private static int getFrameCountOfGif(String gifPath) {
    int frameCount = 0;
    try (RandomAccessFile randomAccessFile = new RandomAccessFile(gifPath, "r")) {
      // Stays 0 when reading fails, so 0 means either an unreadable file or no frames.
      frameCount = new GifDrawable(randomAccessFile.getFD()).getNumberOfFrames();
    }
    catch (IOException e) {
      Log.e(TAG, e.toString());
    }
    Log.d(TAG, "getFrameCountOfGif end : " + frameCount);
    return frameCount;
  }

  public static Point getSizeOfGif(String gifPath) {
    Point point = new Point();
    try (RandomAccessFile randomAccessFile = new RandomAccessFile(gifPath, "r")) {
      GifDrawable gifDrawable = new GifDrawable(
          randomAccessFile.getFD());
      // On failure the Point stays at (0, 0).
      point.set(gifDrawable.seekToFrameAndGet(0).getWidth(), gifDrawable.seekToFrameAndGet(0).getHeight());
      Log.d(TAG, "getSizeOfGif end : " + point.x + ", " + point.y);
      return point;
    } catch (IOException e) {
      Log.e(TAG, e.toString());
      Log.d(TAG, "getSizeOfGif end : " + point.x + ", " + point.y);
      return point;
    }
  }

  public static Bitmap overlay(Bitmap bitmap, Bitmap emptyBitamp) {
    // The result has the frame's size and config, so any part of the overlay beyond the frame is
    // clipped; neither input is changed.
    Bitmap createBitmap = Bitmap
        .createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
    Canvas canvas = new Canvas(createBitmap);
    canvas.drawBitmap(bitmap, new Matrix(), null);
    // Drawn second, at the origin, so the overlay sits on top of the frame.
    canvas.drawBitmap(emptyBitamp, 0.0f, 0.0f, null);
    return createBitmap;
  }
}
