package app.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

import com.samsung.android.app.smartcapture.R;

/**
 * Wraps a context in a ContextThemeWrapper carrying the style's theme overlay, then layers any
 * android:theme or app theme attribute on top.
 */
public abstract class ThemeContextHelper {

    // android:theme followed by the app's own theme attribute
    public static final int[] THEME_ATTRS = {android.R.attr.theme, R.attr.theme};
    // theme overlay attribute read from the view's style
    public static final int[] STYLE_ATTRS = {R.attr.materialThemeOverlay};

    public static Context resolveThemedContext(Context context, AttributeSet attrs,
            int defStyleAttr, int defStyleRes) {

        // Reads only the overlay attribute, so the view's default style and style resource are
        // honoured here.
        TypedArray ta = context.obtainStyledAttributes(attrs, STYLE_ATTRS, defStyleAttr,
                defStyleRes);

        int styleResId = ta.getResourceId(0, 0);

        ta.recycle();

        // Skips rewrapping when the context already carries this exact overlay, avoiding nested
        // wrappers per view.
        boolean alreadyHasThemeOverlay = context instanceof ContextThemeWrapper
                && ((ContextThemeWrapper) context).getThemeResId() == styleResId;

        if (styleResId != 0 && !alreadyHasThemeOverlay) {

            ContextThemeWrapper themedContext = new ContextThemeWrapper(context, styleResId);

            // the theme attributes are read from the original context
            ta = context.obtainStyledAttributes(attrs, THEME_ATTRS);

            int appTheme = ta.getResourceId(0, 0);
            int materialTheme = ta.getResourceId(1, 0);

            ta.recycle();

            // android:theme wins over the app attribute; zero from both means no extra style is
            // applied.
            int theme = appTheme == 0 ? materialTheme : appTheme;

            if (theme != 0) {
                themedContext.getTheme().applyStyle(theme, true);
            }
            return themedContext;
        }
        return context;
    }
}
