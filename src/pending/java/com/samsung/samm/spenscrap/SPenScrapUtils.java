/*
 * Starts other activities for the scrap feature: the home screen, a browser for a URL, a
 * translation page, an explicit application component and the share chooser for a PNG file.
 * makeClipOfAppInfo and shareClip work on the same kind of clip file. The first encodes the most
 * recent application's info into it, and the second decodes that info to add a URL to the share
 * text.
 */
package com.samsung.samm.spenscrap;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;

public class SPenScrapUtils {
	protected static final String TAG = "SPenScrapUtils";

	/**
	 * FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an Activity, such as a
	 * service.
	 */
	public static void goHomeScreen(Context context){
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static void goInternet(Context context, String url){
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(url));
		context.startActivity(intent);
	}
	public static void goTranslateEnglishToKorean(Context context, String sentence){
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// The sentence is appended directly to a fixed base URL and opened with ACTION_VIEW.
		String translateUrl = "http://www.bluedic.com/" + sentence;
		intent.setData(Uri.parse(translateUrl));
		context.startActivity(intent);
	}
	/**
	 * With isEncoding set, the component is launched only after
	 * ApplicationContextInfo.updateLaunchableApplicationInfo accepts the package and class;
	 * otherwise false is returned and nothing starts. Without isEncoding, the component is
	 * launched unchecked.
	 */
	public static boolean launchApplication(Context context, String packageName, String className, boolean isEncoding) {
		boolean result = false;

		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		if (isEncoding) {
			ClipAppInfo getAppInfo = new ClipAppInfo();
			getAppInfo.setAppPackageName(packageName);
			getAppInfo.setAppClassName(className);
			if (ApplicationContextInfo.updateLaunchableApplicationInfo(context, getAppInfo, false)) {
				intent.setClassName(packageName, className);
			} else {
				return result;
			}
		}
		else {
			intent.setClassName(packageName, className);
		}

		context.startActivity(intent);
		result = true;
		return result;	
	}

	/**
	 * Encodes info about the most recent application into the file at filePath, first toasting its
	 * title or "Home Launcher" and any URL. Returns true only when encoding succeeds, and false
	 * with no toast when no recent info is found.
	 */
	public static boolean makeClipOfAppInfo(Context context, String filePath) throws IOException {
		//In this time, the application info is recent task.
		final boolean IS_API_INTENT = true;
		ClipAppInfo getAppInfo = ApplicationContextInfo.getRecentApplicationInfo(context, IS_API_INTENT);
		boolean result = false;

		if (getAppInfo != null) {

			// App type 1 is the home launcher
			if( getAppInfo.getAppType() == 1 ) {
				Toast.makeText(context, "Home Launcher", Toast.LENGTH_LONG).show();
			}
			else{
				Toast.makeText(context, getAppInfo.getAppTitle(), Toast.LENGTH_LONG).show();
			}

			if (getAppInfo.getAppURL() != null) {
				Toast.makeText(context, getAppInfo.getAppURL(), Toast.LENGTH_LONG).show();
			}

			if (ClipSAMMLibStatic.encodeApplicationInfo(context, filePath, getAppInfo) != true) {
				Toast.makeText(context, "Encoding data fail", Toast.LENGTH_LONG).show();
			} else {
				result = true;
			}
		}

		return result;
	}

	public static boolean shareClip(Context context, String filePath) {
		Uri uri = Uri.fromFile(new File(filePath));
		Intent share = new Intent(Intent.ACTION_SEND);

		share.setType("image/png");
		share.putExtra(Intent.EXTRA_TITLE, "Clip");
		share.putExtra(Intent.EXTRA_SUBJECT, "Clip");
		share.putExtra(Intent.EXTRA_STREAM, uri);

		// if SAMMClip Image, Parse URL
		if (ClipSAMMLib.isSAMMClipImage(context, filePath)) {
			// The decoded URL goes into EXTRA_TEXT with a "[URL] " prefix; if decoding yields
			// nothing, the method returns false and no chooser is shown.
			ClipAppInfo getApplicationInfo = ClipSAMMLibStatic.decodeApplicationInfo(context, filePath);
			if (getApplicationInfo == null) {
				return false;
			}
			String url = getApplicationInfo.getAppURL();

			if (url != null) {
				url = "[URL] " + url;
				share.putExtra(Intent.EXTRA_TEXT, url);
			}
		}

		context.startActivity(Intent.createChooser(share, "Share Clip"));
		return true;
	}

	/**
	 * Same chooser flow as shareClip, but every text extra comes from the caller and no clip
	 * decoding is done.
	 */
	public static boolean shareImage(Context context, String filePath, String title, String subject, String body, String shareTitle) {
		Uri uri = Uri.fromFile(new File(filePath));
		Intent share = new Intent(Intent.ACTION_SEND);

		share.setType("image/png");
		share.putExtra(Intent.EXTRA_TITLE, title);
		share.putExtra(Intent.EXTRA_SUBJECT, subject);
		share.putExtra(Intent.EXTRA_STREAM, uri);
		share.putExtra(Intent.EXTRA_TEXT, body);

		context.startActivity(Intent.createChooser(share, shareTitle));
		return true;
	}
}
