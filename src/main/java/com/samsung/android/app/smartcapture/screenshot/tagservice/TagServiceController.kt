/*
 * Opens an external tag editor screen for a saved screenshot. onClickHashTag closes system
 * dialogs, turns the file path into a media content URI and gathers the foreground app's name and
 * package. It then passes all of these to startTagEditorActivity, which packs them into an
 * explicit Intent with string extras, a bundle of screenshot params and an optional tag list, and
 * starts it in a fresh task. With a null context, both the broadcast and the final start are
 * skipped.
 */
package com.samsung.android.app.smartcapture.screenshot.tagservice

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.samsung.android.app.smartcapture.baseutil.content.SmartClipDataExtractor
import com.samsung.android.app.smartcapture.baseutil.device.DeviceUtils
import com.samsung.android.app.smartcapture.baseutil.file.MediaUtils
import com.samsung.android.app.smartcapture.baseutil.log.Log
import com.samsung.android.app.smartcapture.baseutil.setting.GlobalScreenshotParams
import com.samsung.android.app.smartcapture.screenshot.MainUiViewForStandAlone

class TagServiceController {
    private val TAG = "TagServiceController"

    fun onClickHashTag(
        context: Context?,
        option: SmartClipDataExtractor.WebData?,
        globalScreenshotParams: GlobalScreenshotParams?,
        filePathName: String?,
        selectedTagArray: List<String>?
    ) {
        // Broadcasting ACTION_CLOSE_SYSTEM_DIALOGS asks the system to dismiss open system dialogs,
        // such as the notification shade, so they do not cover the editor.
        context?.sendBroadcast(Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS))
        // A null option yields a null URL, which is still put as the web_url extra.
        val weburl = option?.mUrl
        startTagEditorActivity(
            context,
            DeviceUtils.getTopMostApplicationName(context),
            DeviceUtils.getTopMostApplicationPackage(context),
            MediaUtils.getImageContentUri(context, filePathName),
            weburl,
            globalScreenshotParams,
            selectedTagArray
        )
    }

    /**
     * Every extra is set before the start. A null URI only drops media_uri and logs an error, and
     * the editor is still launched.
     */
    fun startTagEditorActivity(
        context: Context?,
        topMostApplicationName: String?,
        topMostApplicationPackage: String?,
        uri: Uri?,
        weburl: String?,
        globalScreenshotParams: GlobalScreenshotParams?,
        selectedTagArray: List<String>?
    ) {
        val taggingIntent = Intent().apply {
            setClassName(
                "com.samsung.android.service.tagservice",
                "com.samsung.android.service.tagservice.ui.tageditor.TagEditorActivity"
            )

            putExtra("app_name", topMostApplicationName)

            putExtra("source", topMostApplicationPackage)

            putExtra("web_url", weburl)
            // The params travel as a nested Bundle built by saveToBundle. Null params put a null
            // extra.
            putExtra("globalScreenshotParams", globalScreenshotParams?.saveToBundle())

            // This is a fixed caller identifier that does not depend on the real package name.
            putExtra("calling_package", "smartcapture")

            if (uri != null) {
                putExtra("media_uri", uri.toString())
            } else {
                Log.e(TAG, "startTagEditorActivity : Could not get URI!.")
            }

            // NEW_TASK lets a non-activity context start the editor. Combined with CLEAR_TASK, any
            // existing task for that activity is cleared, so the editor always opens fresh.
            addFlags(
                (Intent.FLAG_ACTIVITY_NEW_TASK
                        or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            )

            if (selectedTagArray != null) {
                // putStringArrayListExtra requires an ArrayList, so the list is copied. A null
                // list leaves out the selected_tags extra entirely.
                putStringArrayListExtra("selected_tags", ArrayList(selectedTagArray))
            }
        }
        // In split-screen mode, launch over the focused task
        if (DeviceUtils.isSplitScreenMode()) {
            // This must run after the Intent is fully built and before startActivity, so the
            // launch carries the split-screen placement.
            MainUiViewForStandAlone.setLaunchOverFocusedTask(taggingIntent)
        }
        context?.startActivity(taggingIntent)
    }

}
