/*
 * Click listener that routes to one of two static handlers on TranslateLanguageHelperImpl
 * according to type. Each handler receives the stored helper, the stored LinearLayout and the
 * clicked view.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.translate;

import android.view.View;
import android.widget.LinearLayout;

public final class TranslateLanguageLayoutClickListener implements View.OnClickListener {
    public final int type;
    public final TranslateLanguageHelperImpl helper;
    public final LinearLayout layout;

    public TranslateLanguageLayoutClickListener(TranslateLanguageHelperImpl translateLanguageHelper, LinearLayout linearLayout, int type) {
        this.type = type;
        this.helper = translateLanguageHelper;
        this.layout = linearLayout;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                TranslateLanguageHelperImpl.a(this.helper, this.layout, view);
                return;
            // Any type other than 0 goes to e.
            default:
                TranslateLanguageHelperImpl.e(this.helper, this.layout, view);
                return;
        }
    }
}
