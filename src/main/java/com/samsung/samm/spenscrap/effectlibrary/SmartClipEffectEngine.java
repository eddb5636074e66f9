/*
 * Wraps native bitmap effects: a drop shadow and outline extraction returned as Android Path
 * objects. Every public call first runs setCheckSupportingModel, which hands a format string to
 * the native side only on emulator SDK models or when the brand or manufacturer matches Samsung;
 * otherwise the call returns false or null without doing any work. Both outline methods read one
 * flat int array of (command, x, y) triples from the same native call and turn it into smoothed
 * quadratic curves. getOutlinePath puts everything in one Path, while getOutlinePaths starts a new
 * Path at each command 0.
 */
package com.samsung.samm.spenscrap.effectlibrary;

import android.graphics.Bitmap;
import android.graphics.Path;
import android.os.Build;
import android.util.Log;

import java.util.ArrayList;

public class SmartClipEffectEngine {

	public static boolean makeImageShadow(Bitmap inputBitmap, Bitmap outputBitmap, int size, int offsetX, int offsetY, final int r, final int g, final int b) {
		if(!setCheckSupportingModel()) return false;
		if(inputBitmap == null || outputBitmap == null) return false;

		// A shadow is drawn only for a positive size, and each colour channel must lie in 0..255;
		// anything else returns false before the native call.
		if(size > 0) {
			if(r < 0 || g < 0 || b < 0 || r > 255 || g > 255 || b > 255) {
				return false;
			}
			
			SmartClipEffectEngineJNI.makeImageShadow(inputBitmap, outputBitmap, size, offsetX, offsetY, r, g, b);

			return true;
		}

		return false;
	}

	public static Path getOutlinePath(Bitmap inputBitmap, int thresh) {
		if(!setCheckSupportingModel()) return null;
		if(inputBitmap == null) return null;

		if(thresh >= 0) {
			Path outpath = new Path();

			int[] numbers = SmartClipEffectEngineJNI.getOutlinePath(inputBitmap, thresh);
			if (numbers != null) {
				Log.d("SmartClipEffectEngine", "array length : " + numbers.length);
			} else
				return null;

			// Fewer than three ints cannot hold even one (command, x, y) triple.
			if (numbers.length < 3) {
				return null;
			}
			// Seeding from the first triple gives the curve a starting control point even before
			// any command 0 is seen.
			int lastX = numbers[1];
			int lastY = numbers[2];

			// Each entry is a triple (command, x, y); command 0 starts a new contour
			for (int i = 0; i < numbers.length/3; ++i) {
				if (numbers[3*i] == 0) {
					lastX = numbers[3*i + 1];
					lastY = numbers[3*i + 2];
					
					outpath.moveTo(lastX, lastY);
				}
				else {
					final int newX = numbers[3*i + 1];
					final int newY = numbers[3*i + 2];
					
					// The previous point becomes the control point and the curve ends at the
					// midpoint, which rounds off corners; with last (10,20) and new (30,40) the
					// segment ends at (20,30).
					outpath.quadTo(lastX, lastY, (lastX + newX)/2.0f, (lastY + newY)/2.0f);
	
					lastX = newX;
					lastY = newY;
				}
			}
	
			// The last midpoint falls short of the final coordinate pair in the array, so a
			// straight line reaches it before the path is closed.
			outpath.lineTo(numbers[numbers.length - 2], numbers[numbers.length-1]);
			outpath.close();

			return outpath;
		}

		return null;
	}

	public static ArrayList<Path> getOutlinePaths(Bitmap inputBitmap, int thresh) {
		if(!setCheckSupportingModel()) return null;
		if(inputBitmap == null) return null;

		if(thresh >= 0) {
			ArrayList<Path> outpath;

			int[] numbers = SmartClipEffectEngineJNI.getOutlinePath(inputBitmap, thresh);
			if (numbers != null) {
				Log.d("SmartClipEffectEngine", "array length : " + numbers.length);
			} else
				return null;

			if (numbers.length < 3) {
				return null;
			}
			else {
				outpath = new ArrayList<Path>();
			}

			int lastX = numbers[1];
			int lastY = numbers[2];

			for (int i = 0; i < numbers.length/3; ++i) {
				// Command 0 appends a fresh Path, and later curve commands always extend the most
				// recently added one.
				if (numbers[3*i] == 0) {//new path
					outpath.add(new Path());
					lastX = numbers[3*i + 1];
					lastY = numbers[3*i + 2];
					
					outpath.get(outpath.size()-1).moveTo(lastX, lastY);
				}
				else {
					final int newX = numbers[3*i + 1];
					final int newY = numbers[3*i + 2];
					
					outpath.get(outpath.size()-1).quadTo(lastX, lastY, (lastX + newX)/2.0f, (lastY + newY)/2.0f);

					lastX = newX;
					lastY = newY;
				}				
			}
	
			// Only the last contour gets this final line; earlier contours stop at their last
			// midpoint, and none of them is closed.
			outpath.get(outpath.size()-1).lineTo(numbers[numbers.length - 2], numbers[numbers.length-1]);

			return outpath;
		}

		return null;
	}
	
	/**
	 * Returns true only when a format string was found and passed to the native side.
	 */
	public static boolean setCheckSupportingModel() {
		char[] format = null;
		
		String f = getSupportedFormat();
		if(f != null) format = f.toCharArray();
		
		if(format != null) {
			SmartClipEffectEngineJNI.setCheckSupportingModel(format, format.length);
			return true;
		}
		else return false;
	}
	
	private static String getSupportedFormat() {
		String result = null;
		
		String model = Build.MODEL;
		
		// Emulator models are accepted without checking brand or manufacturer.
		if(Build.MODEL.compareToIgnoreCase("google_sdk") == 0 || Build.MODEL.compareToIgnoreCase("sdk") == 0) {
			result = "SAMSUNG_SAMMFORMAT";
		}else {
			String device = Build.DEVICE;
			String brand = Build.BRAND;
			String manufacturer = Build.MANUFACTURER;
			// A null brand or manufacturer counts as unsupported.
			if(brand != null && manufacturer != null) {
				if(brand.compareToIgnoreCase("Samsung") == 0 || manufacturer.compareToIgnoreCase("Samsung") == 0) {
					result = "SAMSUNG_SAMMFORMAT";
				}else {
					Log.e("SmartClipEffectEngine", "Device("+device+"), Model("+model+"), Brand("+brand+"), Manufacturer("+manufacturer+") is not a Saumsung device.");
					result = null;
				}
			}
			else {
				Log.e("SmartClipEffectEngine", "Unknown Brand/Manufacturer Device");			
				result = null;
			}
		}
		return result;
	}		
}
