package com.samsung.android.app.sdk.deepsky.textextraction.capsule

internal object CapsuleConstants {
	// intent action for Add to Notes
	const val ADD_TO_NOTES_ACTION = "android.intent.action.SEND"
	const val ADD_TO_NOTES_TYPE = "text/plain"
	/**
	 * Extra key under which the shared text is put on the send intent.
	 */
	const val KEY_TEXT_EXTRA = "ai_text_extra"
	// Notes app target
	const val NOTES_PACKAGE_NAME = "com.samsung.android.app.notes"
	/**
	 * Fully qualified activity class inside the package above, so the intent targets one screen
	 * directly.
	 */
	const val NOTES_ACTIVITY = "com.samsung.android.app.notes.nativecomposer.NativeComposerActionNewActivity"
}
