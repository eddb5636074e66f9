/*
 * Indexes a list counting back from its end.
 */
package com.samsung.android.ocr;

import java.util.List;

/**
 * List helpers.
 */
public class ListUtil {
    /**
     * The element position counts from the end: 1 is the last.
     */
    public static Object getFromEnd(int position, List<?> list) {
        // With size 5, position 1 reads index 4 and position 5 reads index 0. Position 0 or 6
        // falls outside the list and throws IndexOutOfBoundsException.
        return list.get(list.size() - position);
    }
}
