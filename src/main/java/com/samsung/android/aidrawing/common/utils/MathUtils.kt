package com.samsung.android.aidrawing.common.utils

object MathUtils {
    /**
     *  Divides x by y and adds one to the quotient when there is a remainder
     */
    fun ceil(x: Int, y: Int): Int {
        // Assumes y is nonzero and both values are positive; ceil(7, 2) is 4, ceil(6, 2) is 3.
        return if (x % y == 0) {
            x / y
        } else {
            x / y + 1
        }
    }
}
