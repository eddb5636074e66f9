/*
 * Builds share intents: an ACTION_SEND intent with a MIME type and an optional stream URI, and a
 * chooser that wraps it. The chooser gets a caller tag, large-preview and delete-after-sharing
 * flags and an optional size. A variant of the chooser adds the flags to start without animation.
 */
package com.samsung.android.app.smartcapture.baseutil.pkg

import android.content.Intent
import android.net.Uri
import android.os.Bundle

open class ShareUtils {

    companion object {
        @JvmStatic
        fun createChooserIntent(
            sharingIntent: Intent,
            title: String?,
            from: String,
            bundle: Bundle?,
            fileSize: String?
        ): Intent {
            // Bundle extras go in last, so they overwrite keys of the same name, "from" included.
            val chooserIntent = Intent.createChooser(sharingIntent, title).apply {
                putExtra("sem_extra_chooser_enable_large_preview", true)
                putExtra("sem_extra_chooser_show_delete_after_sharing", true)
                // The size extra is added only when given.
                fileSize?.let { putExtra("sem_extra_chooser_content_size", it) }
                putExtra("from", from)
                bundle?.let { putExtras(it) }
            }
            return chooserIntent
        }

        @JvmStatic
        fun createChooserIntentWithoutAnimation(
            sharingIntent: Intent,
            title: String?,
            from: String,
            bundle: Bundle?,
            fileSize: String?
        ): Intent {
            return createChooserIntent(sharingIntent, title, from, bundle, fileSize).apply {
                // NEW_TASK lets it be started from a non-Activity context; the chooser's own
                // flags are kept.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_NO_ANIMATION)
            }
        }

        @JvmStatic
        fun createShareIntent(mimeType: String, flags: Int, uri: Uri?): Intent {
            return Intent(Intent.ACTION_SEND).apply {
                // Replaces every flag rather than adding to them, so the caller must pass any URI
                // grant flags here.
                this.flags = flags
                setType(mimeType)
                // With a null uri the intent carries no EXTRA_STREAM.
                uri?.let { putExtra(Intent.EXTRA_STREAM, it) }
            }
        }
    }
}
