// Stand-in for the vendor clipboard's text clip: holds the text.
package com.samsung.android.content.clipboard.data;

public class SemTextClipData {
    private CharSequence mText;

    public void setText(CharSequence text) {
        mText = text;
    }

    public CharSequence getText() {
        return mText;
    }
}
