/*
 * Passes a dialog button click, with the dialog and the button index, to the static
 * onPositiveButtonClick on SAccountTokenManager$expireTokenDialog$1; the listener holds no state.
 */
package com.samsung.android.aidrawing.saccount;

import android.content.DialogInterface;

public final class ExpireTokenClickListener implements DialogInterface.OnClickListener {
    public ExpireTokenClickListener() {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        SAccountTokenManager$expireTokenDialog$1.onPositiveButtonClick(dialogInterface, i);
    }
}
