/*
 * Click listener that routes to one of three static handlers on TranslateLanguageHelperImpl
 * according to type. Each handler receives the stored helper and the clicked view.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.translate;

import android.view.View;

public final class TranslateLanguageClickListener implements View.OnClickListener {
    public final int type;
    public final TranslateLanguageHelperImpl helper;

    public TranslateLanguageClickListener(TranslateLanguageHelperImpl translateLanguageHelper, int type) {
        this.type = type;
        this.helper = translateLanguageHelper;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                TranslateLanguageHelperImpl.b(this.helper, view);
                return;
            case 1:
                TranslateLanguageHelperImpl.c(this.helper, view);
                return;
            // Any type other than 0 or 1 goes to d.
            default:
                TranslateLanguageHelperImpl.d(this.helper, view);
                return;
        }
    }
}
