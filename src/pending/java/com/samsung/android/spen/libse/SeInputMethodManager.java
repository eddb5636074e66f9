/*
 * Wraps an InputMethodManager and passes both queries to its sem-prefixed methods. The constructor
 * stores the manager as given, so a null manager makes either query throw.
 */
package com.samsung.android.spen.libse;

import android.view.inputmethod.InputMethodManager;

import com.samsung.android.spen.libinterface.InputMethodManagerInterface;

public class SeInputMethodManager implements InputMethodManagerInterface {

    InputMethodManager mInstance = null;
    
    public SeInputMethodManager(InputMethodManager imm) {
        mInstance = imm;
    }
    
    @Override
    public boolean isAccessoryKeyboardState() throws Exception {
        return mInstance.semIsAccessoryKeyboard();
    }

    @Override
    public boolean isInputMethodShown() throws Exception {
        return mInstance.semIsInputMethodShown();
    }

}
