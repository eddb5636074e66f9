/*
 * Converts a ShortcutInfo into an AppSearch GenericDocument that follows the schema declared in
 * the companion. toGenericDocument creates a Builder that uses the shortcut's package as the
 * namespace and its id as the document id. It copies each shortcut field through the matching
 * setter, and build wraps the result as a ShortcutInfoDocument. Most setters skip null or empty
 * input so optional properties stay unset, but the disabled reason is always written. Intents,
 * extras and the icon are flattened to strings or bytes: intents become URIs paired by index with
 * their extras' bytes, bundles are written through PersistableBundle streams, and the icon is
 * serialized through reflection.
 */
package com.samsung.android.app.sdk.deepsky.common

import android.app.appsearch.AppSearchSchema
import android.app.appsearch.GenericDocument
import android.content.ComponentName
import android.content.Intent
import android.content.LocusId
import android.content.pm.ShortcutInfo
import android.graphics.drawable.Icon
import android.os.Bundle
import android.os.PersistableBundle
import android.text.TextUtils
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.Objects

/**
 * Document type returned by Builder.build; its only constructor copies an existing
 * GenericDocument, so instances are built with Builder and then wrapped.
 */
class ShortcutInfoDocument : GenericDocument {

    constructor(document: GenericDocument) : super(document)

    companion object {
        // Builder passes this schema type to every document, and the schema below is built with
        // the same literal, so the two strings must stay equal for stored documents to match the
        // schema.
        private const val SCHEMA_TYPE = "shortcut-type"
        private const val SCHEMA_VERSION = 3
        private const val KEY_ACTIVITY = "activity"
        private const val KEY_SHORT_LABEL = "shortLabel"
        private const val KEY_LONG_LABEL = "longLabel"
        private const val KEY_DISABLED_MESSAGE = "disabledMessage"
        private const val KEY_CATEGORIES = "categories"
        private const val KEY_INTENTS = "intents"
        private const val KEY_INTENT_PERSISTABLE_EXTRAS = "intentPersistableExtras"
        private const val KEY_LOCUS_ID = "locusId"
        private const val KEY_EXTRAS = "extras"
        private const val KEY_FLAGS = "flags"
        private const val KEY_ICON = "icon"
        private const val KEY_ICON_RES_ID = "iconResId"
        private const val KEY_DISABLED_REASON = "disabledReason"
        private const val KEY_CAPABILITY = "capability"
        private const val KEY_CAPABILITY_BINDINGS = "capabilityBindings"
        // Every document made by toGenericDocument gets this single value in its flags property.
        private const val IS_DYNAMIC = "Dyn"

        // EXACT_TERMS string properties match whole tokens only, PREFIXES properties also match
        // partial words, and NONE properties are stored but not searchable; the bytes and long
        // properties are stored without any index.
        val schema: AppSearchSchema =
            AppSearchSchema.Builder("shortcut-type").run {
                addProperty(
                    AppSearchSchema.StringPropertyConfig.Builder(KEY_ACTIVITY)
                        .setCardinality(AppSearchSchema.PropertyConfig.CARDINALITY_OPTIONAL)
                        .setTokenizerType(AppSearchSchema.StringPropertyConfig.TOKENIZER_TYPE_PLAIN)
                        .setIndexingType(AppSearchSchema.StringPropertyConfig.INDEXING_TYPE_EXACT_TERMS)
                        .build(),
                )
                addProperty(
                    AppSearchSchema.StringPropertyConfig.Builder(KEY_SHORT_LABEL)
                        .setCardinality(AppSearchSchema.PropertyConfig.CARDINALITY_OPTIONAL)
                        .setTokenizerType(AppSearchSchema.StringPropertyConfig.TOKENIZER_TYPE_PLAIN)
                        .setIndexingType(AppSearchSchema.StringPropertyConfig.INDEXING_TYPE_PREFIXES)
                        .build(),
                )
                addProperty(
                    AppSearchSchema.StringPropertyConfig.Builder(KEY_LONG_LABEL)
                        .setCardinality(AppSearchSchema.PropertyConfig.CARDINALITY_OPTIONAL)
                        .setTokenizerType(AppSearchSchema.StringPropertyConfig.TOKENIZER_TYPE_PLAIN)
                        .setIndexingType(AppSearchSchema.StringPropertyConfig.INDEXING_TYPE_PREFIXES)
                        .build(),
                )
                addProperty(
                    AppSearchSchema.StringPropertyConfig.Builder(KEY_DISABLED_MESSAGE)
                        .setCardinality(AppSearchSchema.PropertyConfig.CARDINALITY_OPTIONAL)
                        .setTokenizerType(AppSearchSchema.StringPropertyConfig.TOKENIZER_TYPE_NONE)
                        .setIndexingType(AppSearchSchema.StringPropertyConfig.INDEXING_TYPE_NONE)
                        .build(),
                )
                addProperty(
                    AppSearchSchema.StringPropertyConfig.Builder(KEY_CATEGORIES)
                        .setCardinality(AppSearchSchema.PropertyConfig.CARDINALITY_REPEATED)
                        .setTokenizerType(AppSearchSchema.StringPropertyConfig.TOKENIZER_TYPE_PLAIN)
                        .setIndexingType(AppSearchSchema.StringPropertyConfig.INDEXING_TYPE_EXACT_TERMS)
                        .build(),
                )
                // One URI string per intent, not indexed; entry i pairs with entry i of
                // intentPersistableExtras, which setIntents writes in the same call.
                addProperty(
                    AppSearchSchema.StringPropertyConfig.Builder(KEY_INTENTS)
                        .setCardinality(AppSearchSchema.PropertyConfig.CARDINALITY_REPEATED)
                        .setTokenizerType(AppSearchSchema.StringPropertyConfig.TOKENIZER_TYPE_NONE)
                        .setIndexingType(AppSearchSchema.StringPropertyConfig.INDEXING_TYPE_NONE)
                        .build(),
                )
                // Holds one serialized extras bundle per intent, with an empty array for an intent
                // that has no extras, so the list stays the same length as intents.
                addProperty(
                    AppSearchSchema.BytesPropertyConfig.Builder(KEY_INTENT_PERSISTABLE_EXTRAS)
                        .setCardinality(AppSearchSchema.PropertyConfig.CARDINALITY_REPEATED)
                        .build(),
                )
                addProperty(
                    AppSearchSchema.StringPropertyConfig.Builder(KEY_LOCUS_ID)
                        .setCardinality(AppSearchSchema.PropertyConfig.CARDINALITY_OPTIONAL)
                        .setTokenizerType(AppSearchSchema.StringPropertyConfig.TOKENIZER_TYPE_PLAIN)
                        .setIndexingType(AppSearchSchema.StringPropertyConfig.INDEXING_TYPE_EXACT_TERMS)
                        .build(),
                )
                addProperty(
                    AppSearchSchema.BytesPropertyConfig.Builder(KEY_EXTRAS)
                        .setCardinality(AppSearchSchema.PropertyConfig.CARDINALITY_OPTIONAL)
                        .build(),
                )
                addProperty(
                    AppSearchSchema.StringPropertyConfig.Builder(KEY_FLAGS)
                        .setCardinality(AppSearchSchema.PropertyConfig.CARDINALITY_REPEATED)
                        .setTokenizerType(AppSearchSchema.StringPropertyConfig.TOKENIZER_TYPE_PLAIN)
                        .setIndexingType(AppSearchSchema.StringPropertyConfig.INDEXING_TYPE_EXACT_TERMS)
                        .build(),
                )
                addProperty(
                    AppSearchSchema.BytesPropertyConfig.Builder(KEY_ICON)
                        .setCardinality(AppSearchSchema.PropertyConfig.CARDINALITY_OPTIONAL)
                        .build(),
                )
                addProperty(
                    AppSearchSchema.LongPropertyConfig.Builder(KEY_ICON_RES_ID)
                        .setCardinality(AppSearchSchema.PropertyConfig.CARDINALITY_OPTIONAL)
                        .build(),
                )
                // Required, so every document must carry it; setDisabledReason writes it
                // unconditionally and toGenericDocument always calls it.
                addProperty(
                    AppSearchSchema.StringPropertyConfig.Builder(KEY_DISABLED_REASON)
                        .setCardinality(AppSearchSchema.PropertyConfig.CARDINALITY_REQUIRED)
                        .setTokenizerType(AppSearchSchema.StringPropertyConfig.TOKENIZER_TYPE_PLAIN)
                        .setIndexingType(AppSearchSchema.StringPropertyConfig.INDEXING_TYPE_EXACT_TERMS)
                        .build(),
                )
                addProperty(
                    AppSearchSchema.StringPropertyConfig.Builder(KEY_CAPABILITY)
                        .setCardinality(AppSearchSchema.PropertyConfig.CARDINALITY_REPEATED)
                        .setTokenizerType(AppSearchSchema.StringPropertyConfig.TOKENIZER_TYPE_PLAIN)
                        .setIndexingType(AppSearchSchema.StringPropertyConfig.INDEXING_TYPE_EXACT_TERMS)
                        .build(),
                )
                // Entries have the form "capability/param/value", built in setCapabilityBindings,
                // and are prefix-indexed unlike the plain capability names.
                addProperty(
                    AppSearchSchema.StringPropertyConfig.Builder(KEY_CAPABILITY_BINDINGS)
                        .setCardinality(AppSearchSchema.PropertyConfig.CARDINALITY_REPEATED)
                        .setTokenizerType(AppSearchSchema.StringPropertyConfig.TOKENIZER_TYPE_PLAIN)
                        .setIndexingType(AppSearchSchema.StringPropertyConfig.INDEXING_TYPE_PREFIXES)
                        .build(),
                )
                build()
            }

        // Creation time is taken from lastChangedTimestamp, so the document's timestamp reflects
        // the shortcut's last change. setIcon and setIconResId each perform their own reflective
        // icon lookup.
        fun toGenericDocument(shortcutInfo: ShortcutInfo): ShortcutInfoDocument =
            Builder(shortcutInfo.`package`, shortcutInfo.id).run {
                setActivity(shortcutInfo.activity)
                setShortLabel(shortcutInfo.shortLabel)
                setLongLabel(shortcutInfo.longLabel)
                setDisabledMessage(shortcutInfo.disabledMessage)
                setCategories(shortcutInfo.categories)
                setIntents(shortcutInfo.intents)
                setExtras(shortcutInfo.extras)
                setCreationTimestampMillis(shortcutInfo.lastChangedTimestamp)
                setFlags(IS_DYNAMIC)
                setIcon(shortcutInfo)
                setIconResId(shortcutInfo)
                setDisabledReason(shortcutInfo.disabledReason)
                setLocusId(shortcutInfo.locusId)
                setCapabilityBindings(shortcutInfo)
                // run returns its last expression, so the builder itself must be returned here for
                // build to be called on it.
                this
            }.build()
    }

    /**
     * Fixes the schema type to SCHEMA_TYPE; the self type parameter lets inherited
     * GenericDocument.Builder setters chain and still return this Builder.
     */
    class Builder(packageName: String, id: String) :
        GenericDocument.Builder<Builder>(packageName, id, SCHEMA_TYPE) {

        /**
         * Wraps the plain GenericDocument so callers get the ShortcutInfoDocument type.
         */
        override fun build(): ShortcutInfoDocument = ShortcutInfoDocument(super.build())

        // ShortcutInfo.getIcon is not public API, so it is looked up by reflection
        private fun getIcon(shortcutInfo: ShortcutInfo) =
            try {
                // Takes the first public method with that name and casts its result with as?, so a
                // non-Icon result, a missing method or any thrown error all end in null and the
                // icon setters write nothing.
                shortcutInfo.javaClass.methods.firstOrNull { it.name == "getIcon" }
                    ?.invoke(shortcutInfo) as? Icon
            } catch (throwable: Throwable) {
                null
            }

        /**
         * If writeToStream is not found, invoke is skipped and an empty byte array is returned; if
         * it throws, the result is null and setIcon writes no icon.
         */
        private fun Icon.toBytes() = try {
            val stream = ByteArrayOutputStream()
            Icon::class.java.methods.firstOrNull { it.name == "writeToStream" }
                ?.invoke(this, stream)
            stream.toByteArray()
        } catch (throwable: Throwable) {
            null
        }

        /**
         * Copies only the value types PersistableBundle accepts; null values and any other type
         * are dropped, arrays are kept only when their element type is String, and nested Bundles
         * are converted recursively. Example: {"a": 1, "b": null} becomes {"a": 1}.
         */
        private fun Bundle.toPersistableBundle(): PersistableBundle = PersistableBundle().apply {
            keySet().forEach { k ->
                when (val v = get(k) ?: return@forEach) {
                    is Boolean -> putBoolean(k, v)
                    is BooleanArray -> putBooleanArray(k, v)
                    is Long -> putLong(k, v)
                    is LongArray -> putLongArray(k, v)
                    is Double -> putDouble(k, v)
                    is DoubleArray -> putDoubleArray(k, v)
                    is Int -> putInt(k, v)
                    is IntArray -> putIntArray(k, v)
                    is String -> putString(k, v)
                    is Array<*> -> if (v.isArrayOf<String>()) putStringArray(k, v as Array<String>)
                    is Bundle -> putPersistableBundle(k, v.toPersistableBundle())
                }
            }
        }

        /**
         * Copies the bundle and writes the copy to an in-memory stream; an IOException gives null,
         * while other exceptions propagate to the caller.
         */
        private fun PersistableBundle.transformToByteArray() = try {
            ByteArrayOutputStream().use {
                PersistableBundle(this).writeToStream(it)
                it.toByteArray()
            }
        } catch (e: IOException) {
            null
        }

        fun setActivity(activity: ComponentName?) = apply {
            // The short form abbreviates the class when it lies in the package, e.g.
            // ComponentName("com.example", "com.example.Main") is stored as "com.example/.Main".
            activity?.let { setPropertyString(KEY_ACTIVITY, it.flattenToShortString()) }
        }

        /**
         * Builds two lists: each capability name once, plus one "name/param/value" entry per
         * parameter. Example: capability "c" with one parameter "p" whose value is "v" gives
         * capability ["c"] and bindings ["c/p/v"].
         */
        fun setCapabilityBindings(shortcutInfo: ShortcutInfo) = apply {
            val capabilities = mutableListOf<String>()
            val capabilityBindings = mutableListOf<String>()
            shortcutInfo.capabilities.forEach { capability ->
                capabilities.add(capability.name)
                shortcutInfo.getCapabilityParams(capability).forEach { pair ->
                    capabilityBindings.add("${capability.name}/${pair.name}/${pair.value}")
                }
            }

            // Both properties are written only when there is at least one capability; if no
            // capability has parameters, the bindings call receives no values.
            if (capabilities.isNotEmpty()) {
                setPropertyString(KEY_CAPABILITY, *capabilities.toTypedArray())
                setPropertyString(KEY_CAPABILITY_BINDINGS, *capabilityBindings.toTypedArray())
            }
        }

        fun setCategories(categories: Set<String>?) = apply {
            // A null or empty set leaves the categories property unset.
            categories?.takeIf { it.isNotEmpty() }?.let {
                setPropertyString(KEY_CATEGORIES, *it.toTypedArray())
            }
        }

        fun setDisabledMessage(disabledMessage: CharSequence?) = apply {
            // TextUtils.isEmpty is true for null and "", so only non-empty text is stored;
            // toString drops any styling spans.
            if (!TextUtils.isEmpty(disabledMessage)) {
                setPropertyString(KEY_DISABLED_MESSAGE, disabledMessage.toString())
            }
        }

        fun setDisabledReason(disabledReason: Int) = apply {
            // The int is stored as decimal text, e.g. 0 becomes "0".
            setPropertyString(KEY_DISABLED_REASON, disabledReason.toString())
        }

        fun setExtras(extras: PersistableBundle?) = apply {
            // The bundle is serialized to bytes by transformToByteArray.
            extras?.let { setPropertyBytes(KEY_EXTRAS, it.transformToByteArray()) }
        }

        fun setFlags(flags: String?) = apply {
            // A null value leaves flags unset; otherwise the single string replaces the property.
            flags?.let { setPropertyString(KEY_FLAGS, it) }
        }

        fun setIcon(shortcutInfo: ShortcutInfo) = apply {
            // Writes the icon bytes only when both the reflective lookup and the serialization
            // produce a value.
            getIcon(shortcutInfo)?.toBytes()?.let { setPropertyBytes(KEY_ICON, it) }
        }

        fun setIconResId(shortcutInfo: ShortcutInfo) = apply {
            // Only resource-type icons have a resource id; for other types the property stays
            // unset. The Int is widened because the property is a long.
            getIcon(shortcutInfo)?.takeIf { it.type == Icon.TYPE_RESOURCE }?.resId
                ?.let { setPropertyLong(KEY_ICON_RES_ID, it.toLong()) }
        }

        fun setIntent(intent: Intent?) = apply {
            // Wraps one intent in an array so it goes through the same checks and pairing as
            // setIntents.
            intent?.let { setIntents(arrayOf(it)) }
        }

        /**
         * Null or empty input writes nothing. Each intent must be non-null and have an action, or
         * a NullPointerException is thrown before any property is set. Example: [A without extras,
         * B with {k: 1}] stores intents [uriA, uriB] and extras [empty, bytes of {k: 1}].
         */
        fun setIntents(intents: Array<Intent>?) = apply {
            intents?.takeIf { it.isNotEmpty() }?.let { it ->
                it.forEach {
                    // The array may come from Java code, so null elements are checked despite the
                    // non-null Kotlin type.
                    Objects.requireNonNull(it, "intents cannot contain null")
                    Objects.requireNonNull(it.action, "intent's action must be set")
                }

                it
                    .map { intent ->
                        intent.extras.let { bundle ->
                            if (bundle == null) {
                                // An empty placeholder keeps the extras list index-aligned with
                                // the intents list.
                                ByteArray(0)
                            } else {
                                // Extras are first reduced to persistable types, because only a
                                // PersistableBundle can be written to a stream.
                                PersistableBundle(bundle.toPersistableBundle()).transformToByteArray()
                            }
                        }
                    }
                    .toTypedArray()
                    .let { extras ->
                        val uris = it.map { intent -> intent.toUri(0) }.toTypedArray()
                        // Both properties are set together so their entries correspond by
                        // position.
                        setPropertyString(KEY_INTENTS, *uris)
                        setPropertyBytes(KEY_INTENT_PERSISTABLE_EXTRAS, *extras)
                    }
            }
        }

        fun setLocusId(locusId: LocusId?) = apply {
            // Only the id string of the LocusId is stored.
            locusId?.let { setPropertyString(KEY_LOCUS_ID, it.id) }
        }

        fun setLongLabel(longLabel: CharSequence?) = apply {
            if (!TextUtils.isEmpty(longLabel)) {
                setPropertyString(KEY_LONG_LABEL, longLabel.toString())
            }
        }

        fun setShortLabel(shortLabel: CharSequence?) = apply {
            if (!TextUtils.isEmpty(shortLabel)) {
                setPropertyString(KEY_SHORT_LABEL, shortLabel.toString())
            }
        }
    }
}
