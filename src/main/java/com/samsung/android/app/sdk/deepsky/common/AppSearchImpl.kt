package com.samsung.android.app.sdk.deepsky.common

import android.app.appsearch.AppSearchManager
import android.app.appsearch.AppSearchResult
import android.app.appsearch.AppSearchSchema
import android.app.appsearch.AppSearchSession
import android.app.appsearch.GenericDocument
import android.app.appsearch.PackageIdentifier
import android.app.appsearch.PutDocumentsRequest
import android.app.appsearch.RemoveByDocumentIdRequest
import android.app.appsearch.SearchSpec
import android.app.appsearch.SetSchemaRequest
import android.content.Context
import android.content.pm.PackageManager
import java.io.ByteArrayInputStream
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import java.util.concurrent.Executors

/**
 * Every call opens its own session on one shared single-thread executor; all results arrive asynchronously
 * and are ignored.
 */
class AppSearchImpl(private val context: Context): AppSearch {
    private fun removeOldDocument() {
        val manager = context.getSystemService(AppSearchManager::class.java)!!
        val executor = sharedExecutor

        manager.createSearchSession(
            AppSearchManager.SearchContext.Builder(DATABASE_NAME).build(),
            executor
        ) { result: AppSearchResult<AppSearchSession?> ->
            val session = result.resultValue ?: return@createSearchSession
            // One page of up to 10000 results, ordered by creation timestamp, is what the trimming
            // step below sees.
            val searchSpec = SearchSpec.Builder()
                .setResultCountPerPage(10000)
                .setRankingStrategy(SearchSpec.RANKING_STRATEGY_CREATION_TIMESTAMP)
                .build()
            // An empty query matches every document in the database.
            val searchResults = session.search("", searchSpec)
            searchResults.getNextPage(executor) { pageResult ->
                val searchResults = pageResult.resultValue ?: return@getNextPage

                // Everything beyond the newest MAX_SIZE documents is removed
                val idsToDelete: List<String> = searchResults.drop(MAX_SIZE)
                    .map { it.genericDocument.id }

                // With MAX_SIZE at 15, a page of 20 results removes the oldest 5; 15 or fewer
                // removes nothing.
                if (idsToDelete.isEmpty()) {
                    return@getNextPage
                }

                val removeRequest = RemoveByDocumentIdRequest.Builder(context.packageName)
                    .addIds(idsToDelete)
                    .build()

                session.remove(
                    removeRequest,
                    executor
                ) { }
            }

            // Runs right after getNextPage is requested, not after its callback finishes.
            searchResults.close()
        }
    }

    /**
     * Puts a document into the AppSearch session.
     *
     * @param appSearchSchema The schema defining the structure of the document.
     * @param document The document to be inserted into the search session.
     * @param permissions A list of permissions required to access the schema type. Each permission is represented by an integer constant.
     *        Defaults to an empty list, meaning no specific permissions are required.
     * @param permittedSssOnly If true, only the package specified by sssPackageName can access the schema type.
     *        Defaults to false.
     *
     * @return Always true; the document is written asynchronously.
     */
    @Throws(
        PackageManager.NameNotFoundException::class,
        NoSuchAlgorithmException::class,
        CertificateException::class
    )
    override fun putDocument(appSearchSchema: AppSearchSchema, document: GenericDocument, permissions: List<Int>, permittedSssOnly: Boolean): Boolean {
        // Trimming is only requested here and may finish before or after the new document is put.
        removeOldDocument()

        val manager = context.getSystemService(AppSearchManager::class.java)!!
        val executor = sharedExecutor

        val setSchemaRequestBuilder = SetSchemaRequest.Builder()
        setSchemaRequestBuilder.apply {
            addSchemas(appSearchSchema)
            // Force override lets the schema be replaced even when the change is incompatible with
            // stored documents.
            setForceOverride(true)

            // The two visibility modes are exclusive: package-only visibility ignores the
            // permissions list.
            if (permittedSssOnly) {
                setSchemaTypeVisibilityForPackage(
                    appSearchSchema.schemaType,
                    true,
                    PackageIdentifier(sssPackageName, getSha256Certificate(context))
                )
            } else {
                // An empty permissions list adds an empty required-permission set for the schema
                // type.
                addRequiredPermissionsForSchemaTypeVisibility(
                    appSearchSchema.schemaType,
                    permissions.toSet()
                )
            }
        }

        val setSchemaRequest = setSchemaRequestBuilder.build()
        val putDocumentsRequest = PutDocumentsRequest.Builder()
            .addGenericDocuments(document)
            .build()

        manager.createSearchSession(
            AppSearchManager.SearchContext.Builder(DATABASE_NAME).build(),
            executor
        ) { result: AppSearchResult<AppSearchSession?> ->
            val session = result.resultValue ?: return@createSearchSession
            // Put is issued from setSchema's callback, so it runs only after the schema call completes.
            session.setSchema(setSchemaRequest, executor, executor) {
                session.put(
                    putDocumentsRequest,
                    executor
                ) {}
            }
        }

        // True only means the work was queued, not that the document was stored.
        return true
    }

    /**
     * Removes a document from the AppSearch session using its document ID.
     *
     * @param id The document ID of the document to be removed from the session.
     *
     * @return Always true; the removal runs asynchronously.
     */
    override fun removeDocument(id: String): Boolean {
        val manager = context.getSystemService(AppSearchManager::class.java)!!
        val executor = sharedExecutor

        manager.createSearchSession(
            AppSearchManager.SearchContext.Builder(DATABASE_NAME).build(),
            executor
        ) { appSearchResult ->
            val session = appSearchResult.resultValue ?: return@createSearchSession
            val request = RemoveByDocumentIdRequest
                .Builder(context.packageName)
                .addIds(id)
                .build()
            session.remove(request, executor) {}
        }

        // True only means the removal was queued; a missing id is not reported.
        return true
    }

    companion object {
        private const val TAG = "AppSearch"
        private const val DATABASE_NAME = "app-search-db"
        /**
         * Upper bound on documents kept after trimming, newest first.
         */
        private const val MAX_SIZE = 15
        private const val sssPackageName = "com.samsung.android.smartsuggestions"
        private val sharedExecutor = Executors.newSingleThreadExecutor()

        @Throws(
            PackageManager.NameNotFoundException::class,
            NoSuchAlgorithmException::class,
            CertificateException::class
        )
        /**
         * Builds the SHA-256 digest of the first signer certificate of the visibility package.
         */
        private fun getSha256Certificate(context: Context): ByteArray {
            val signatures = context.packageManager.getPackageInfo(
                sssPackageName,
                PackageManager.GET_SIGNING_CERTIFICATES
            ).signingInfo!!.apkContentsSigners
            // A package with no signers yields an empty byte array instead of an exception.
            val signature = signatures.firstOrNull() ?: return byteArrayOf()
            val certificate = CertificateFactory.getInstance("X509")
                .generateCertificate(ByteArrayInputStream(signature.toByteArray()))

            // The digest covers the DER-encoded certificate, giving 32 bytes.
            val sha256 = MessageDigest.getInstance("SHA-256").digest(certificate.encoded)

            return sha256
        }
    }
}
