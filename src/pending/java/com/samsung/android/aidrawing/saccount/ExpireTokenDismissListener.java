/*
 * Passes a dialog dismissal, with the dismissed dialog, to the static onDismissTokenDialog on
 * SAccountTokenManager$expireTokenDialog$1; no state is kept.
 */
package com.samsung.android.aidrawing.saccount;

import android.content.DialogInterface;

public final class ExpireTokenDismissListener implements DialogInterface.OnDismissListener {
    public ExpireTokenDismissListener() {
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        SAccountTokenManager$expireTokenDialog$1.onDismissTokenDialog(dialogInterface);
    }
}
