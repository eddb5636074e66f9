/*
 * Forwards each click from the token-expiry dialog, with the dialog and the clicked button index,
 * unchanged to AiSelectSATokenManager$expireTokenDialog$1.onDialogClick.
 */
package com.samsung.android.app.smartcapture.aiassist.setting;

import android.content.DialogInterface;

public final class ExpireTokenDialogClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        AiSelectSATokenManager$expireTokenDialog$1.onDialogClick(dialogInterface, i);
    }
}
