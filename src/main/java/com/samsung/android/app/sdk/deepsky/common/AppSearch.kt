/*
 * Declares writing a document under a schema with visibility options, and removing a document by
 * its ID.
 */
package com.samsung.android.app.sdk.deepsky.common

import android.app.appsearch.AppSearchSchema
import android.app.appsearch.GenericDocument
import android.content.pm.PackageManager
import java.security.NoSuchAlgorithmException
import java.security.cert.CertificateException

interface AppSearch {
    @Throws(
        PackageManager.NameNotFoundException::class,
        NoSuchAlgorithmException::class,
        CertificateException::class
    )
    /**
     * permissions and permittedSssOnly default to empty and false; the shown implementation
     * returns true before the write runs.
     */
    fun putDocument(
        appSearchSchema: AppSearchSchema,
        document: GenericDocument,
        permissions: List<Int> = listOf(),
        permittedSssOnly: Boolean = false
    ): Boolean

    fun removeDocument(id: String): Boolean
}
