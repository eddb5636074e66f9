package com.samsung.android.app.sdk.deepsky.contribution

/**
 * Values passed in the permissions list of pushDynamicShortcut; they are codes, not Android
 * permission strings, so numbers must stay stable.
 */
object ShortcutPermission {
    /**
     * Restrict the visibility of the document on the basis of SMS read permission.
     * Only those receivers can see the document who have the same permission
     */
    const val READ_SMS = 1

    /**
     * Restrict the visibility of the document on the basis of calendar read permission.
     * Only those receivers can see the document who have the same permission
     */
    const val READ_CALENDAR = 2

    /**
     * Restrict the visibility of the document on the basis of contact read permission.
     * Only those receivers can see the document who have the same permission
     */
    const val READ_CONTACTS = 3

    /**
     * Restrict the visibility of the document on the basis of file storage read permission.
     * Only those receivers can see the document who have the same permission
     */
    const val READ_EXTERNAL_STORAGE = 4
}
