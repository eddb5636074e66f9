package com.samsung.android.app.smartcapture.pinscreen.pin;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThumbnailViewTest {

    /**
     * A pinned clip: the frame is sized and placed where the pin goes, and the clip's image area
     * is the frame's inner area at the frame's position, the rects the floating window moves and
     * hovers by.
     */
    @Test
    public void pinnedClipSitsInsideItsFrameWherePlaced() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        ThumbnailView thumbnail = new ThumbnailView(activity);
        Bitmap clip = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        clip.eraseColor(Color.RED);
        thumbnail.setImageBitmap(new BitmapDrawable(activity.getResources(), clip));
        activity.setContentView(thumbnail);

        int padding = activity.getResources().getDimensionPixelSize(
                com.samsung.android.app.smartcapture.pinscreen.R.dimen.pin_ui_thumbnail_frame_padding);
        thumbnail.resizeFrame(200 + 2 * padding, 100 + 2 * padding);
        thumbnail.setFramePosition(new Point(40, 60));
        thumbnail.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        thumbnail.layout(0, 0, 480, 800);

        assertEquals(new Rect(40, 60, 40 + 200 + 2 * padding, 60 + 100 + 2 * padding), thumbnail.getFrameRect());
        assertEquals(new Rect(40 + padding, 60 + padding, 40 + padding + 200, 60 + padding + 100),
                thumbnail.getThumbnailContainerRect());
    }
}
