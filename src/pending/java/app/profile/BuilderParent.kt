/*
 * Serves as one callback object for many unrelated interfaces. The constructor's kind code and the
 * object in target decide which of its methods make sense. Each method casts target to the one
 * type it needs, such as a CallableContainer, FieldSetBuilder, CoordinatorLayout, DexOutput,
 * CharNode or HashMap. A caller must therefore pair an instance with the matching interface, or
 * the cast throws ClassCastException. kind and target are the only state. The event methods all
 * write into the shared target map, so setEventId, setPackageName and putEventField must run
 * before buildEventMap for their keys to appear in the map it returns.
 */
package app.profile

import accessibility.ViewCommand
import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.appcompat.widget.f1_2
import androidx.appcompat.widget.v_2
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.WindowInsetsCompat
import androidx.profileinstaller.ProfileInstallReceiver
import annotations.AnnotationSet
import binaryclass.AnnotationsVisitor
import binaryclass.ArgumentVisitor
import chartree.CharNode
import client.EventClient
import com.google.android.material.behavior.SwipeDismissBehavior
import com.google.protobuf.ByteString
import com.google.protobuf.GeneratedMessageV3
import com.samsung.android.ocr.b_2
import coresupport.ValueCallback
import descriptors.ClassSymbol
import descriptors.ConstructorSymbol
import descriptors.DeclarationSymbol
import descriptors.DescriptorCopier
import descriptors.DescriptorVisitor
import descriptors.FunctionSymbol
import descriptors.ModuleSymbol
import descriptors.PackageFragmentSymbol
import descriptors.PackageViewSymbol
import descriptors.PropertySymbol
import descriptors.ReceiverSymbol
import descriptors.ScriptSymbol
import descriptors.TypeParameterSymbol
import descriptorsimpl.PropertyGetterSymbol
import descriptorsimpl.PropertySetterSymbol
import descriptorsimpl.ReceiverParameterSymbol
import descriptorsimpl.ValueParameterSymbol
import dexconst.Constant
import dexconst.FieldRefConstant
import dexconst.MethodRefConstant
import dexconst.StringConstant
import dexconst.TypeConstant
import dexfile.DexOutput
import dexfile.IndexedEntry
import dismiss.DismissHandler
import errors.ReflectionError
import events.Event
import fieldsets.FieldSetBuilder
import fonts.TypefaceCallback
import functions.CopiedFunction
import graph.NeighborProvider
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.EnumSet
import java.util.Objects
import java.util.TreeMap
import java.util.concurrent.Future
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import jsonconstruct.InstanceFactory
import jsonerrors.JsonIoFailure
import jvm.JvmVisibility
import jvm.KnownAnnotations
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.DisposableHandle
import listeners.EventCallback
import logging.LogWriter
import mapping.ClassMapper
import names.ClassIdentifier
import names.Identifier
import profileinstall.InstallCallback
import protoruntime.BuilderBase
import protoruntime.BuilderParentCallback
import protoruntime.ExtensionTable
import protoruntime.FieldInfo
import protoruntime.FieldTarget
import protoruntime.FieldValueAccessor
import protoruntime.FullExtensionTable
import protoruntime.GeneratedBuilder
import protoruntime.MessageMergeTarget
import protoruntime.MessageSchema
import protoruntime.ObservedBuilder
import protoruntime.ProtoBuilder
import protoruntime.ProtoInput
import protoruntime.ProtoMessage
import protoruntime.SchemaNumberKey
import protoruntime.SortedFieldMap
import queues.EventBuffer
import reflectimpl.CallableContainer
import reflectimpl.FunctionRef
import reflectimpl.MutablePropertyRef0
import reflectimpl.MutablePropertyRef1
import reflectimpl.MutablePropertyRef2
import reflectimpl.PropertyRef0
import reflectimpl.PropertyRef1
import reflectimpl.PropertyRef2
import settings.ClientConfig
import sources.SourceElementRef
import startup.PendingInit
import textappearance.StyledText
import types.TypeSymbol
import viewsupport.InsetsListener

/**
 * target is mutable and untyped. kind is read only by the secondary constructor that picks the
 * initial target and by toString.
 */
class BuilderParent(val kind: Int, var target: Any?) : FieldAccess, f1_2, DisposableHandle, ValueCallback,
    EventCallback, TypefaceCallback, DescriptorCopier, InstanceFactory, DescriptorVisitor, ViewCommand,
    AnnotationsVisitor, NeighborProvider, InsetsListener, InstallCallback, FieldValueAccessor,
    BuilderParentCallback, FieldTarget, MessageMergeTarget {

    /**
     * Stores the container with kind 12. The visitor methods later bind every FunctionRef and
     * property reference to this container.
     */
    constructor(container: CallableContainer) : this(12, container)

    /**
     * Kind 10 starts with a null target. Any other kind gets an empty HashMap, which the
     * event-builder methods fill by key.
     */
    constructor(kind: Int) : this(kind, if (kind == 10) null else HashMap<String, String>())

    /**
     * Stores the field as target with kind 19, then calls failMapField. That call reads target as
     * a FieldInfo and throws IllegalArgumentException naming the message's class, so this
     * constructor ends by throwing.
     */
    constructor(field: FieldInfo, messageClass: Class<*>) : this(19, field) {
        failMapField(
            GeneratedMessageV3.w(
                null,
                GeneratedMessageV3.v(messageClass, "getDefaultInstance", arrayOf<Class<*>>()),
                arrayOf<Any>()
            ) as GeneratedMessageV3
        )
        throw NullPointerException()
    }

    /**
     * Like every with-method here, this returns the same instance and ignores its argument. build
     * then hands back target unchanged, whatever was requested.
     */
    override fun withKind(kind: Int): DescriptorCopier {
        return this
    }

    /**
     * Binds the descriptor to the container held in target. visitTypeAlias, visitConstructor and
     * visitVararg delegate here, so getters, constructors and setters all come back as FunctionRef
     * too.
     */
    override fun visitTypeDescriptor(descriptor: FunctionSymbol, data: Any?): Any? {
        return FunctionRef(target as CallableContainer, descriptor)
    }

    /**
     * Reads target as a ByteString by index through its k member. Together with size, this gives
     * indexed byte access over the same string.
     */
    override fun read(index: Int): Byte {
        return (target as ByteString).k(index)
    }

    /**
     * Goes through failNoMapFields to failMapField, which throws IllegalArgumentException, so the
     * trailing throw is not reached when target is a FieldInfo.
     */
    override fun failWith(message: GeneratedMessageV3): Any? {
        failNoMapFields(message)
        throw NullPointerException()
    }

    /**
     * Appends the value to the repeated field instead of replacing it, which is what putMapField
     * does. It returns this so calls can be chained.
     */
    override fun copyData(value: Any?, field: FieldInfo): FieldTarget {
        (target as FieldSetBuilder).addRepeatedField(field, value)
        return this
    }

    override fun withDefaults(): DescriptorCopier {
        return this
    }

    override fun logCompressedDiagnostic() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    /**
     * Repeated fields and fields not yet present in the set both end in NullPointerException. If
     * the stored value is already a builder, the group is merged into it in place. If it is a
     * message, it is turned into a builder and stored back first, so this read and any later merge
     * share that builder. For example, field number 5 makes the call readGroup(5, builder,
     * extensions).
     */
    override fun mergeField(input: ProtoInput, extensions: ExtensionTable, field: FieldInfo) {
        val repeated = field.isRepeated()
        val proto = field.proto
        if (repeated) {
            throw NullPointerException()
        }
        val fieldSet = target as FieldSetBuilder
        if (!fieldSet.hasField(field)) {
            throw NullPointerException()
        }
        val current = (fieldSet.values as SortedFieldMap).get(field)
        val builder: ProtoBuilder
        if (current is ProtoBuilder) {
            builder = current
        } else {
            builder = (current as ProtoMessage).toBuilder()
            fieldSet.setField(field, builder)
        }
        input.readGroup(proto.number, builder, extensions)
    }

    /**
     * Returns null without visiting anything. The other null-returning visit methods below behave
     * the same way.
     */
    override fun readUnknown(receiver: ReceiverParameterSymbol?, data: Any?): Any? {
        return null
    }

    /**
     * Codes with no name in the table, such as 9, leave the tag empty and log an empty message.
     * Codes 6, 7 and 8 log at error level and cast data to Throwable. For example, 7 with an
     * IOException logs RESULT_IO_EXCEPTION together with that exception. Every code is then
     * forwarded to the receiver as its result code.
     */
    override fun logResult(result: Int, data: Any?) {
        var tag = ""
        when (result) {
            1 -> tag = "RESULT_INSTALL_SUCCESS"
            2 -> tag = "RESULT_ALREADY_INSTALLED"
            3 -> tag = "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> tag = "RESULT_NOT_WRITABLE"
            5 -> tag = "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> tag = "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> tag = "RESULT_IO_EXCEPTION"
            8 -> tag = "RESULT_PARSE_EXCEPTION"
            10 -> tag = "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> tag = "RESULT_DELETE_SKIP_FILE_SUCCESS"
        }
        if (!(result == 6 || result == 7 || result == 8)) {
            Log.d("ProfileInstaller", tag)
        } else {
            Log.e("ProfileInstaller", tag, data as Throwable?)
        }
        (target as ProfileInstallReceiver).setResultCode(result)
    }

    override fun visitTypeAlias(getter: PropertyGetterSymbol, data: Any?): Any? {
        return visitTypeDescriptor(getter, data)
    }

    /**
     * Works only when the insets differ from those stored in u; equal insets are returned
     * untouched with no relayout. The stored flag is true when d() is positive. The layout skips
     * drawing only when the flag is false and it has no background.
     */
    override fun applyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        var current = insets
        val coordinatorLayout = target as CoordinatorLayout
        if (!Objects.equals(coordinatorLayout.u, current)) {
            coordinatorLayout.u = current
            val drawStatusBar = current.d() > 0
            coordinatorLayout.v_3 = drawStatusBar
            coordinatorLayout.setWillNotDraw(!drawStatusBar && coordinatorLayout.background == null)
            // When a.j() is false, the insets are passed child by child to the behavior of each
            // fitsSystemWindows child. Each behavior may return new insets for the next child. The
            // walk stops early once a.j() turns true, and the last insets are what the method
            // returns.
            if (!current.a.j()) {
                val childCount = coordinatorLayout.childCount
                for (i in 0 until childCount) {
                    val childAt = coordinatorLayout.getChildAt(i)
                    if (childAt.fitsSystemWindows) {
                        val behavior = (childAt.layoutParams as CoordinatorLayout.LayoutParams).a
                        if (behavior != null) {
                            current = behavior.onApplyWindowInsets(coordinatorLayout, childAt, current)
                            if (current.a.j()) {
                                break
                            }
                        }
                    }
                }
            }
            coordinatorLayout.requestLayout()
        }
        return current
    }

    override fun visitAnnotation(fragment: PackageFragmentSymbol?, data: Any?): Any? {
        return null
    }

    override fun withType(type: TypeSymbol): DescriptorCopier {
        return this
    }

    override fun visitTypeParameter(parameter: TypeParameterSymbol?, data: Any?): Any? {
        return null
    }

    override fun withName(name: Identifier): DescriptorCopier {
        return this
    }

    /**
     * Counts the dispatch and extension receivers, from 0 to 2, and picks the matching reference
     * class, using the mutable family for var properties. For example, a var extension property
     * declared inside a class has both receivers, so it becomes MutablePropertyRef2.
     */
    override fun visitPropertyDescriptor(descriptor: PropertySymbol, data: Any?): Any? {
        val receivers = (if (descriptor.getDispatchReceiver() != null) 1 else 0) +
                (if (descriptor.getExtensionReceiver() != null) 1 else 0)
        val isVar = descriptor.isVar()
        val container = target as CallableContainer
        if (isVar) {
            when (receivers) {
                0 -> return MutablePropertyRef0(container, descriptor)
                1 -> return MutablePropertyRef1(container, descriptor)
                2 -> return MutablePropertyRef2(container, descriptor)
            }
        } else {
            when (receivers) {
                0 -> return PropertyRef0(container, descriptor)
                1 -> return PropertyRef1(container, descriptor)
                2 -> return PropertyRef2(container, descriptor)
            }
        }
        throw ReflectionError("Unsupported property: $descriptor", 3)
    }

    override fun withSource(receiver: ReceiverSymbol?): DescriptorCopier {
        return this
    }

    /**
     * Looks up the extension by message type and field number and passes the result to b_2.z. The
     * lookup may return null when nothing is registered.
     */
    override fun clearMapEntry(extensions: FullExtensionTable, type: MessageSchema, number: Int) {
        val key = SchemaNumberKey(type, number)
        b_2.z(extensions.byNumber[key])
    }

    /**
     * Always throws IllegalArgumentException naming the builder's class. The same holds for
     * getMapEntries, failMapField and failMapFieldsFor.
     */
    override fun throwMapFieldError(builder: GeneratedBuilder, value: Any?) {
        val number = (target as FieldInfo).proto.number
        throw IllegalArgumentException("No map fields found in " + builder.javaClass.name)
    }

    override fun visitConstant(value: Any?, module: ModuleSymbol?): Any? {
        return null
    }

    /**
     * Requires a parameterized type whose first argument is a concrete class. For example,
     * EnumSet<Color> yields an empty set of Color. A raw EnumSet, a wildcard or a type variable
     * raises JsonIoFailure.
     */
    override fun createEmptyEnumSet(): Any {
        val type = target as Type
        if (type !is ParameterizedType) {
            throw JsonIoFailure("Invalid EnumSet type: " + type.toString())
        }
        val elementType = type.actualTypeArguments[0]
        if (elementType !is Class<*>) {
            throw JsonIoFailure("Invalid EnumSet type: " + type.toString())
        }
        // The element type is erased at runtime; any enum type satisfies the compiler here.
        return EnumSet.noneOf(elementType as Class<TimeUnit>)
    }

    override fun withInline(): DescriptorCopier {
        return this
    }

    override fun withNullability(): DescriptorCopier {
        return this
    }

    /**
     * Returns 2 for fields that report needing a UTF-8 check and 1 for all others.
     */
    override fun fieldPresence(field: FieldInfo): Int {
        if (field.needsUtf8Check()) {
            return 2
        }
        return 1
    }

    /**
     * failMapField throws IllegalArgumentException, so the list created here is discarded.
     */
    override fun failNoMapFields(message: GeneratedMessageV3): Any? {
        ArrayList<Any?>()
        failMapField(message)
        throw NullPointerException()
    }

    /**
     * Map fields here offer no nested builders, and hasMessageField and hasMapField refuse
     * field-presence checks in the same way.
     */
    override fun nestedBuilder(builder: GeneratedBuilder?): BuilderBase {
        throw UnsupportedOperationException("Nested builder not supported for map fields.")
    }

    override fun hasMessageField(message: GeneratedMessageV3?): Boolean {
        throw UnsupportedOperationException("hasField() is not supported for repeated fields.")
    }

    /**
     * Refreshes, with false, only when updateTypeface reports a change, which avoids a redundant
     * refresh.
     */
    override fun setTypeface(typeface: Typeface?) {
        val styledText = target as StyledText
        if (styledText.updateTypeface(typeface)) {
            styledText.refresh(false)
        }
    }

    override fun build(): FunctionSymbol {
        return target as CopiedFunction
    }

    /**
     * Only a true value acts; false does nothing. The value first enables the shared client and
     * installs a new sender. Then every event buffered while the client was unready is passed to
     * the sender's K in queue order. The queue is cleared afterward so the same events are not
     * sent again.
     */
    override fun onResult(value: Any?) {
        if (value as Boolean) {
            val pendingInit = target as PendingInit
            val config = pendingInit.config as ClientConfig
            val context = pendingInit.context as Context
            val client = EventClient.getInstance(context, config)
            val sender = v_2(context)
            client.enabled = true
            client.sender = sender
            val buffer = client.pending as EventBuffer
            if (!(buffer.queue as LinkedBlockingQueue<*>).isEmpty()) {
                val eventQueue = buffer.queue as LinkedBlockingQueue<Event>
                for (event in eventQueue) {
                    (client.sender as v_2).K(event)
                }
                eventQueue.clear()
            }
        }
    }

    /**
     * Same lookup and builder swap as mergeField, but the value is read as a length-delimited
     * message with readMessage rather than as a group keyed by field number.
     */
    override fun writeMessage(input: ProtoInput, extensions: ExtensionTable, field: FieldInfo) {
        if (field.isRepeated()) {
            throw NullPointerException()
        }
        val fieldSet = target as FieldSetBuilder
        if (!fieldSet.hasField(field)) {
            throw NullPointerException()
        }
        val current = (fieldSet.values as SortedFieldMap).get(field)
        val builder: ProtoBuilder
        if (current is ProtoBuilder) {
            builder = current
        } else {
            builder = (current as ProtoMessage).toBuilder()
            fieldSet.setField(field, builder)
        }
        input.readMessage(builder, extensions)
    }

    override fun noOp() {
    }

    override fun withOwner(owner: DeclarationSymbol): DescriptorCopier {
        return this
    }

    /**
     * Passes false to cancel, so a task already running is not interrupted. A kind of 4 makes
     * toString show the future.
     */
    override fun dispose() {
        (target as Future<*>).cancel(false)
    }

    override fun getMapEntries(builder: GeneratedBuilder): Any? {
        ArrayList<Any?>()
        val number = (target as FieldInfo).proto.number
        throw IllegalArgumentException("No map fields found in " + builder.javaClass.name)
    }

    /**
     * Replaces the field's value, where copyData appends to a repeated field. It returns this for
     * chaining.
     */
    override fun putMapField(value: Any?, field: FieldInfo): FieldTarget {
        (target as FieldSetBuilder).setField(field, value)
        return this
    }

    override fun hasMapField(builder: GeneratedBuilder?): Boolean {
        throw UnsupportedOperationException("hasField() is not supported for repeated fields.")
    }

    override fun withFlags(): DescriptorCopier {
        return this
    }

    override fun withVariance(): DescriptorCopier {
        return this
    }

    /**
     * A missing "en" key is only logged, and the map is still built. The t and ts entries are
     * written into the shared map and stay there. The returned value is a copy, so later
     * putEventField calls do not change it. For example, after setEventId("open") the result is
     * {en=open, t=ev, ts=<current millis>}.
     */
    fun buildEventMap(): HashMap<Any?, Any?> {
        val hashMap = target as HashMap<Any?, Any?>
        val containsKey = "en" in hashMap
        if (!containsKey) {
            LogWriter.error("Failure to build Log : Event name cannot be null")
        }
        putEventField("t", "ev")
        putEventField("ts", System.currentTimeMillis().toString())
        return HashMap<Any?, Any?>(hashMap)
    }

    /**
     * Acts only when e(view) accepts the view. The view is then moved off by its full width and
     * hidden with alpha 0. A direction of 0 in right-to-left layout, or 1 in left-to-right, moves
     * it left. For example, a 300-pixel view in left-to-right layout with direction 1 is offset by
     * -300. The handler is notified and true is returned; otherwise the method returns false.
     */
    override fun onSwipeDismiss(view: View): Boolean {
        val swipeDismissBehavior = target as SwipeDismissBehavior<*>
        if (swipeDismissBehavior.e(view)) {
            val rtl = view.layoutDirection == 1
            val swipeDirection = swipeDismissBehavior.e
            val width =
                if ((swipeDirection == 0 && rtl) || (swipeDirection == 1 && !rtl)) {
                    -view.width
                } else {
                    view.width
                }
            view.offsetLeftAndRight(width)
            view.alpha = 0.0f
            val listener = swipeDismissBehavior.b
            if (listener != null) {
                (listener as DismissHandler).onDismiss(view)
            }
            return true
        }
        return false
    }

    /**
     * Each section is prepared before its lookup. Strings, methods and fields are keyed by the
     * constant itself, while types are keyed by constant.type. A supported constant that is
     * missing throws IllegalArgumentException. Null or any other constant kind returns -1 instead.
     */
    fun lookupConstantIndex(constant: Constant?): Int {
        val dexOutput = target as DexOutput
        val entry: IndexedEntry?
        when (constant) {
            is StringConstant -> {
                val strings = dexOutput.strings
                strings.ensurePrepared()
                entry = (strings.items as TreeMap<Any?, Any?>)[constant] as IndexedEntry?
                if (entry == null) {
                    throw IllegalArgumentException("not found")
                }
            }

            is TypeConstant -> {
                val types = dexOutput.types
                types.ensurePrepared()
                entry = (types.items as TreeMap<Any?, Any?>)[constant.type] as IndexedEntry?
                if (entry == null) {
                    throw IllegalArgumentException("not found: $constant")
                }
            }

            is MethodRefConstant -> {
                val methods = dexOutput.methods
                methods.ensurePrepared()
                entry = methods.items[constant] as IndexedEntry?
                if (entry == null) {
                    throw IllegalArgumentException("not found")
                }
            }

            is FieldRefConstant -> {
                val fields = dexOutput.fields
                fields.ensurePrepared()
                entry = fields.items[constant] as IndexedEntry?
                if (entry == null) {
                    throw IllegalArgumentException("not found")
                }
            }

            else -> entry = null
        }
        return if (entry == null) -1 else entry.index()
    }

    /**
     * Always reports 2, whatever the field.
     */
    override fun getWireType(): Int {
        return 2
    }

    fun failMapField(message: GeneratedMessageV3) {
        val number = (target as FieldInfo).proto.number
        throw IllegalArgumentException("No map fields found in " + message.javaClass.name)
    }

    override fun visitClassLiteral(view: PackageViewSymbol?, data: Any?): Any? {
        return null
    }

    /**
     * Walks the CharNode trie in target one character at a time, indexing children by char code.
     * With ignoreCase, the lowercase child is tried only when the exact child is missing; a
     * missing child returns an empty list. For example, "Ab" on a trie with only 'a' under the
     * root misses code 65, finds 97, then continues with 'b'. The stop predicate ends the walk
     * early and returns the values at the node reached. When start equals end on a non-empty
     * sequence, the root's values are returned.
     */
    fun search(
        sequence: CharSequence,
        start: Int = 0,
        end: Int = sequence.length,
        ignoreCase: Boolean = false,
        stop: (Char, Int) -> Boolean
    ): List<*> {
        // This check uses the whole sequence length, not the start-to-end range.
        if (sequence.length == 0) {
            throw IllegalArgumentException("Couldn't search in char tree for empty string")
        }
        var node = target as CharNode
        var index = start
        while (index < end) {
            val char = sequence[index]
            if (stop(char, char.code)) {
                break
            }
            val children = node.children
            node = children[char.code]
                ?: (if (ignoreCase) children[char.lowercaseChar().code] else null)
                ?: return emptyList<Any?>()
            index++
        }
        return node.values
    }

    override fun visitEmpty(parameter: ValueParameterSymbol?, data: Any?): Any? {
        return null
    }

    /**
     * Only notifies the ObservedBuilder of a change; nothing is buffered here.
     */
    override fun flushBuffer() {
        (target as ObservedBuilder).notifyChanged()
    }

    fun putEventField(key: String?, value: String?) {
        (target as HashMap<String?, String?>).put(key, value)
    }

    override fun withAnnotations(additionalAnnotations: AnnotationSet): DescriptorCopier {
        return this
    }

    /**
     * An empty or null id is logged but still stored under "en". The key then exists, so
     * buildEventMap's presence check passes even for a null id.
     */
    fun setEventId(id: String?) {
        if (TextUtils.isEmpty(id)) {
            LogWriter.error("Failure to build Log : Event id cannot be null")
        }
        putEventField("en", id)
    }

    override fun failMapFieldsFor(builder: GeneratedBuilder, value: Any?) {
        val number = (target as FieldInfo).proto.number
        throw IllegalArgumentException("No map fields found in " + builder.javaClass.name)
    }

    /**
     * Empty or null names are skipped, so "pn" is left out of the map entirely.
     */
    fun setPackageName(packageName: String?) {
        if (!TextUtils.isEmpty(packageName)) {
            putEventField("pn", packageName)
        }
    }

    override fun visitTypeParameterRef(classSymbol: ClassSymbol?, data: Any?): Any? {
        return null
    }

    override fun newBuilder(): BuilderBase {
        throw NullPointerException()
    }

    override fun withSuperTypes(list: List<*>?): DescriptorCopier {
        return this
    }

    /**
     * Keeps supertype order. A supertype whose original declaration is not a class, such as a type
     * parameter, is skipped. Otherwise the mapper's class is preferred, and the original class is
     * used when the mapper returns null.
     */
    override fun collectSupertypes(node: Any?): Iterable<ClassSymbol> {
        val classSymbol = node as ClassSymbol
        val mapper = target as ClassMapper
        val supertypes = classSymbol.getTypeConstructor().getSupertypes()
        val list = ArrayList<ClassSymbol>()
        for (supertype: TypeSymbol in supertypes) {
            val declaration = supertype.getConstructor().getDeclarationDescriptor()
            val original = declaration?.getOriginal()
            val superClass = if (original is ClassSymbol) original else null
            var mapped: ClassSymbol? = null
            if (superClass != null) {
                mapped = mapper.mapClass(superClass)
                if (mapped == null) {
                    mapped = superClass
                }
            }
            if (mapped != null) {
                list.add(mapped)
            }
        }
        return list
    }

    override fun visitConstructor(constructor: ConstructorSymbol, data: Any?): Any? {
        return visitTypeDescriptor(constructor, data)
    }

    override fun size(): Int {
        return (target as ByteString).size()
    }

    override fun withSetter(receiver: ReceiverParameterSymbol?): DescriptorCopier {
        return this
    }

    override fun toString(): String {
        // Kind 4 is treated as a future handle. Any other kind uses the default object text.
        return if (kind == 4) "DisposableFutureHandle[" + (target as Future<*>) + "]" else super.toString()
    }

    override fun visitTypeProjection(script: ScriptSymbol?, data: Any?): Any? {
        return null
    }

    /**
     * Sets the shared flag when the annotation matches the known marker and never clears it. It
     * returns null, so the annotation's arguments are never visited.
     */
    override fun markIfMatches(classId: ClassIdentifier?, source: SourceElementRef?): ArgumentVisitor? {
        if (classId == KnownAnnotations.marker) {
            (target as Ref.BooleanRef).element = true
        }
        return null
    }

    override fun visitVararg(setter: PropertySetterSymbol, data: Any?): Any? {
        return visitTypeDescriptor(setter, data)
    }

    override fun withFinal(): DescriptorCopier {
        return this
    }

    override fun withVisibility(visibility: JvmVisibility): DescriptorCopier {
        return this
    }

    override fun withOpen(): DescriptorCopier {
        return this
    }
}
