// Stand-in for the vendor's clipboard service ("semclipboard"): a text clip is handed on to the
// platform clipboard.
package com.samsung.android.content.clipboard;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.samsung.android.content.clipboard.data.SemTextClipData;

public class SemClipboardManager {
    public boolean addClip(Context context, SemTextClipData clipData, Object listener) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null) {
            return false;
        }
        clipboard.setPrimaryClip(ClipData.newPlainText(null, clipData.getText()));
        return true;
    }
}
