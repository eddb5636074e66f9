/*
 * Drives ObjectCaptureMenuProvider.handleMenuItem with Robolectric menu items and records the
 * provider's two callbacks in a list. Item 0 must put the clip's uri on the clipboard, then fire
 * the copy callback and the dismiss callback in that order. Items 4 and 1 must fire neither.
 */
package com.samsung.android.app.smartcapture.toolbar.view.objectdetection;

import static org.junit.Assert.assertEquals;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The clipped object's toolbar menu: copy puts the clip's uri on the clipboard and closes the
 * toolbar; edit leaves it open.
 */
@RunWith(RobolectricTestRunner.class)
public class ObjectCaptureMenuProviderTest {
    @Test
    public void copyPutsTheClipOnTheClipboardAndDismissesTheToolbar() {
        Context context = RuntimeEnvironment.getApplication();
        ObjectCaptureMenuProvider provider = new ObjectCaptureMenuProvider();
        List<String> calls = new ArrayList<>();
        provider.setCopyToClipboardCallback(() -> calls.add("copied"));
        provider.setDismissToolbarCallback(() -> calls.add("dismissed"));
        Bitmap clip = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        Uri uri = Uri.parse("content://com.samsung.android.app.smartcapture.fileprovider/cache/clip.png");

        // Item id 0 is the copy item; the clipboard's first item must carry the same uri, and the
        // calls must arrive copied first, dismissed second.
        provider.handleMenuItem(new RoboMenuItem(0), context, clip, uri);
        ClipboardManager clipboard = context.getSystemService(ClipboardManager.class);
        assertEquals(uri, clipboard.getPrimaryClip().getItemAt(0).getUri());
        assertEquals(Arrays.asList("copied", "dismissed"), calls);

        // Item 4, and item 1 given a null bitmap, add nothing to the calls, so the count stays at
        // two.
        provider.handleMenuItem(new RoboMenuItem(4), context, clip, uri);
        provider.handleMenuItem(new RoboMenuItem(1), context, null, uri);
        assertEquals(2, calls.size());
    }
}
