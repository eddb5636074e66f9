/*
 * Bundles many unrelated one-argument callbacks into one Function1 object, and an integer case
 * index fixed at construction picks which one invoke runs. Each branch casts two untyped captured
 * values back to the types it expects. Branches cover lookup of members and classes by name,
 * top-level class resolution with a class-loading fallback, choosing qualifiers by index, a
 * type-annotation test, HTTP header and TLS setup, log output, and completion callbacks that pass
 * on an error or release something. A constructor must put each value in the slot its branch
 * reads, because a mismatch only shows up as a ClassCastException when invoke runs.
 */
package app.lambda

import app.android.FrameHolder
import app.annotated.AnnotationElement
import app.annotations.PointBoundsUtil
import app.builtins.BuiltinTypes
import app.builtins.StandardFqNames
import app.classfactory.ClassMetaUtils
import app.classfinder.ClassMetaData
import app.classloading.ClassLoaderUtils
import app.content.HeaderSource
import app.context.HttpRequestBuilder
import app.descriptors.FunctionDescriptorImpl
import app.descriptors.LazyClassDescriptor
import app.descriptorutil.PackageIdFactory
import app.deserialization.ResolverHolder2
import app.deserialized.ClassHolder
import app.deserialized.DeferredHolder
import app.enhancement.QualifierExtractor
import app.enhancement.QualifierIndex
import app.enhancement.TypeHolder
import app.enhancement.TypeQualifiers
import app.enums.LazyHolder
import app.functions.LambdaCall
import app.header.ClassKind
import app.headers.HeaderBuilder
import app.headers.HeaderEntry
import app.logging.RequestLogger
import app.lookup.LookupResult
import app.metadata.JvmMetadataVersion
import app.model.ClassDescriptor
import app.model.FallbackValue
import app.name.ClassId
import app.name.Name
import app.network.SocketHolder
import app.proto.EnumEntryProto
import app.qualifiers.AnnotationArguments
import app.qualifiers.ApplicabilityType
import app.reflectjava.ClassIdUtils
import app.reflectjava.ClassObject
import app.reflectjava.FieldObject
import app.resolver.ResolverHolder
import app.storage.LazyMember
import app.storage.LockBasedStorage
import app.synthetic.ResolverSource
import app.tls.TlsConfig
import app.types.TypeImpl
import app.util.TaggedHolder
import io.ktor.client.engine.cio.p_2
import io.ktor.utils.io.E
import io.ktor.utils.io.F_2
import io.ktor.utils.io.M_2
import kotlinx.coroutines.sync.d_2
import kotlinx.coroutines.sync.h_2
import java.nio.ByteBuffer
import java.nio.channels.ReadableByteChannel
import javax.net.ssl.X509TrustManager
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

/**
 * Every constructor passes arity 1 to Lambda, matching the single parameter of invoke.
 */
class SwitchLambda : Lambda<Any?>, Function1<Any?, Any?> {
    /**
     * Cases 0 through 14 have their own branches, and any other value, negative ones included,
     * runs the final branch, which removes a Runnable from a handler.
     */
    @JvmField
    val caseIndex: Int
    /**
     * What capture1 and capture2 hold depends on caseIndex; for example, case 1 reads the request
     * builder from capture1 and the filter from capture2.
     */
    @JvmField
    val capture1: Any?
    @JvmField
    val capture2: Any?

    constructor(caseIndex: Int, capture1: Any?, capture2: Any?) : super(1) {
        this.caseIndex = caseIndex
        this.capture1 = capture1
        this.capture2 = capture2
    }

    /**
     * The filter goes into capture2 and the builder into capture1, the reverse of the parameter
     * order, because that is how case 1 reads them.
     */
    constructor(filter: HoverEventFilter, builder: HttpRequestBuilder) : super(1) {
        this.caseIndex = 1
        this.capture2 = filter
        this.capture1 = builder
    }

    /**
     * capture2 stays null, so case 11 calls b on the channel with a null argument.
     */
    constructor(channel: h_2) : super(1) {
        this.caseIndex = 11
        this.capture1 = channel
        this.capture2 = null
    }

    override fun invoke(p1: Any?): Any? {
        when (caseIndex) {
            // If the captured descriptor has the requested name, a one-element list of it is
            // returned; otherwise the filter's own members with that name come first, followed by
            // those from supertypes.
            0 -> {
                val name = p1 as Name
                val properties = capture1 as FunctionDescriptorImpl
                val filter = capture2 as HoverEventFilter
                return if (properties.getName() == name) {
                    listOf(properties)
                } else {
                    HoverEventFilter.membersByName(filter, name) + HoverEventFilter.supertypeMembersByName(filter, name)
                }
            }
            // Nested class names, then generated names, then enum entry fields are checked in that
            // order, and the first set that contains the name decides the path.
            1 -> {
                val name = p1 as Name
                val filter = capture2 as HoverEventFilter
                val context = capture1 as HttpRequestBuilder
                val owner = filter.ownerDescriptor
                if (name in (filter.nestedClassNames.invoke() as Set<*>)) {
                    val finder = (context.components as ResolverHolder).classFinder
                    // The owner must have a class id, or the non-null assertion throws a
                    // NullPointerException.
                    val ownerId = PackageIdFactory.classIdOf(owner)!!
                    val nestedId = ownerId.createNestedClassId(name)

                    val packageFqName = nestedId.packageFqName()
                    // Builds the JVM binary name: package a.b with relative name Outer.Inner gives
                    // "a.b.Outer$Inner", while the root package gives just "Outer$Inner".
                    var className: String = nestedId.relativeClassName().asString().replace('.', '$')
                    if (!packageFqName.isRoot()) {
                        className = packageFqName.asString() + "." + className
                    }
                    // A class that cannot be loaded yields null here, so the branch returns null
                    // rather than throwing.
                    val loaded = ClassLoaderUtils.tryLoadClass(finder.classLoader, className)
                    val classObject: ClassObject? = if (loaded == null) {
                        null
                    } else {
                        ClassObject(loaded)
                    }
                    return if (classObject != null) {
                        ClassDescriptorImpl(context, owner, classObject, null)
                    } else {
                        null
                    }
                } else if (name in (filter.generatedClassNames.invoke() as Set<*>)) {
                    val provider = (context.components as ResolverHolder).syntheticProvider as ResolverSource
                    // The provider adds descriptors to this list: zero results give null, one
                    // gives that descriptor, and two or more throw an IllegalStateException that
                    // lists them.
                    val generated = buildList<ClassDescriptor> {
                        provider.generateNestedClass(context, owner, name, this)
                    }
                    val count = generated.size
                    return if (count != 0) {
                        if (count != 1) {
                            throw IllegalStateException(("Multiple classes with same name are generated: " + generated).toString())
                        }
                        generated.single()
                    } else {
                        null
                    }
                } else {
                    // A name that is missing from the enum entry map as well ends the lookup with
                    // null.
                    val field = (filter.enumEntryFields.invoke() as Map<*, *>)[name] as FieldObject?
                    if (field == null) {
                        return null
                    }
                    val storage = (context.components as ResolverHolder).storageManager
                    // The entry's member scope comes from MemberScopeLambda case 2 and is wrapped
                    // in a LazyMember; the cast to LockBasedStorage throws if the storage manager
                    // is of another type.
                    val scopeLambda = MemberScopeLambda(filter, 2)

                    val lockBased = storage as LockBasedStorage
                    val memberNames = LazyMember(lockBased, scopeLambda)
                    val components = context.components as ResolverHolder
                    val annotations = PointBoundsUtil.resolveAnnotations(context, field)
                    val source = components.sourceElementFactory.source(field)
                    return LazyClassDescriptor.create(components.storageManager, filter.ownerDescriptor, name, memberNames, annotations, source)
                }
            }
            // Tries Kotlin metadata first, by the request's class object or else by class id. If
            // nothing resolves, it loads the class directly and accepts it only when it sits right
            // in the owner package.
            2 -> {
                val classRequest = p1 as ClassRequest

                val resolveContext = capture1 as ResolveContext
                val classId = ClassId(resolveContext.ownerPackage.fqName, classRequest.name)

                val context = capture2 as HttpRequestBuilder

                val outerContext = resolveContext.context

                var classObject = classRequest.classObject

                val found: TaggedHolder?
                if (classObject != null) {
                    val finder = (context.components as ResolverHolder).kotlinClassFinder
                    // 访问配置，组件需已初始化
                    (outerContext.components as ResolverHolder).deserializedResolver.components().configuration
                    val loaded = ClassLoaderUtils.tryLoadClass(finder.classLoader as ClassLoader, classObject.fqName().asString())
                    found = if (loaded == null) {
                        null
                    } else {
                        val metaData = ClassMetaUtils.create(loaded)
                        if (metaData != null) {
                            TaggedHolder(18, metaData)
                        } else {
                            null
                        }
                    }
                } else {
                    val finder = (context.components as ResolverHolder).kotlinClassFinder
                    // 访问配置，组件需已初始化
                    (outerContext.components as ResolverHolder).deserializedResolver.components().configuration
                    found = finder.findKotlinClass(classId, JvmMetadataVersion.INSTANCE)
                }

                // Only the holder's value is used; anything other than ClassMetaData or null fails
                // the cast.
                val metaData = found?.value as ClassMetaData?

                val metaClassId = if (metaData != null) ClassIdUtils.classIdOf(metaData.klass) else null
                // 嵌套类和局部类不在此处解析
                if (metaClassId != null && (!metaClassId.relativeName.parent().isRoot() || metaClassId.isLocal)) {
                    return null
                }
                // The result stays not-found unless metadata exists. A CLASS kind that
                // deserializes becomes a resolved descriptor, and any other kind becomes the
                // synthetic marker, which returns null and skips the fallback.
                var result: LookupResult = NotFoundMarker
                if (metaData != null) {
                    if ((metaData.header.kind as ClassKind) == ClassKind.CLASS) {
                        val resolver = (outerContext.components as ResolverHolder).deserializedResolver
                        val classData = resolver.readClassData(metaData)
                        // If the class data cannot be read or deserialization gives null, the
                        // result stays not-found, so the class-loading fallback below still runs.
                        val descriptor = if (classData == null) {
                            null
                        } else {
                            val components = resolver.components()
                            val dataClassId = ClassIdUtils.classIdOf(metaData.klass)
                            components.classDeserializer.deserializeClass(dataClassId, classData)
                        }
                        if (descriptor != null) {
                            result = ResolvedDescriptor(descriptor)
                        }
                    } else {
                        result = SyntheticMarker
                    }
                }

                return if (result is ResolvedDescriptor) {
                    // 已经被解析
                    result.descriptor
                } else if (result is SyntheticMarker) {
                    null
                } else {
                    if (result !is NotFoundMarker) {
                        throw NoWhenBranchMatchedException()
                    }
                    // A request without a class object gets one by loading the binary name, built
                    // the same way as in case 1.
                    if (classObject == null) {
                        // 创建缺失的类加载
                        val finder = (context.components as ResolverHolder).classFinder
                        val packageFqName = classId.packageFqName()
                        val relativeName = classId.relativeClassName().asString().replace('.', '$')
                        val className = if (!packageFqName.isRoot()) packageFqName.asString() + "." + relativeName else relativeName
                        val loaded = ClassLoaderUtils.tryLoadClass(finder.classLoader, className)
                        classObject = if (loaded != null) ClassObject(loaded) else null
                    }
                    if (classObject != null) {
                        val fqName = classObject.fqName()
                        // Only a direct child of the owner package is accepted: for package a.b,
                        // a.b.Foo passes but a.b.c.Foo and a.Foo do not.
                        if (fqName != null && !fqName.isRoot()) {
                            val ownerPackage = resolveContext.ownerPackage
                            if (fqName.parent() == ownerPackage.fqName) {
                                return ClassDescriptorImpl(context, ownerPackage, classObject, null)
                            }
                        }
                    }
                    null
                }
            }
            // An entry in the index's byIndex map wins, then the captured array within 0..size-1,
            // then NONE. With no map entry and a 3-element array, index 2 returns all[2], while 3
            // or -1 returns NONE.
            3 -> {
                val index = (p1 as Number).toInt()
                val qualifierIndex = capture1 as QualifierIndex?
                if (qualifierIndex != null) {
                    val byIndex = qualifierIndex.byIndex
                    if (byIndex != null) {
                        val qualifiers = (byIndex as Map<*, *>)[index] as TypeQualifiers?
                        if (qualifiers != null) {
                            return qualifiers
                        }
                    }
                }
                if (0 <= index) {
                    val all = capture2 as Array<TypeQualifiers>
                    if (index <= all.size - 1) {
                        return all[index]
                    }
                }
                return TypeQualifiers.NONE
            }
            // A marked annotation is accepted at once, and so is any MarkedAnnotation when
            // applicability is type parameter bounds. Otherwise the type must exist and its
            // classifier must be primitive, and a non-empty Target must list "TYPE".
            4 -> {
                val type = (capture2 as TypeHolder).type
                val extractor = capture1 as QualifierExtractor
                val annotation = p1 as AnnotationElement

                if (annotation is MarkedAnnotation) {
                    if (annotation.isMarked) {
                        return true
                    }
                    if ((extractor.applicability as ApplicabilityType) == ApplicabilityType.TYPE_PARAMETER_BOUNDS) {
                        return true
                    }
                }
                if (type != null) {
                    val kotlinType = type as TypeImpl
                    val classifier = kotlinType.typeConstructor().declarationDescriptor()
                    if (classifier == null || BuiltinTypes.primitiveTypeOf(classifier) == null) {
                        return false
                    }

                    val target = AnnotationArguments.findAnnotation(annotation, StandardFqNames.TARGET)
                    if (target != null) {
                        val names = AnnotationArguments.enumValueNames(target, false)
                        if (names.isNotEmpty()) {
                            // 只要有一个值为 TYPE 即成立
                            for (value in names) {
                                if (value == "TYPE") {
                                    return true
                                }
                            }
                            // A non-empty Target without TYPE rejects here; a missing Target, an
                            // empty value list, or a null type also ends in false below.
                            return false
                        }
                    }
                }
                return false
            }
            // The optional listener runs before the required callback with the same argument, and
            // a null capture2 fails its cast.
            5 -> {
                val kotlinListener = capture1 as Function1<Any?, Any?>?
                kotlinListener?.invoke(p1)

                val andCallRef = capture2 as Function1<Any?, Any?>
                andCallRef.invoke(p1)
                return Unit
            }
            // The captured entry is appended before the source's headers; there is no return here,
            // so execution falls through to return Unit.
            6 -> {
                val builder = p1 as HeaderBuilder
                builder.appendAll(capture1 as HeaderEntry)
                builder.appendAll((capture2 as HeaderSource).headers())
            }
            // The error argument is never read; the captured text is trimmed, appended to the
            // logger's buffer with a newline, and then flushed.
            7 -> {
                val error = p1 as Throwable?
                val message = (capture2 as StringBuilder).toString()
                val logger = capture1 as RequestLogger
                val s = message.trim().toString()
                logger.buffer.append(s).append('\n')
                logger.flush()
                return Unit
            }
            // Fills the TLS config from the default one, adding the default certificates to any
            // already present rather than replacing them.
            8 -> {
                val tls = p1 as TlsConfig
                val config = (capture1 as p_2).i

                val default = config.b
                tls.certificates.addAll(default.certificates)
                tls.random = default.random
                tls.cipherSuites = default.cipherSuites
                val serverName = default.serverName
                tls.serverName = serverName

                val key = default.trustManager
                // A trust manager that is not an X509TrustManager throws an IllegalStateException;
                // a null one passes and is copied as null.
                if (key != null && (key !is X509TrustManager)) {
                    throw IllegalStateException("Failed to set [trustManager]: $key. Only [X509TrustManager] supported.".toString())
                }
                tls.trustManager = key
                // This overwrites the server name set above, falling back to the socket address's
                // host name when the default config has none.
                tls.serverName = serverName ?: ((capture2 as SocketHolder).address.hostName)
                return Unit
            }
            // A name found in the holder's map yields a lazy descriptor that shares the holder's
            // member names and defers annotations through LambdaCall case 8; a name not found
            // returns null.
            9 -> {
                val name = p1 as Name
                val holder = capture1 as LazyHolder
                val proto = (holder.entriesByName as LinkedHashMap<*, *>)[name] as EnumEntryProto?
                if (proto != null) {
                    val owner = capture2 as ClassHolder
                    val storage = (owner.context.components as ResolverHolder2).storageManager
                    val memberNames = holder.memberNames
                    val lambda = LambdaCall(8, owner, proto)
                    return LazyClassDescriptor
                        .create(storage, owner, name, memberNames as LazyMember, DeferredHolder(storage, lambda), FallbackValue.EMPTY)
                }
                return null
            }

            // The error argument is not read; b is called on capture1 with the h value taken from
            // capture2.
            10 -> {
                val error = p1 as Throwable?
                val waiter = capture2 as d_2
                val owner = waiter.h
                val mutex = capture1 as h_2
                mutex.b(owner)
            }
            // Makes the same call as case 10 but passes capture2 itself, which is null when built
            // by the single-argument constructor.
            11 -> {
                val error = p1 as Throwable?
                val mutex = capture1 as h_2
                mutex.b(capture2)
            }
            // The byte count goes into the shared IntRef so the caller can read it after invoke
            // returns; a ReadableByteChannel reports -1 at end of stream.
            12 -> {
                val buffer = p1 as ByteBuffer
                val read: Int = (capture2 as ReadableByteChannel).read(buffer)
                val counter = capture1 as Ref.IntRef
                counter.element = read
            }
            // A non-null error goes to b on capture1 and then on capture2, and a null error does
            // nothing.
            13 -> {
                val error = p1 as Throwable?
                if (error != null) {
                    val first = capture1 as M_2
                    first.b(error)
                    val second = capture2 as M_2
                    second.b(error)
                }
                return Unit
            }
            // Works like case 13, but each capture is cast to E and receives the error through m.
            14 -> {
                val error = p1 as Throwable?
                if (error != null) {
                    val first = capture1 as F_2
                    (first as E).m(error)
                    val second = capture2 as F_2
                    (second as E).m(error)
                }
                return Unit
            }
            else -> {
                // The error is ignored, and pending posts of the captured Runnable are removed
                // from the holder's handler.
                val error = p1 as Throwable?
                val frameHolder = capture1 as FrameHolder
                frameHolder.handler.removeCallbacks(capture2 as Runnable)
            }
        }
        // Cases 6, 10, 11 and 12 and the final branch have no return of their own, so they end
        // here with Unit.
        return Unit
    }
}
