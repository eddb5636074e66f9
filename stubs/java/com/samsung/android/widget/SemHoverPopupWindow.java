// Stand-in for the vendor framework's hover popup of a view (View.semGetHoverPopup); the host
// draws no hover popups, so its content is only kept.
package com.samsung.android.widget;

public class SemHoverPopupWindow {
    private CharSequence mContent;

    public void setContent(CharSequence content) {
        mContent = content;
    }
}
