/*
 * The abstract class declares hooks for text, scrolling, drag and measuring, and holds no state of
 * its own. Its companion holds static helpers: reflective calls into platform classes, HTTP
 * version parsing, identifier quoting, argument checks, request bodies, saved-state restore and
 * child-view lookup. The lunar helpers all go through findReflectedMethod, which logs and returns
 * null when the class or method is missing, so each caller then uses a fixed fallback or does
 * nothing. isTraceEnabled caches its reflected method and tag in two companion fields that later
 * calls reuse. renderPath builds on renderIdentifier, and foldRenderedBounds builds on
 * isNullableVariantOf.
 */
package app.proto

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.os.Trace
import android.text.InputFilter
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.TransformationMethod
import android.util.Log
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.SavedStateHandle
import androidx.reflect.SeslBaseReflector

import dalvik.system.PathClassLoader

import io.grpc.MethodDescriptor
import io.ktor.http.HttpProtocolVersion
import io.ktor.utils.io.ByteReadChannel

import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.nio.charset.Charset
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.Optional

import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.renderer.KeywordStringsGenerated

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okio.BufferedSink

/**
 * Subclasses supply every abstract member; getViewInset, getScrollRange and onViewAttached have
 * defaults and only need overriding when a subclass has real values.
 */
abstract class ChildViewFinder {

    abstract fun isEnabled(): Boolean

    abstract fun setMaxLinesHint(maxLines: Int)

    abstract fun setSingleLine(singleLine: Boolean)

    abstract fun setEditable(editable: Boolean)

    abstract fun onScrolled(recyclerView: View?, dx: Int, dy: Int)

    abstract fun onTouchFling(recyclerView: View?, velocityX: Float, velocityY: Float)

    abstract fun onDragAccepted(qrByteArray: Int, excluded: View?): Boolean

    abstract fun setFilterListener(filter: BufferedSink)

    abstract fun getDimension(text: Int, chinView: View?): Int

    abstract fun measureDimension(anchor: Int, chinView: View?): Int

    abstract fun getDuration(): Long

    public abstract fun getContentType(): MediaType?

    public abstract fun applyInputFilters(filters: Array<InputFilter>?): Array<InputFilter>

    /**
     * The default ignores the view, including null, and reports no inset.
     */
    open fun getViewInset(view: View?): Int {
        return 0
    }

    open fun getScrollRange(): Int {
        return 0
    }
    open fun onViewAttached(a: Int, suggestionsListView: View?) {
    }

    abstract fun getTextContent(): String

    abstract fun wrapTransformationMethod(method: TransformationMethod?): TransformationMethod

    companion object {
        /**
         * Being volatile, a value written on one thread is seen by readers on other threads
         * without extra locking.
         */
        @JvmField
        @Volatile
        var getEndpointMethod: MethodDescriptor<*, *>? = null



        /**
         * The reflective path runs only if Trace.isEnabled is missing at runtime and throws
         * NoSuchMethodError or NoClassDefFoundError, or if a method is already cached. The first
         * such call caches the method, and later calls skip the direct call and invoke the cache.
         */
        fun isTraceEnabled(): Boolean {
            var isTagEnabledMethod = this.isTagEnabledMethod
            try {
                if (isTagEnabledMethod == null) {
                    return Trace.isEnabled()
                }
            } catch (ignored: NoSuchMethodError) {
                // Ignored
            } catch (ignored: NoClassDefFoundError) {
                // Ignored
            }

            // The field and the method are looked up together, so traceTagApp is set whenever
            // isTagEnabledMethod is non-null.
            try {
                isTagEnabledMethod = this.isTagEnabledMethod
                if (isTagEnabledMethod == null) {
                    traceTagApp = Trace::class.java.getField("TRACE_TAG_APP")
                        .getLong(null)
                    isTagEnabledMethod = Trace::class.java
                        .getMethod("isTagEnabled", java.lang.Long.TYPE)
                    this.isTagEnabledMethod = isTagEnabledMethod
                }
                return isTagEnabledMethod!!.invoke(null, traceTagApp) as Boolean
            } catch (e: Exception) {
                // A failure raised inside isTagEnabled is rethrown to the caller, wrapped when it
                // is not a RuntimeException. A failed lookup is only logged and reported as false.
                if (e is InvocationTargetException) {
                    val cause = e.cause
                    if (cause is RuntimeException) {
                        throw cause
                    } else {
                        throw RuntimeException(cause)
                    }
                }
                Log.v("Trace", "Unable to call isTagEnabled via reflection", e)
                return false
            }
        }


        /**
         * Shared cache filled by isTraceEnabled; it stays 0 and null until the reflective path
         * first succeeds.
         */
        var traceTagApp: Long = 0
        var isTagEnabledMethod: Method? = null


        /**
         * Parsing HttpProtocolVersion.
         *
         * @param value String value of HttpProtocol and version
         */
        fun parseProtocolVersion(value: CharSequence): HttpProtocolVersion {
            // "HTTP/1.1" splits into [HTTP, 1, 1]. "HTTP/2" gives two parts and fails the check
            // with IllegalStateException, and a non-numeric part such as "HTTP/1.x" throws
            // NumberFormatException at toInt.
            val parts = value.split("/", ".")

            check(parts.size == 3) {
                "Failed to parse HttpProtocolVersion. Expected format: protocol/major.minor, " +
                    "but actual: $value"
            }

            val (name, majorString, minorString) = parts

            val major = majorString.toInt()
            val minor = minorString.toInt()

            // Known HTTP versions return the shared instances. Any other combination builds a new
            // HttpProtocolVersion.
            return when {
                // For example, "SPDY/3.1" matches none of these and yields a new
                // HttpProtocolVersion("SPDY", 3, 1).
                name == "HTTP" && major == 1 && minor == 0 -> HttpProtocolVersion.HTTP_1_0
                name == "HTTP" && major == 1 && minor == 1 -> HttpProtocolVersion.HTTP_1_1
                name == "HTTP" && major == 2 && minor == 0 -> HttpProtocolVersion.HTTP_2_0
                else -> HttpProtocolVersion(name, major, minor)
            }
        }

        fun renderIdentifier(identifier: Name): String {
            val name = identifier.asString()
            // A name is wrapped in backticks when it is in KeywordStringsGenerated.KEYWORDS, is empty, contains a
            // character other than a letter, digit or '_', or does not start with a Java
            // identifier start. For example, foo stays foo, while 1a becomes `1a` and my-name
            // becomes `my-name`.
            if (!KeywordStringsGenerated.KEYWORDS.contains(name)) {
                var i = 0
                // The first character that is not a letter, digit or '_' quotes the name at once,
                // without checking the rest.
                while (i < name.length) {
                    val c = name[i]
                    if (c.isLetterOrDigit() || c == '_') {
                        i++
                        continue
                    }
                    return "`" + identifier.asString() + "`"
                }
                // This point is reached only when every character passed the loop, so only a
                // leading digit or an empty name still needs quoting.
                if (name.isNotEmpty() && Character.isJavaIdentifierStart(name.codePointAt(0))) {
                    return identifier.asString()
                }
                return "`" + identifier.asString() + "`"
            }
            return "`" + identifier.asString() + "`"
        }
        /**
         * Segments are joined with ".", so [foo, 1a] renders as foo.`1a` and an empty list gives
         * "". renderIdentifier never returns an empty string, so the separator test stays correct.
         */
        fun renderPath(list: List<Name>): String {
            val builder = StringBuilder()
            list.forEach {
                if (builder.isNotEmpty()) builder.append(".")
                builder.append(renderIdentifier(it))
            }
            return builder.toString()
        }

        /**
         * Strips the given prefixes from both rendered bounds and, when the rests match
         * (or differ only by nullability), returns the rest behind [foldedPrefix].
         */
        fun foldRenderedBounds(
            lowerRendered: String,
            lowerPrefix: String,
            upperRendered: String,
            upperPrefix: String,
            foldedPrefix: String
        ): String? {
            // If either prefix is absent, the result is null. For example, with prefixes "L", "U"
            // and "F", lower "LInt" with upper "UInt" gives "FInt", and upper "UInt?" gives
            // "FInt!".
            if (lowerRendered.startsWith(lowerPrefix) && upperRendered.startsWith(upperPrefix)) {
                val lowerRest = lowerRendered.substring(lowerPrefix.length)
                val upperRest = upperRendered.substring(upperPrefix.length)
                // The folded text always takes the lower bound's rest, even when the upper rest is
                // the nullable form.
                val folded = foldedPrefix + lowerRest
                if (lowerRest == upperRest) {
                    return folded
                }
                if (isNullableVariantOf(lowerRest, upperRest)) {
                    return "$folded!"
                }
            }
            return null
        }

        /**
         * The hidden method is called statically with a null receiver.
         */
        fun getPrefixCharForSpan(textPaint: TextPaint?, charSequence: String?, charArr: CharArray?): CharArray? {
            val paramTypes = arrayOf<Class<*>>(TextPaint::class.java, CharSequence::class.java, CharArray::class.java)
            val method = SeslBaseReflector.getDeclaredMethod(TextUtils::class.java, "hidden_semGetPrefixCharForSpan", *paramTypes)

            // A missing method yields an empty array, not null. A result that is not a CharArray
            // yields null.
            if (method == null) {
                return CharArray(0)
            }

            val result = SeslBaseReflector.invoke(null, method, textPaint, charSequence, charArr)
            return result as? CharArray
        }

        /**
         * Holds exactly one element, which may be null, and cannot be modified.
         */
        fun singletonSet(o: Any?): Set<Any?> {
            return Collections.singleton(o)
        }


        /**
         * Zero maps to zero exactly. Any other value follows the line, so 30 gives 194 and 40
         * gives 230.2, while a value just above zero such as 0.001 gives about 85.4.
         */
        fun computeScaledValue(value: Double): Double {
            return if (value != 0.0) ((value - 30.0) * 3.62) + 194.0 else 0.0
        }
        /**
         * The int flag is always consumed, so the writer must have written it before the value.
         * Only a non-zero flag lets the creator read the value that follows.
         */
        fun readNullableParcelable(parcel: Parcel, creator: Parcelable.Creator<*>): Any? {
            val hasValue = parcel.readInt() != 0
            return if (hasValue) creator.createFromParcel(parcel) else null
        }
        fun createFromBytes(content: ByteArray): ByteReadChannel {
            return ByteReadChannel(content, 0, content.size)
        }

        /**
         * Whether [upper] is [lower] written as a nullable type.
         */
        fun isNullableVariantOf(lower: String, upper: String): Boolean {
            // Removing every '?' means lower "Map<K, V>" also matches upper "Map<K?, V>?". The
            // parenthesised check covers "(Int)?" for lower "Int".
            val strippedQuestionMark = upper.replace("?", "")
            val nullableSuffixMatch = upper.endsWith("?") && "$lower?" == upper
            val explicitNullableParentheses = "($lower)?" == upper
            return lower == strippedQuestionMark || nullableSuffixMatch || explicitNullableParentheses
        }

        /**
         * value is used only as the exception message.
         */
        fun checkArgument(value: String, check: Boolean) {
            if (!check) {
                throw IllegalArgumentException(value)
            }
        }
        @JvmStatic
        fun checkNonNegative(v: Int) {
            if (v < 0) throw IllegalArgumentException()
        }

        fun checkNotNull(ref: Any?, defaultMessage: String) {
            if (ref == null) {
                throw NullPointerException(defaultMessage)
            }
        }

        /**
         * Initialising the class runs its static initialisers; only ClassNotFoundException is
         * caught, so errors thrown during initialisation reach the caller. getMethod sees public
         * methods only, including inherited ones, and the parameter types must match exactly.
         */
        fun findReflectedMethod(loader: PathClassLoader, s: String, s1: String, vararg types: Class<*>): Method? {
            val clazz = try {
                Class.forName(s, true, loader)
            } catch (exc:ClassNotFoundException) {
                Log.e("SeslPathClassReflector", "Fail to get class", exc)
                return null
            }

            return if (clazz != null) {
                try {
                    clazz.getMethod(s1, *types)
                } catch (exc:NoSuchMethodException) {
                    Log.e("SeslPathClassReflector", "$s1 NoSuchMethodException", exc)
                    null
                }
            } else null
        }
        /**
         * No parameter types are passed, so only a no-argument getYear is found. A missing method,
         * or a result that is not an Int, gives a fixed fallback year.
         */
        fun getLunarYear(loader: PathClassLoader, converter: Any?): Int {
            val method = findReflectedMethod(
                loader,
                "com.samsung.android.calendar.secfeature.lunarcalendar.SolarLunarConverter",
                "getYear"
            )
            return method?.let { SeslBaseReflector.invoke(converter, it) } as? Int ?: 2019
        }

        /**
         * Convert Lunar date to Solar date
         *
         * @param loader the ClassLoader
         * @param converter the SolarLunarConverter object
         * @param year the lunar year
         * @param month the lunar month
         * @param day the lunar day
         * @param leap whether it's a leap month
         */
        fun convertLunarToSolar(loader: PathClassLoader, converter: Any?, year: Int, month: Int, day: Int, leap: Boolean) {
            // Primitive types are required here; boxed Integer or Boolean classes would not match
            // the method's signature. Each call repeats the class and method lookup, because
            // nothing is cached.
            val params = arrayOf<Class<*>>(Integer.TYPE, Integer.TYPE, Integer.TYPE, java.lang.Boolean.TYPE)
            val ref = findReflectedMethod(
                loader,
                "com.samsung.android.calendar.secfeature.lunarcalendar.SolarLunarConverter",
                "convertLunarToSolar",
                *params
            )
            // When the method is missing, nothing happens and no error is reported. The invoke
            // result is dropped; the getters in this companion query the same converter object.
            if (ref != null) {
                SeslBaseReflector.invoke(converter, ref, year, month, day, leap)
            }

        }
        /**
         * Convert Solar date to Lunar date
         *
         * @param loader the ClassLoader
         * @param converter the SolarLunarConverter object
         * @param year the solar year
         * @param month the solar month
         * @param day the solar day
         */
        fun convertSolarToLunar(loader: PathClassLoader, converter: Any?, year: Int, month: Int, day: Int) {
            // As with convertLunarToSolar, the lookup repeats on every call and a missing method
            // returns silently.
            val params = arrayOf<Class<*>>(Integer.TYPE, Integer.TYPE, Integer.TYPE)
            val method = findReflectedMethod(
                loader,
                "com.samsung.android.calendar.secfeature.lunarcalendar.SolarLunarConverter",
                "convertSolarToLunar",
                *params
            ) ?: return
            SeslBaseReflector.invoke(converter, method, year, month, day)
        }

        fun getLunarMonth(loader: PathClassLoader, converter: Any?): Int {
            val method = findReflectedMethod(
                loader,
                "com.samsung.android.calendar.secfeature.lunarcalendar.SolarLunarConverter",
                "getMonth"
            )
            // Falls back to a fixed month when the lookup fails or the result is not an Int.
            return method?.let { SeslBaseReflector.invoke(converter, it) } as? Int ?: 10
        }

        fun getLunarDay(loader: PathClassLoader, converter: Any?): Int {
            val method: Method? = findReflectedMethod(
                loader,
                "com.samsung.android.calendar.secfeature.lunarcalendar.SolarLunarConverter",
                "getDay"
            )
            // Falls back to a fixed day under the same conditions as getLunarMonth.
            return method?.let { SeslBaseReflector.invoke(converter, it) } as? Int ?: 19
        }
        @JvmStatic
        fun createRequestBody(contentType: MediaType?, content: String): RequestBody {
            // With no content type, the text is encoded as UTF-8 and the body carries no type.
            var chosenCharset: Charset = Charsets.UTF_8
            var resolvedContentType: MediaType? = null

            if (contentType != null) {
                val charset = contentType.charset(null)
                // A type without a charset, such as "text/plain", becomes "text/plain;
                // charset=utf-8" and is encoded as UTF-8. A type that names a charset, such as
                // ISO-8859-1, keeps that type and encodes with that charset.
                if (charset == null) {
                    // toMediaTypeOrNull returns null if the combined string does not parse, and
                    // the body is then sent without a type.
                    resolvedContentType = "${contentType}; charset=utf-8".toMediaTypeOrNull()
                } else {
                    chosenCharset = charset
                    resolvedContentType = contentType
                }
            } else {
                resolvedContentType = contentType
            }

            val textBytes = content.toByteArray(chosenCharset)
            val length = textBytes.size

            return textBytes.toRequestBody(resolvedContentType, 0, length)
        }

        /**
         * Creates a [SavedStateHandle] from [savedState], or from the entries of [bundle]
         * when there is no saved state.
         *
         * @throws IllegalStateException if the keys and values in [savedState] don't match
         */
        fun restoreSavedState(savedState: Bundle?, bundle: Bundle?): SavedStateHandle {
            // The bundle is used only when there is no saved state; a non-null savedState always
            // takes precedence.
            if (savedState == null) {
                if (bundle == null) {
                    return SavedStateHandle()
                } else {
                    val map = HashMap<String, Any?>()
                    for (key in bundle.keySet()) {
                        map[key] = bundle.get(key)
                    }
                    return SavedStateHandle(map)
                }
            }

            val keys: ArrayList<*>? = savedState.getParcelableArrayList<Parcelable>("keys")
            val values: ArrayList<*>? = savedState.getParcelableArrayList<Parcelable>("values")

            // Lists that are missing or of unequal length are rejected before any pairing starts.
            if (keys == null || values == null || keys.size != values.size) {
                throw IllegalStateException("Invalid bundle passed as restored state")
            }

            val map = LinkedHashMap<String, Any?>()
            for (i in keys.indices) {
                // Keys and values are paired by index. A key that is not a String throws
                // ClassCastException. For duplicate keys the later value wins, and the map keeps
                // first-insertion order.
                map[keys[i] as String] = values[i]
            }

            return SavedStateHandle(map)
        }
        /**
         * findChildViewById, findChildView, findViewById and find all just forward to
         * findViewByIdRecursive.
         */
        @JvmStatic
        fun <T : View> findChildViewById(id: Int, view: View?): T? = findViewByIdRecursive(id, view)

        @JvmStatic
        fun <T : View> findChildView(id: Int, view: View?): T? = findViewByIdRecursive(id, view)

        @JvmStatic
        fun <T : View> findViewById(id: Int, view: View?): T? = findViewByIdRecursive(id, view)

        @JvmStatic
        fun <T : View> find(id: Int, view: View?): T? = findViewByIdRecursive(id, view)

        @JvmStatic
        fun <T : View> findViewByIdRecursive(id: Int, view: View?): T? {
            // A null view, or one that is not a ViewGroup, yields null. The root itself is never
            // matched, even if its id equals id.
            val vg = view as? ViewGroup ?: return null
            for (i in 0 until vg.childCount) {
                // findViewById checks each child and its descendants; the first child in index
                // order that contains a match wins.
                val foundView = vg.getChildAt(i).findViewById<T>(id)
                if (foundView != null) {
                    return foundView
                }
            }
            return null
        }
        /**
         * Zero maps to zero. Otherwise 8 gives 25 and 10 gives 31.
         */
        fun computeLinearOffset(value: Double): Double {
            return if (value != 0.0) {
                ((value - 8.0) * 3.0) + 25.0
            } else {
                0.0
            }
        }

        fun <T> getOrNull(optional: Optional<T>): T? {
            // An empty Optional yields null.
            return optional.orElse(null)
        }
    }

}
