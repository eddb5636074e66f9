package com.samsung.android.aidrawing.common.reflctions

import com.samsung.android.aidrawing.common.logging.Logger

/**
 * Base of the reflective wrappers: looks the hidden platform class up by the name a subclass
 * gives and calls its methods. Every call returns null when the class or method is missing.
 */
abstract class AbstractBaseReflection {
    private val log = Logger.getLogger(AbstractBaseReflection::class.java)

    private val baseClass: Class<*>? by lazy {
        try {
            Class.forName(getBaseClassName())
        } catch (e: ClassNotFoundException) {
            log.error("class not found : ${getBaseClassName()}")
            null
        }
    }

    abstract fun getBaseClassName(): String

    protected fun invokeStaticMethod(name: String, parameterTypes: Array<Class<*>?>, args: Array<Any?>): Any? {
        return invoke(null, name, parameterTypes, args)
    }

    protected fun invokeNormalMethod(
        instance: Any?,
        name: String,
        parameterTypes: Array<Class<*>?> = emptyArray(),
        args: Array<Any?> = emptyArray()
    ): Any? {
        if (instance == null) {
            return null
        }
        return invoke(instance, name, parameterTypes, args)
    }

    private fun invoke(instance: Any?, name: String, parameterTypes: Array<Class<*>?>, args: Array<Any?>): Any? {
        val klass = baseClass ?: return null
        return try {
            klass.getDeclaredMethod(name, *parameterTypes).apply { isAccessible = true }.invoke(instance, *args)
        } catch (e: ReflectiveOperationException) {
            log.error("$name failed : $e")
            null
        }
    }
}
