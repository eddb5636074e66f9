/*
 * The single flag is named for insertion, although the callback is named onDetached.
 */
package com.samsung.android.sdk.pen.engine;

/**
 * Told when the pen is put into (true) or taken out of (false) its slot.
 */
public interface SpenPenDetachmentListener {
    void onDetached(boolean inserted);
}
