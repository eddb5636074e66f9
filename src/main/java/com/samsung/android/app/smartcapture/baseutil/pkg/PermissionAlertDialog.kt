/*
 * Builds a permission-request AlertDialog. Builder collects permissions, title, a custom view, a
 * row container, a theme and button callbacks. build() first appends an icon-and-label row to the
 * container for camera and for record-audio when they were added, then creates the dialog. The
 * negative button and cancelling both report the full permission list to onNegativeSelected, and
 * the positive button reports it to onPositiveSelected. Row labels come from the permission's
 * group, taken from the companion map first and from the platform's declared group otherwise.
 */
package com.samsung.android.app.smartcapture.baseutil.pkg

import android.Manifest
import android.app.AlertDialog
import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.PermissionGroupInfo
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.samsung.android.app.smartcapture.baseutil.R
import com.samsung.android.app.smartcapture.baseutil.log.Log

/**
 * The constructor is private, so instances come only from Builder.build().
 */
class PermissionAlertDialog private constructor(val dialog: AlertDialog) {

    fun show() {
        dialog.show()
    }

    /**
     * build() reads both string resource ids once, and both callbacks receive the builder's whole
     * permission list in the order it was added.
     */
    interface ButtonListener {
        fun getPositiveStringRes(): Int

        fun getNegativeStringRes(): Int

        fun onPositiveSelected(perms: List<String>)

        fun onNegativeSelected(perms: List<String>)
    }

    class Builder(private val context: Context) {
        /**
         * Duplicates are kept, and the list is handed unchanged to the callbacks.
         */
        private val permissions = mutableListOf<String>()
        private var title: String? = null
        private var layout: View? = null
        /**
         * The container that permission rows are appended to; without it no rows are added.
         */
        private var contentView: LinearLayout? = null
        private var buttonListener: ButtonListener? = null
        /**
         * 0 leaves the theme choice to AlertDialog.Builder, which then uses the context's default
         * alert dialog theme.
         */
        private var themeResId = 0

        fun addPermission(permission: String): Builder {
            permissions.add(permission)
            return this
        }

        fun addTitle(title: String): Builder {
            this.title = title
            return this
        }

        fun addLayout(layout: View): Builder {
            this.layout = layout
            return this
        }

        fun addContentView(contentView: LinearLayout): Builder {
            this.contentView = contentView
            return this
        }

        fun addButtonListener(buttonListener: ButtonListener): Builder {
            this.buttonListener = buttonListener
            return this
        }

        fun addThemeResId(resId: Int): Builder {
            themeResId = resId
            return this
        }

        fun build(): PermissionAlertDialog {
            Log.d(TAG, "build")

            // Only camera and record-audio get rows, camera first whatever the add order; other
            // permissions reach the callbacks but are not shown. Calling build() again appends the
            // rows a second time.
            if (permissions.contains(Manifest.permission.CAMERA) && contentView != null) {
                addPermissionItem(context, contentView!!, Manifest.permission.CAMERA)
            }
            if (permissions.contains(Manifest.permission.RECORD_AUDIO) && contentView != null) {
                addPermissionItem(context, contentView!!, Manifest.permission.RECORD_AUDIO)
            }
            val builder = AlertDialog.Builder(context, themeResId)
                .apply {
                    setTitle(title)
                    setView(layout)
                    // Without a listener the dialog has no buttons and cancelling reports nothing.
                    buttonListener?.let { listener ->
                        setNegativeButton(listener.getNegativeStringRes()) { _, _ ->
                            listener.onNegativeSelected(permissions)
                        }
                        // Back press or an outside touch counts as a refusal, like the negative
                        // button.
                        setOnCancelListener {
                            listener.onNegativeSelected(permissions)
                        }
                        setPositiveButton(listener.getPositiveStringRes()) { _, _ ->
                            buttonListener?.onPositiveSelected(permissions)
                        }
                    }
                }
            return PermissionAlertDialog(
                builder.create()
            )
        }

        private fun addPermissionItem(context: Context, parent: LinearLayout, permission: String) {
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // Inflated without a parent, so the wrap-content params are supplied at addView.
            val view = inflater.inflate(R.layout.permission_list_item, null)
            val params = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            val iconView =
                view.findViewById<View>(R.id.icon) as ImageView
            val nameView =
                view.findViewById<View>(R.id.name) as TextView
            val groupInfo = getPermissionGroupInfo(context, permission)
            var icon: Drawable? = null
            // When no group info is found, the icon stays null and the label shows the raw
            // undefined-group string.
            val name = if (groupInfo != null) {
                icon = context.resources.getDrawable(groupInfo.icon, null)
                context.resources.getString(groupInfo.labelRes)
            } else {
                "android.permission-group.UNDEFINED"
            }
            iconView.setImageDrawable(icon)
            nameView.text = name

            parent.addView(view, params)
        }

        private fun getPermissionGroupInfo(
            context: Context,
            permission: String
        ): PermissionGroupInfo? {
            try {
                val pm = context.packageManager
                val permInfo = pm.getPermissionInfo(permission, 0)
                // A non-empty companion map entry wins over the platform's declared group; for
                // RECORD_AUDIO the map gives the microphone group.
                val permGroupName = if (TextUtils.isEmpty(permissionGroups[permission])) {
                    permInfo.group
                } else {
                    permissionGroups[permission]
                }
                // If either name is unknown, NameNotFoundException is caught below and null is
                // returned.
                val permGroupInfo = pm.getPermissionGroupInfo(permGroupName!!, 0)
                // A group with no icon is treated as missing.
                if (permGroupInfo.icon != 0) {
                    return permGroupInfo
                }
                Log.e(TAG, "getPermissionGroupInfo - no Permission Group info for $permission")
            } catch (e: PackageManager.NameNotFoundException) {
                Log.e(TAG, "getPermissionGroupInfo$e")
            }
            return null
        }

    }

    companion object {
        private const val TAG = "PermissionAlertDialog"

        /**
         * Shared by every builder; because it is a var, the whole map can be swapped at runtime.
         */
        var permissionGroups: Map<String, String> = mapOf(
            Manifest.permission.CAMERA to "android.permission-group.CAMERA",
            Manifest.permission.RECORD_AUDIO to "android.permission-group.MICROPHONE",
        )
    }
}
