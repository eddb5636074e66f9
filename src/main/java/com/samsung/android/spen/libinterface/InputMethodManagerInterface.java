/*
 * Two boolean keyboard queries, each allowed to fail with a checked Exception.
 */
package com.samsung.android.spen.libinterface;

/**
 * The keyboard state the pen views react to.
 */
public interface InputMethodManagerInterface {
    boolean isAccessoryKeyboardState() throws Exception;

    boolean isInputMethodShown() throws Exception;
}
