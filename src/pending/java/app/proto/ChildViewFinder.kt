package app.proto

import E6.t_2
import E6.y_2

import L3.c0_2

import R4.u_2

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

import androidx.appcompat.widget.T0_2
import androidx.lifecycle.SavedStateHandle

import dalvik.system.PathClassLoader

import io.ktor.utils.io.E

import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.nio.ByteBuffer
import java.nio.charset.Charset
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.Optional

import k4.w_2

import kotlin.Pair
import kotlin.math.min

import l6.l_2

import m6.B_2
import m6.G_2
import m6.I_2
import m6.N_2
import m6.P_2
import m6.S_2
import m6.V_2
import m6.Y_2
import m6.b0_2
import m6.d0_2
import m6.e0
import m6.v_2
import m6.x_2
import m6.z_2

import n5.A_2

import n6.m_2

import w5.K_2
import w5.L_2
import w5.T_2

abstract class ChildViewFinder {

    abstract fun isEnabled(): Boolean

    abstract fun setMaxLinesHint(maxLines: Int)

    abstract fun setSingleLine(singleLine: Boolean)

    abstract fun setEditable(editable: Boolean)

    abstract fun onScrolled(recyclerView: View?, dx: Int, dy: Int)

    abstract fun onTouchFling(recyclerView: View?, velocityX: Float, velocityY: Float)

    abstract fun onDragAccepted(qrByteArray: Int, excluded: View?): Boolean

    abstract fun setFilterListener(filter: R6.o_2)

    abstract fun getDimension(text: Int, chinView: View?): Int

    abstract fun measureDimension(anchor: Int, chinView: View?): Int

    abstract fun getDuration(): Long

    public abstract fun getContentType(): t_2?

    public abstract fun applyInputFilters(filters: Array<InputFilter>?): Array<InputFilter>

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
        @Volatile
        var sharedHost: c0_2? = null
        var sharedProvider: C5.a_2? = null
        fun resolveMappedDescriptor(c: w5.c_2): w5.c_2? {
            val b: w5.c_2? = ChildViewFinder.findMappedDescriptor(c)
            return b ?: if (F5.f.b(c.name)) c6.f.b(c, F5.e_2.l) else null
        }
        public fun getMappedClassName(c: w5.c_2): String?{
            val d = if (t5.h_2.z(c)) ChildViewFinder.findMappedDescriptor(c) else null
            return d?.let { c6.f.k(it) }?.let { c3 ->
                when (c3) {
                    is L_2 -> {
                        t5.h_2.z(c3)
                        c6.f.b(c6.f.k(c3), F5.e_2.h)?.let { d ->
                            (F5.g_2.a[c6.f.g(d)] as V5.f?)?.b()
                        }
                    }
                    is z5.M_2 -> {
                        D3.e_2.t(c3)?.let { F5.I_2.j[it] as V5.f? }?.b()
                    }
                    else -> null
                }
            }
        }

        fun findMappedDescriptor(c: w5.c_2): w5.c_2? {
            // Only descriptors whose name is in one of these two sets are mapped. Everything else
            // gives null.
            if (F5.I_2.k.contains(c.name) || F5.g_2.d.contains(c6.f.k(c).name)) {
                return when (c) {
                    is L_2, is K_2 -> c6.f.b(c, F5.e_2.j)
                    is z5.M_2 -> c6.f.b(c, F5.e_2.k)
                    else -> null
                }
            }
            return null
        }

        /**
         * Walks up the superclasses of [classDescriptor]; for the first non-Java superclass whose type
         * reaches the class declaring [specialCallableDescriptor], returns whether it is not built in.
         */
        fun hasRealSuperClassOverriding(classDescriptor: w5.e_2, specialCallableDescriptor: w5.c_2): Boolean {
            // The type of the class that declares the callable is the supertype searched for in
            // each superclass's hierarchy.
            val containerType: x_2 = (specialCallableDescriptor.p_3() as w5.e_2).j()
            var superClass: w5.e_2? = Y5.e_2.j(classDescriptor)
            while (superClass != null) {
                if (superClass !is H5.c_2) {
                    val subtype: B_2? = superClass.j()
                    if (subtype == null) {
                        val message = String.format(
                            "Argument for @NotNull parameter '%s' of %s.%s must not be null",
                            "subtype", "kotlin/reflect/jvm/internal/impl/types/checker/TypeCheckingProcedure",
                            "findCorrespondingSupertype"
                        )
                        throw IllegalArgumentException(message)
                    }
                    // Breadth-first search through the supertypes for the container's type constructor
                    val deque = ArrayDeque<m_2>()
                    var result: d0_2? = null
                    deque.add(m_2(subtype, null))
                    val supertypeConstructor: N_2? = containerType.G0()
                    while (!deque.isEmpty()) {
                        val node = deque.poll()
                        var substituted: x_2 = node.a
                        val constructor: N_2? = substituted.G0()
                        if (constructor == null) {
                            M6.c_2.a(3)
                            throw NullPointerException()
                        }
                        if (supertypeConstructor == null) {
                            M6.c_2.a(4)
                            throw NullPointerException()
                        }
                        if (constructor != supertypeConstructor) {
                            for (immediateSupertype in constructor.r() as Collection<x_2>) {
                                deque.add(m_2(immediateSupertype, node))
                            }
                            continue
                        }
                        // Walks back up the path, substituting the found supertype through each
                        // parent's type arguments. The result is nullable if any type on the path
                        // is nullable.
                        var isNullable = substituted.H0()
                        var parent: m_2? = node.b
                        while (parent != null) {
                            val parentType: x_2 = parent.a
                            val arguments = parentType.A0() as List<S_2>
                            val substitution: m6.e_2 = P_2.b
                            // When any argument of the parent is a non-invariant projection, the
                            // substitution is made compatible first, and the wrapped result's b is
                            // taken.
                            substituted = if (arguments.any { it.a() != e0.INVARIANT }) {
                                r6.d_2.b(
                                    Y_2.e(makeSubstitutionCompatible(substitution.f(parentType.G0(), parentType.A0())))
                                        .h(substituted, e0.INVARIANT)
                                ).b as x_2
                            } else {
                                Y_2.e(substitution.f(parentType.G0(), parentType.A0())).h(substituted, e0.INVARIANT)
                            }
                            isNullable = isNullable || parentType.H0()
                            parent = parent.b
                        }
                        val finalConstructor: N_2? = substituted.G0()
                        if (finalConstructor == null) {
                            M6.c_2.a(3)
                            throw NullPointerException()
                        }
                        if (finalConstructor != supertypeConstructor) {
                            throw AssertionError(
                                "Type constructors should be equals!\nsubstitutedSuperType: " +
                                    M6.k_2.m(finalConstructor) + ", \n\nsupertype: " +
                                    M6.k_2.m(supertypeConstructor) + " \n" + (finalConstructor == supertypeConstructor)
                            )
                        }
                        result = b0_2.h(substituted, isNullable)
                        // Breadth-first order means the first match is reached by a shortest path,
                        // so the search stops there.
                        break
                    }
                    if (result != null) {
                        // The answer comes from the first superclass whose hierarchy contains the
                        // declaring type. Superclasses further up are not checked.
                        return !t5.h_2.z(superClass)
                    }
                }
                superClass = Y5.e_2.j(superClass)
            }
            return false
        }

        /**
         * Returns Trace.isEnabled() directly until a reflected method has been cached. If that
         * call is missing on the running platform, the errors are swallowed and the reflection
         * path below takes over.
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

            try {
                isTagEnabledMethod = this.isTagEnabledMethod
                if (isTagEnabledMethod == null) {
                    // The tag constant and the Method are looked up once and kept in the companion
                    // fields. Later calls skip the lookup.
                    traceTagApp = Trace::class.java.getField("TRACE_TAG_APP")
                        .getLong(null)
                    isTagEnabledMethod = Trace::class.java
                        .getMethod("isTagEnabled", java.lang.Long.TYPE)
                    this.isTagEnabledMethod = isTagEnabledMethod
                }
                return isTagEnabledMethod!!.invoke(null, traceTagApp) as Boolean
            } catch (e: Exception) {
                // An exception thrown inside isTagEnabled is rethrown unwrapped (or wrapped once
                // if it is checked). Any other reflection failure is logged and reported as
                // tracing off.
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


        var traceTagApp: Long = 0
        var isTagEnabledMethod: Method? = null

        fun hasNoReceiverParameter(descriptor: L_2): Boolean {
            return descriptor.k() == null
        }

        /**
         * Parsing HttpProtocolVersion.
         *
         * @param value String value of HttpProtocol and version
         */
        fun parseProtocolVersion(value: CharSequence): w_2 {
            // Splits on both '/' and '.', so "HTTP/1.1" gives ["HTTP", "1", "1"]. A value such as
            // "HTTP/2" has only two parts and fails the check.
            val parts = value.split("/", ".")

            check(parts.size == 3) {
                "Failed to parse HttpProtocolVersion. Expected format: protocol/major.minor, " +
                    "but actual: $value"
            }

            val (name, majorString, minorString) = parts

            // Non-numeric version parts throw NumberFormatException.
            val major = majorString.toInt()
            val minor = minorString.toInt()

            // Known HTTP versions return the shared instances. Any other combination builds a new
            // w_2.
            return when {
                name == "HTTP" && major == 1 && minor == 0 -> w_2.f
                name == "HTTP" && major == 1 && minor == 1 -> w_2.e
                name == "HTTP" && major == 2 && minor == 0 -> w_2.d
                else -> w_2(name, major, minor)
            }
        }

        /**
         * Parses [headerValue] into an [l4.i_2], merging the recognised tokens and
         * collecting the unrecognised ones.
         */
        fun parseHeaderElements(headerValue: m4.d_2?): l4.i_2? {
            var result: l4.i_2? = null
            if (headerValue == null) return null

            // If the whole value parses as exactly one element, that element is returned and the
            // token scan below is skipped.
            val parameterizedElements = g0.d_2.k0(l4.i_2.f, headerValue, 0, 0, true, l4.h_2.g, 6)

            if (parameterizedElements.size == 1) {
                return (parameterizedElements[0] as Pair<*, *>).second as l4.i_2?
            }

            val output = headerValue.length
            var elements: ArrayList<String>? = null
            var index = 0
            var elementStart = 0

            while (index < output) {
                // Skips spaces and commas, then marks where the next token starts.
                do {
                    val ch0 = headerValue[index]
                    if (ch0 != ' ' && ch0 != ',') {
                        elementStart = index
                        break
                    }
                } while (++index < output)

                while (index < output) {
                    val ch = headerValue[index]
                    if (ch == ' ' || ch == ',') break
                    index++
                }

                // Each token is parsed on its own. Recognised tokens have their three flags merged
                // by OR. Unrecognised ones are kept verbatim as strings.
                val maybeSingleElement =
                    R4.m_2.O0(l4.i_2.f.j0(headerValue, elementStart, index, true, l4.h_2.h)) as Pair<*, *>?

                if (maybeSingleElement == null) {
                    var list = elements
                    if (list == null) {
                        list = ArrayList()
                        elements = list
                    }
                    list.add(headerValue.subSequence(elementStart, index).toString())
                } else {
                    val detected = maybeSingleElement.second as l4.i_2?
                    val current = result
                    result = if (current == null) {
                        detected
                    } else {
                        l4.i_2(
                            current.a || detected!!.a,
                            current.b || detected!!.b,
                            current.c || detected!!.c,
                            u_2.e
                        )
                    }
                }
            }

            // Falls back to l4.i_2.e when no token was recognised. Unrecognised tokens, if any,
            // are attached to the merged flags.
            val merged = result ?: l4.i_2.e
            val list = elements
            return if (list != null) l4.i_2(merged.a, merged.b, merged.c, list) else merged
        }
        /**
         * Writes [length] bytes of [bs], starting at [offset], into [h].
         */
        fun writeFully(h: F4.h_2, bs: ByteArray, offset: Int, length: Int) {
            var currentOffset = offset
            var remaining = length

            var buffer: G4.b_2? = G4.c_2.d(h, 1)
            if (buffer != null) {
                while (true) {
                    // The buffer is not released when fetching the next one fails
                    var releaseOnError = true
                    try {
                        val availableWrite = buffer!!.c - buffer!!.b

                        // Copies at most the free space of the current buffer (c - b). For
                        // example, length 10 with 4 free bytes writes 4, then 6 into the next
                        // buffer.
                        val writeSize = min(remaining, availableWrite)
                        d2.a_2.V(buffer!!, bs, currentOffset, writeSize)

                        remaining -= writeSize
                        currentOffset += writeSize

                        if (remaining > 0) {
                            // From here the current buffer is handed to G4.c_2.e, so the catch
                            // must not release it again.
                            releaseOnError = false
                            buffer = G4.c_2.e(h, buffer!!)

                            // No further buffer means the remaining bytes cannot be written. The
                            // check after the loop turns this into an exception.
                            if (buffer == null) break
                            continue
                        }
                    } catch (throwable: Throwable) {
                        if (releaseOnError) G4.c_2.a(h, buffer!!)
                        throw throwable
                    }
                    G4.c_2.a(h, buffer!!)
                    break
                }
            }
            // Reached with remaining > 0 only when buffers ran out, including when no first buffer
            // was available.
            if (remaining > 0) {
                X6.d_2.F(remaining)
                throw NullPointerException()
            }
        }
        fun renderIdentifier(f1: V5.f): String {
            val name = f1.b()
            // A name is wrapped in backticks when it is in X5.m_2.a, is empty, contains a
            // character other than a letter, digit or '_', or does not start with a Java
            // identifier start. For example, foo stays foo, while 1a becomes `1a` and my-name
            // becomes `my-name`.
            if (!X5.m_2.a.contains(name)) {
                var i1 = 0
                while (i1 < name.length) {
                    val c = name[i1]
                    if (c.isLetterOrDigit() || c == '_') {
                        i1++
                        continue
                    }
                    return "`" + f1.b() + "`"
                }
                if (name.isNotEmpty() && Character.isJavaIdentifierStart(name.codePointAt(0))) {
                    return f1.b()
                }
                return "`" + f1.b() + "`"
            }
            return "`" + f1.b() + "`"
        }
        /**
         * Joins the rendered names with '.', so [a, "b c"] renders as a.`b c`. An empty list gives
         * "".
         */
        fun renderPath(list: List<V5.f>): String {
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
            // For example, with prefixes "L", "U" and "F", the bounds "LString" and "UString?"
            // fold to "FString!". Identical rests fold to "FString" without the '!'.
            if (lowerRendered.startsWith(lowerPrefix) && upperRendered.startsWith(upperPrefix)) {
                val lowerRest = lowerRendered.substring(lowerPrefix.length)
                val upperRest = upperRendered.substring(upperPrefix.length)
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

        fun getPrefixCharForSpan(textPaint: TextPaint?, charSequence: String?, charArr: CharArray?): CharArray? {
            val paramTypes = arrayOf<Class<*>>(TextPaint::class.java, CharSequence::class.java, CharArray::class.java)
            val method = q3.b_2.F(TextUtils::class.java, "hidden_semGetPrefixCharForSpan", *paramTypes)

            // Returns an empty array when the hidden method is not available, and null when the
            // call returns something other than a CharArray.
            if (method == null) {
                return CharArray(0)
            }

            val result = q3.b_2.N(null, method, textPaint, charSequence, charArr)
            return result as? CharArray
        }

        fun singletonSet(o: Any?): Set<Any?> {
            return Collections.singleton(o)
        }

        fun toJvmMemberDescriptor(classDescriptor: w5.e_2, jvmDescriptor: String): String {
            val i9 = c6.f.g(classDescriptor).i()
            val classId = v5.d_2.f(i9)
            val internalName = if (classId != null) {
                d6.b_2.b(classId).e()
            } else {
                A_2.m(classDescriptor, O5.g_2.d)
            }
            return internalName + "." + jvmDescriptor
        }

        fun computeScaledValue(value: Double): Double {
            // Zero maps to 0, not to the formula's 85.4. For example, 40 gives (10 × 3.62) + 194 =
            // 230.2.
            return if (value != 0.0) ((value - 30.0) * 3.62) + 194.0 else 0.0
        }
        fun createTypeLabel(obj: Any): W1.g_2 {
            return W1.g_2(obj.javaClass.simpleName)
        }
        /**
         * Maps a data type code to its type name.
         */
        fun dataTypeName(dataType: Int): String {
            // Codes 2 and 7 both map to "byte". Any other code throws.
            return when (T0_2.k(dataType)) {
                0 -> "float"
                1 -> "int"
                2 -> "byte"
                3 -> "long"
                4 -> "string"
                5 -> "bool"
                6 -> "short"
                7 -> "byte"
                else -> throw IllegalArgumentException(
                    "DataType error: DataType ${com.samsung.android.ocr.b_2.H(dataType)} is not supported yet"
                )
            }
        }
        fun readNullableParcelable(parcel: Parcel, creator: Parcelable.Creator<*>): Any? {
            // Reads the presence flag before the object, so the writer must put a non-zero int
            // ahead of a present value and 0 for null.
            val hasValue = parcel.readInt() != 0
            return if (hasValue) creator.createFromParcel(parcel) else null
        }
        fun createFromBytes(content: ByteArray): E {
            return E(ByteBuffer.wrap(content, 0, content.size))
        }

        /**
         * Whether [upper] is [lower] written as a nullable type.
         */
        fun isNullableVariantOf(lower: String, upper: String): Boolean {
            // Removing every '?' also matches nested ones, so "A<B?>?" counts as a nullable
            // "A<B>". The two exact checks cover a lower bound that itself contains '?', and the
            // "(A)?" form.
            val strippedQuestionMark = upper.replace("?", "")
            val nullableSuffixMatch = upper.endsWith("?") && "$lower?" == upper
            val explicitNullableParentheses = "($lower)?" == upper
            return lower == strippedQuestionMark || nullableSuffixMatch || explicitNullableParentheses
        }

        /**
         * Finishes [htmlInfo] and returns the shared empty instance when it holds no elements.
         */
        fun normalizeIfEmpty(htmlInfo: S4.h_2): S4.h_2 {
            val deque = htmlInfo.e
            // d() runs before the size check, so the returned instance has always been finished.
            deque.d()
            // An empty result is replaced by the shared S4.h_2.f instance, so callers may get a
            // different object than they passed in.
            return if (deque.m > 0) htmlInfo else S4.h_2.f
        }
        fun makeSubstitutionCompatible(v: V_2): V_2 {
            if (v !is v_2) {
                return Z5.d_2(v, true)
            } else {
                val contextArgs = v.c
                val parameters = v.b

                // Pairs arguments with parameters by position up to the shorter list. For example,
                // 3 arguments and 2 parameters give 2 pairs.
                val paramSubs = ArrayList<Pair<S_2, T_2>>(
                    min(contextArgs.size, parameters.size)
                ).apply {
                    for (index in contextArgs.indices) {
                        if (index >= parameters.size) break
                        add(Pair(contextArgs[index], parameters[index]))
                    }
                }

                val composites = ArrayList<S_2>(
                    paramSubs.size
                ).apply {
                    for ((projection, parameter) in paramSubs) {
                        add(wrapTypeProjection(projection, parameter))
                    }
                }

                val substitutes = composites.toTypedArray()
                return v_2(parameters, substitutes, true)
            }
        }
        /**
         * value is the exception message, thrown only when check is false.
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

        fun findReflectedMethod(loader: PathClassLoader, s: String, s1: String, vararg types: Class<*>): Method? {
            val clazz = try {
                // Loads and initialises the class through loader. A missing class or method is
                // logged and gives null rather than throwing.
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
        fun getLunarYear(loader: PathClassLoader, obj: Any?): Int {
            val method = findReflectedMethod(
                loader,
                "com.samsung.android.calendar.secfeature.lunarcalendar.SolarLunarConverter",
                "getYear"
            )
            // Falls back to 2019 when the method is missing or the call does not return an Int.
            return method?.let { q3.b_2.N(obj, it) } as? Int ?: 2019
        }

        /**
         * Convert Lunar date to Solar date
         *
         * @param loader the ClassLoader
         * @param obj the SolarLunarConverter object
         * @param year the lunar year
         * @param month the lunar month
         * @param day the lunar day
         * @param leap whether it's a leap month
         */
        fun convertLunarToSolar(loader: PathClassLoader, obj: Any?, year: Int, month: Int, day: Int, leap: Boolean) {
            val params = arrayOf<Class<*>>(Integer.TYPE, Integer.TYPE, Integer.TYPE, java.lang.Boolean.TYPE)
            val ref = findReflectedMethod(
                loader,
                "com.samsung.android.calendar.secfeature.lunarcalendar.SolarLunarConverter",
                "convertLunarToSolar",
                *params
            )
            // Does nothing when the method cannot be found. The call's result is not returned.
            if (ref != null) {
                q3.b_2.N(obj, ref, year, month, day, leap)
            }

        }
        /**
         * Convert Solar date to Lunar date
         *
         * @param loader the ClassLoader
         * @param obj the SolarLunarConverter object
         * @param year the solar year
         * @param month the solar month
         * @param day the solar day
         */
        fun convertSolarToLunar(loader: PathClassLoader, obj: Any?, year: Int, month: Int, day: Int) {
            val params = arrayOf<Class<*>>(Integer.TYPE, Integer.TYPE, Integer.TYPE)
            val method = findReflectedMethod(
                loader,
                "com.samsung.android.calendar.secfeature.lunarcalendar.SolarLunarConverter",
                "convertSolarToLunar",
                *params
            ) ?: return
            q3.b_2.N(obj, method, year, month, day)
        }

        fun getLunarMonth(loader: PathClassLoader, obj: Any?): Int {
            val method = findReflectedMethod(
                loader,
                "com.samsung.android.calendar.secfeature.lunarcalendar.SolarLunarConverter",
                "getMonth"
            )
            // Falls back to 10 when the method is missing or the call does not return an Int.
            return method?.let { q3.b_2.N(obj, it) } as? Int ?: 10
        }

        fun getLunarDay(loader: PathClassLoader, obj: Any?): Int {
            val method: Method? = findReflectedMethod(
                loader,
                "com.samsung.android.calendar.secfeature.lunarcalendar.SolarLunarConverter",
                "getDay"
            )
            // Falls back to 19 when the method is missing or the call does not return an Int.
            return method?.let { q3.b_2.N(obj, it) } as? Int ?: 19
        }
        fun createTextBody(contentType: t_2?, content: String): y_2 {
            var chosenCharset: Charset = Charsets.UTF_8
            var resolvedContentType: t_2? = null

            if (contentType != null) {
                val charset = contentType.a(null)
                // A content type without a charset gets "; charset=utf-8" appended, and the text
                // is encoded as UTF-8. A declared charset is used for both the header and the
                // encoding.
                if (charset == null) {
                    resolvedContentType = o3.a_2.B("${contentType}; charset=utf-8")
                } else {
                    chosenCharset = charset
                    resolvedContentType = contentType
                }
            } else {
                resolvedContentType = contentType
            }

            val textBytes = content.toByteArray(chosenCharset)
            val length = textBytes.size
            F6.c_2.c(textBytes.size, 0, length)

            return y_2(resolvedContentType, length, textBytes, 0)
        }
        fun wrapTypeProjection(s: S_2, t: T_2?): S_2 {
            // Invariant projections, and projections with no matching parameter, are returned
            // unchanged.
            if (t == null || s.a() == e0.INVARIANT) return s

            if (t.d0() == s.a()) {
                return if (s.c()) {
                    val noLocks = l_2.e
                    val wrappedType = F5.w_2(10, s)
                    G_2(z_2(noLocks, wrappedType))
                } else {
                    G_2(s.b())
                }
            }

            val strippedArgumentTypes = Z5.c_2(s)

            val modification = I_2.g
            return G_2(
                Z5.a_2(
                    s, strippedArgumentTypes,
                    false, modification
                )
            )
        }

        /**
         * Creates a [SavedStateHandle] from [savedState], or from the entries of [bundle]
         * when there is no saved state.
         *
         * @throws IllegalStateException if the keys and values in [savedState] don't match
         */
        fun restoreSavedState(savedState: Bundle?, bundle: Bundle?): SavedStateHandle {
            if (savedState == null) {
                if (bundle == null) {
                    return SavedStateHandle()
                } else {
                    // Without saved state, every entry of bundle is copied as-is.
                    val map = HashMap<String, Any?>()
                    for (key in bundle.keySet()) {
                        map[key] = bundle.get(key)
                    }
                    return SavedStateHandle(map)
                }
            }

            // keys and values are parallel lists and must have equal size. Each key must be a
            // String, or the cast below throws ClassCastException.
            val keys: ArrayList<*>? = savedState.getParcelableArrayList<Parcelable>("keys")
            val values: ArrayList<*>? = savedState.getParcelableArrayList<Parcelable>("values")

            if (keys == null || values == null || keys.size != values.size) {
                throw IllegalStateException("Invalid bundle passed as restored state")
            }

            // A LinkedHashMap keeps the entries in the saved key order.
            val map = LinkedHashMap<String, Any?>()
            for (i in keys.indices) {
                map[keys[i] as String] = values[i]
            }

            return SavedStateHandle(map)
        }
        fun findViewByIdRecursive(id: Int, view: View?): View? {
            // Only the children are searched, so the view itself never matches id. The first match
            // in child order wins. A view that is not a ViewGroup gives null.
            val vg = view as? ViewGroup ?: return null
            for (i in 0 until vg.childCount) {
                val foundView = vg.getChildAt(i).findViewById<View>(id)
                if (foundView != null) {
                    return foundView
                }
            }
            return null
        }
        fun firstNonNull(first: U1.b_2?, third: Any?): Any {
            // first is preferred even when third is also non-null.
            first?.let { return it }
            third?.let { return it }
            throw NullPointerException("Both parameters are null")
        }
        fun computeLinearOffset(value: Double): Double {
            // Zero maps to 0, not to the formula's 1. For example, 10 gives (2 × 3) + 25 = 31.
            return if (value != 0.0) {
                ((value - 8.0) * 3.0) + 25.0
            } else {
                0.0
            }
        }

        fun <T> getOrNull(optional: Optional<T>): T? {
            return optional.orElse(null)
        }
    }

}
