package com.samsung.android.app.smartcapture.baseutil.view;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * A toast drawn inside the caller's own overlay window, where a system toast would sit under it.
 * The message is added at the bottom of the container (bottomMargin above its edge) after
 * delayMillis and removed again after the short toast time.
 */
public final class CustomToast {
    private static final long SHOW_DURATION = 2000L;

    private CustomToast() {
    }

    public static void showCustomToast(View container, CharSequence message, int bottomMargin, long delayMillis) {
        if (container == null || message == null) {
            return;
        }
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(() -> {
            if (!(container instanceof ViewGroup)) {
                Toast.makeText(container.getContext(), message, Toast.LENGTH_SHORT).show();
                return;
            }
            ViewGroup parent = (ViewGroup) container;
            TextView toastView = new TextView(container.getContext());
            toastView.setText(message);
            toastView.setTextColor(Color.WHITE);
            toastView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            int padding = (int) CaptureUtils.dpToPx(12);
            toastView.setPadding(padding * 2, padding, padding * 2, padding);
            GradientDrawable background = new GradientDrawable();
            background.setColor(0xE5202020);
            background.setCornerRadius(CaptureUtils.dpToPx(24));
            toastView.setBackground(background);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            params.bottomMargin = bottomMargin;
            parent.addView(toastView, params);
            handler.postDelayed(() -> parent.removeView(toastView), SHOW_DURATION);
        }, delayMillis);
    }
}
