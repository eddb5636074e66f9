/*
 * Sends the current screenshot's URI to the photo editor's motion-photo action as a one-item
 * selection, then closes.
 */
package com.samsung.android.app.smartcapture.baseutil.notification;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.samsung.android.app.smartcapture.baseutil.log.Log;

import java.util.ArrayList;

public class ScreenshotGifEditResolveActivity extends ScreenshotEditResolveActivity {
    private static final String TAG = ScreenshotGifEditResolveActivity.class.getSimpleName();

    private static final String PHOTO_EDITOR_GIF_ACTION = "com.sec.android.mimage.photoretouching.motionphoto";

    @Override
    public void doAction() {
        // Parent work runs first; the inherited mImageUri is read only after it.
        super.doAction();

        ArrayList<Uri> uris = new ArrayList<Uri>(1);
        uris.add(mImageUri);

        Intent intent = new Intent(PHOTO_EDITOR_GIF_ACTION);
        Bundle extras = new Bundle();
        // The list always has one entry, so selectedCount is 1.
        extras.putParcelableArrayList("selectedItems", uris);
        intent.putExtras(extras);
        intent.putExtra("selectedCount", uris.size());

        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // A missing handler is only logged; no message is shown to the user.
            Log.e(TAG, "doAction() no activity for " + PHOTO_EDITOR_GIF_ACTION, e);
        }
        // Finishes whether or not the editor was found.
        finish();
    }

    @Override
    public String getTag() {
        return TAG;
    }
}
