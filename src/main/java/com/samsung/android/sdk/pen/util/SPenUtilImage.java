/*
 * Turns image names into drawables for the setting views and applies them to views. setDrawableImg
 * is the core: it tries a PNG in the custom folder, then a drawable resource looked up by name in
 * the SDK package and then in the app's own package. The sized and state-list methods build on it,
 * and every size goes through getIntValueAppliedDensity. unbindDrawables undoes the work by
 * walking a view tree and detaching the drawables these methods set.
 */
package com.samsung.android.sdk.pen.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.samsung.android.sdk.pen.Spen;

import java.io.File;

/**
 * Loads the setting views' images by name. A custom image path given by the app is searched first
 * (name + ".png" in that folder), then the drawables of the package that holds the SDK's resources.
 * Sizes passed in are in dp-less layout units and are multiplied by the scale given at
 * construction.
 */
public class SPenUtilImage {
    private static final String TAG = "SPenUtilImage";

    private final Context mContext;
    /**
     * Folder searched before resources; null or empty skips the file lookup entirely.
     */
    private final String mCustomImagePath;
    /**
     * Extra factor that getIntValueAppliedDensity applies on top of the screen density.
     */
    private final float mScale;

    public SPenUtilImage(Context context, String customImagePath, float scale) {
        mContext = context;
        mCustomImagePath = customImagePath;
        mScale = scale;
    }

    private String packageName() {
        String name = Spen.getSpenPackageName();
        // When the SDK reports no package name, the app's own package is searched instead.
        return name != null ? name : mContext.getPackageName();
    }

    private int drawableId(String name) {
        // Null or empty names return 0, so callers treat them as missing without asking Resources.
        if (name == null || name.isEmpty()) {
            return 0;
        }
        Resources res = mContext.getResources();
        int id = res.getIdentifier(name, "drawable", packageName());
        // A name absent from the SDK package is retried in the app package, so the app can supply
        // images the SDK lacks; 0 means neither package has it.
        if (id == 0) {
            id = res.getIdentifier(name, "drawable", mContext.getPackageName());
        }
        return id;
    }

    private Drawable loadCustom(String name) {
        if (mCustomImagePath == null || mCustomImagePath.isEmpty() || name == null) {
            return null;
        }
        // The name gets ".png" appended, so "btn" in folder /x reads /x/btn.png; other extensions
        // are never looked at.
        File file = new File(mCustomImagePath, name + ".png");
        if (!file.isFile()) {
            return null;
        }
        // A file that exists but does not decode yields null, and setDrawableImg then falls
        // through to resources.
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
        return bitmap == null ? null : new BitmapDrawable(mContext.getResources(), bitmap);
    }

    /**
     * The image of that name, or null when neither the custom path nor the resources hold it.
     */
    public Drawable setDrawableImg(String name) {
        // The custom folder wins over resources, so a PNG there replaces a bundled drawable of the
        // same name.
        Drawable drawable = loadCustom(name);
        if (drawable != null) {
            return drawable;
        }
        int id = drawableId(name);
        if (id == 0) {
            Log.e(TAG, "no image " + name);
            return null;
        }
        // Loaded with the context theme so that theme attributes inside the drawable resolve.
        return mContext.getResources().getDrawable(id, mContext.getTheme());
    }

    /**
     * The image of that name, with its bounds and intrinsic size set to width x height (scaled).
     * A bitmap image is rescaled to that size.
     */
    public Drawable setDrawableImg(String name, int width, int height) {
        Drawable drawable = setDrawableImg(name);
        if (drawable == null) {
            return null;
        }
        // Both sizes are converted to pixels first; for example, width 24 with scale 1 on a
        // density 3 screen gives 72.
        int w = getIntValueAppliedDensity(width);
        int h = getIntValueAppliedDensity(height);
        // A size that rounds to zero or less leaves the drawable as loaded, with its bounds
        // untouched.
        if (w <= 0 || h <= 0) {
            return drawable;
        }
        // Only bitmap images are resampled; vector and other drawables keep their content and just
        // get the bounds below.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            // Filtering is on, so the rescaled bitmap is smoothed rather than pixel-dropped.
            Bitmap scaled = Bitmap.createScaledBitmap(((BitmapDrawable) drawable).getBitmap(), w, h, true);
            drawable = new BitmapDrawable(mContext.getResources(), scaled);
        }
        drawable.setBounds(0, 0, w, h);
        return drawable;
    }

    /**
     * A state list of the four images at width x height: selected, focused and pressed states first,
     * the normal image last.
     */
    public Drawable setDrawableSelectedFocusImg(String normal, String selected, String focused, String pressed,
            int width, int height) {
        // A StateListDrawable picks the first entry whose states match, so the order of the
        // addState calls below decides which image shows when several states hold at once.
        StateListDrawable states = new StateListDrawable();
        Drawable selectedImage = setDrawableImg(selected, width, height);
        Drawable focusedImage = setDrawableImg(focused, width, height);
        Drawable pressedImage = setDrawableImg(pressed, width, height);
        Drawable normalImage = setDrawableImg(normal, width, height);
        // Missing images are skipped rather than added as null, so a state whose image is missing
        // falls back to the later entries.
        if (selectedImage != null) {
            states.addState(new int[] {android.R.attr.state_selected}, selectedImage);
        }
        if (focusedImage != null) {
            states.addState(new int[] {android.R.attr.state_focused}, focusedImage);
        }
        if (pressedImage != null) {
            states.addState(new int[] {android.R.attr.state_pressed}, pressedImage);
        }
        if (normalImage != null) {
            // The empty state set matches any state, so it must be added last or it would hide
            // every entry after it.
            states.addState(new int[] {}, normalImage);
        }
        return states;
    }

    /**
     * A state list of three images: pressed and selected show the second, focused the third,
     * any other state the first.
     */
    public Drawable setDrawableSelectImg(String normal, String pressed, String focused) {
        StateListDrawable states = new StateListDrawable();
        Drawable pressedImage = setDrawableImg(pressed);
        Drawable focusedImage = setDrawableImg(focused);
        Drawable normalImage = setDrawableImg(normal);
        if (pressedImage != null) {
            // The same drawable is added for two states, so pressed and selected look alike.
            states.addState(new int[] {android.R.attr.state_pressed}, pressedImage);
            states.addState(new int[] {android.R.attr.state_selected}, pressedImage);
        }
        if (focusedImage != null) {
            states.addState(new int[] {android.R.attr.state_focused}, focusedImage);
        }
        if (normalImage != null) {
            states.addState(new int[] {}, normalImage);
        }
        return states;
    }

    /**
     * The color for every state, as the ripple of the setting buttons uses it.
     */
    public ColorStateList getColorStateList(int color) {
        // One color for every state; the color int is used as is, alpha included.
        return ColorStateList.valueOf(color);
    }

    public void setViewBackground(View view, Drawable drawable) {
        // A null view is ignored; a null drawable clears the background.
        if (view != null) {
            view.setBackground(drawable);
        }
    }

    /**
     * Vector (spr) images are resource drawables here.
     */
    public Drawable getSprDrawable(String name) {
        // Same lookup as setDrawableImg, custom folder included, and null when nothing is found.
        return setDrawableImg(name);
    }

    public void setSprViewBackground(View view, String name) {
        setViewBackground(view, getSprDrawable(name));
    }

    public void setSprImageViewDrawable(ImageView view, String name) {
        if (view != null) {
            view.setImageDrawable(getSprDrawable(name));
        }
    }

    /**
     * value multiplied by the scale and the screen density, rounded to the nearest pixel.
     */
    public int getIntValueAppliedDensity(float value) {
        // For example, value 10 with scale 1.5 and density 2 gives round(30) = 30; 10.3 with the
        // same factors gives round(30.9) = 31.
        return Math.round(value * mScale * mContext.getResources().getDisplayMetrics().density);
    }

    /**
     * Detaches the backgrounds and images of the view and of every view below it, so their bitmaps
     * can be collected once the setting view is closed.
     */
    public void unbindDrawables(View view) {
        if (view == null) {
            return;
        }
        Drawable background = view.getBackground();
        if (background != null) {
            // The callback is cleared before the drawable is detached, so it no longer points back
            // at the view.
            background.setCallback(null);
            view.setBackground(null);
        }
        if (view instanceof ImageView) {
            Drawable image = ((ImageView) view).getDrawable();
            if (image != null) {
                image.setCallback(null);
                ((ImageView) view).setImageDrawable(null);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are visited depth first, so the whole subtree is cleared before this
            // returns.
            for (int i = 0; i < group.getChildCount(); i++) {
                unbindDrawables(group.getChildAt(i));
            }
        }
    }
}
