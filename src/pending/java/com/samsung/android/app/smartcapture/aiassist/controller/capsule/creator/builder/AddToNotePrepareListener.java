/*
 * Image-preparation callback that runs once ImageFileManager reports ready. It forwards the
 * encoder result, the string and the bitmap, together with the stored context and builder, to one
 * of two static AddToNoteCapsuleBuilder handlers chosen by kind.
 */
package com.samsung.android.app.smartcapture.aiassist.controller.capsule.creator.builder;

import android.content.Context;
import android.graphics.Bitmap;

import com.samsung.android.app.smartcapture.baseutil.image.BitmapEncoder;
import com.samsung.android.app.smartcapture.baseutil.image.ImageFileManager;

public final class AddToNotePrepareListener implements ImageFileManager.PrepareListener {
    public final AddToNoteCapsuleBuilder builder;
    public final Context context;
    public final int kind;

    public AddToNotePrepareListener(Context context, AddToNoteCapsuleBuilder addToNoteCapsuleBuilder, int kind) {
        this.kind = kind;
        this.context = context;
        this.builder = addToNoteCapsuleBuilder;
    }

    @Override // com.samsung.android.app.smartcapture.baseutil.image.ImageFileManager.PrepareListener
    public final void onReady(BitmapEncoder.Result result, String str, Bitmap bitmap) {
        // Kind 0 goes to addImageResultToNote$lambda$2, and any other kind goes to
        // attachImageResultToNote$lambda$3. The five arguments pass through unchecked, so nulls
        // reach the handler as given.
        switch (this.kind) {
            case 0:
                AddToNoteCapsuleBuilder.addImageResultToNote$lambda$2(this.context, this.builder, result, str, bitmap);
                return;
            default:
                AddToNoteCapsuleBuilder.attachImageResultToNote$lambda$3(this.context, this.builder, result, str, bitmap);
                return;
        }
    }
}
