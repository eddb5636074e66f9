/*
 * Precondition helpers that throw SearchException when a check fails.
 */
package com.samsung.android.app.sdk.deepsky.contract.search

class Validate {
    companion object {
        @JvmStatic
        inline fun checkTrue(value: Boolean, lazyMessage: () -> Any) {
            if (!value) {
                // The message lambda runs only on failure.
                val message = lazyMessage()
                // Any message object is converted with toString.
                throw SearchException(message.toString())
            }
        }

        @JvmStatic
        inline fun <T : Any> notNull(value: T?, lazyMessage: () -> Any): T {
            if (value == null) {
                val message = lazyMessage()
                throw SearchException(message.toString())
            }
            // After the null check, value is smart-cast to non-null T.
            return value
        }
    }
}
