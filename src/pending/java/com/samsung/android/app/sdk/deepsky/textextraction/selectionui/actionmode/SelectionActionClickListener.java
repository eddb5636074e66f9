/*
 * One click listener class serving two call sites, chosen by type. The three Object fields are
 * cast in onClick to the argument types of the target method, so a listener built with objects in
 * the wrong order or of the wrong kind throws ClassCastException on the first click.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.selectionui.actionmode;

import android.app.PendingIntent;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.samsung.android.app.sdk.deepsky.barcode.action.abstraction.Action;
import com.samsung.android.app.sdk.deepsky.textextraction.selectionui.barcode.BarcodeDialogFragment;

public final class SelectionActionClickListener implements View.OnClickListener {
    // 0 dispatches to the text action mode callback, anything else to the barcode dialog
    public final int type;

    /**
     * For type 0 these hold a PendingIntent, a TextActionModeCallback and an Intent; for any other
     * type, an Action, a TextView and a BarcodeDialogFragment.
     */
    public final Object primary;
    public final Object secondary;
    public final Object extra;

    public SelectionActionClickListener(Object primary, Object secondary, Object extra, int type) {
        this.type = type;

        this.primary = primary;
        this.secondary = secondary;
        this.extra = extra;
    }

    @Override
    public void onClick(View v) {
        switch (type) {
            case 0:
                TextActionModeCallback.a((PendingIntent) this.primary, (TextActionModeCallback) this.secondary, (Intent) this.extra, v);
                break;
            default:
                BarcodeDialogFragment.g((Action) this.primary, (TextView) this.secondary, (BarcodeDialogFragment) this.extra, v);
                break;
        }
    }
}
