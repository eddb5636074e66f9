package com.samsung.android.app.smartcapture.aiassist.controller.capsule.adaptor

import android.content.Context
import android.net.Uri
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import com.samsung.android.app.smartcapture.aiassist.model.capsule.Capsule
import com.samsung.android.app.smartcapture.aiassist.model.capsule.CapsuleAction

/**
 * InvalidCapsuleAdaptor is used as a fallback to handle unsupported or invalid capsules.
 *
 * @property capsule The capsule model containing the data and listener for the capsule.
 */
class InvalidCapsuleAdaptor(
    context: Context,
    val capsule: Capsule,
    onServiceCloseCallback: Runnable,
    onCapsuleExecuteCallback: (List<CapsuleAction>) -> Unit
) : AbstractCapsuleAdaptor(context, onServiceCloseCallback, onCapsuleExecuteCallback) {

    /**
     * Returns a null capsule view since this capsule is invalid.
     *
     * @param capsuleParent The parent layout (unused).
     * @param capsuleOrder The order of the capsule (unused).
     * @return Always returns null.
     */
    override fun drawCapsule(capsuleParent: LinearLayout, capsuleOrder: Int): View? {
        // Unsupported capsules are only logged; the title may be null and is printed as such.
        Log.d(
            TAG,
            "This capsule isn't supported, "
                    + capsule.title + " ,  " + capsule.capsuleActionType
        )

        // Returning null means no view is drawn for this capsule.
        return null
    }

    /**
     * Returns a no-operation listener since this capsule is invalid.
     *
     * @return A Runnable that performs no action.
     */
    override val capsuleListener: Runnable get() =
        Runnable {

        }

    /**
     * Returns an empty Uri for the icon.
     *
     * @return An empty Uri.
     */
    override val icon: Uri get() = Uri.EMPTY

    /**
     * Returns the capsule title, or an empty string if it has none.
     *
     * @return The title or an empty string.
     */
    override val title: String get() = capsule.title ?: ""

    /**
     * Overridden so nothing is ever added to the parent for an invalid capsule.
     */
    override fun attachView(
        capsuleParent: LinearLayout,
        view: View,
        capsuleOrder: Int
    ) {
        // No-op since this capsule is invalid
    }

    companion object {
        private const val TAG = "InvalidCapsuleAdaptor"
    }
}
