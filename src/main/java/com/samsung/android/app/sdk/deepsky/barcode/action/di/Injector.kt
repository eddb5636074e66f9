/*
 * Supplies a base Intent; by default, a new empty one on each access.
 */
package com.samsung.android.app.sdk.deepsky.barcode.action.di

import android.content.Intent

interface Injector {
    val intent: Intent
        get() = Intent()
}
