/*
 * Wraps a list of input images for an image-to-prompt request, logging only whether the list is
 * null.
 */
package com.samsung.android.lvmmanager.ai.type;

import android.graphics.Bitmap;

import com.samsung.android.lvmmanager.ai.AIDelegate;
import com.samsung.android.lvmmanager.utils.LogFilter;

import java.util.ArrayList;

public class ImageToPromptRequestContent extends AIDelegate.RequestContent {
    private static final String TAG = "ImageToPromptRequestContent";

    public ArrayList<Bitmap> inputImages;

    public ImageToPromptRequestContent(ArrayList<Bitmap> inputImages) {
        this.inputImages = inputImages;
        LogFilter.i(TAG, "@ImageToPromptRequestContent, image list is null? " + (inputImages == null));
    }

    @Override
    public AIDelegate.RequestContent clone() {
        // A null list is replaced on this object itself, not just on the copy; the clone then
        // shares the same list instance, so adding an image to one shows in both.
        if (inputImages == null) {
            inputImages = new ArrayList<>();
            LogFilter.i(TAG, "@clone, image list is null, but create an instance");
        }

        ImageToPromptRequestContent content = new ImageToPromptRequestContent(inputImages);
        return content;
    }

}
