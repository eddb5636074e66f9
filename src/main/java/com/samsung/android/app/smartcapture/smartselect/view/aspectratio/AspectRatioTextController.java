/*
 * Shows a short-lived label naming the standard aspect ratio, such as 4:3, that the crop size
 * currently matches. showTextView computes width/height, rounds it to two decimals into shared
 * state, and streams the ratio table through AspectRatioPredicate kind 0 and AspectRatioConsumer
 * kind 0, which call back into matchesRoundedRatio and logAndDisplayRatio. Each display cancels
 * and reposts hideRatioTextCallback 1000 ms later. The haptic flag and the last label shown decide
 * whether a vibration plays. initAspectRatioTextView must run first, because showTextView returns
 * early while the text view is null.
 */
package com.samsung.android.app.smartcapture.smartselect.view.aspectratio;

import android.os.SemVibrationEffect;

import android.os.SemVibrationAttributes;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.os.VibrationAttributes;
import android.os.VibrationEffect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.samsung.android.app.smartcapture.aiassist.model.dataextractor.DispatchRunnable;
import com.samsung.android.app.smartcapture.baseutil.device.HapticFeedbackUtils;
import com.samsung.android.app.smartcapture.baseutil.log.Log;
import com.samsung.android.app.smartcapture.baseutil.view.ViewHelper;
import com.samsung.android.app.smartcapture.smartselect.R;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public abstract class AspectRatioTextController {
    private static final String TAG = "AspectRatioTextController";
    View mAspectRatioRootView;
    protected Context mContext;
    public View mAspectRatioTextView;
    /**
     * Created on the first showTextView call, so it binds to the looper of the thread that first
     * shows a ratio; it stays null until then, which stopAspectRatioView checks.
     */
    Handler displayRectangleRatioHandler = null;
    /**
     * When true, the next label shown vibrates even if it equals the previous one; it is set on
     * init and by hideRatioText, and cleared after each vibration.
     */
    private boolean mIsNeedToHaptic = true;
    /**
     * Rounded ratio of the latest showTextView call, read by matchesRoundedRatio during the stream
     * filter; it becomes -1 when rounding fails, and -1 matches no table key.
     */
    private float currentRatioRoundedToTwoDigit = 1.0f;
    Runnable hideRatioTextCallback = new DispatchRunnable(10, this);
    /**
     * Label at the last vibration; a different label vibrates again even when the haptic flag is
     * off.
     */
    String previousDisplayRatio = "";
    /**
     * Keys are width/height rounded to two decimals, e.g. 16/9 = 1.777… is stored as 1.78, so a
     * rounded live ratio can be looked up by exact Float equality.
     */
    private final HashMap<Float, String> ratioList = new HashMap<Float, String>() {
        {
            put(1.0f, "1:1");
            put(1.33f, "4:3");
            put(0.75f, "3:4");
            put(1.78f, "16:9");
            put(0.56f, "9:16");
            put(0.67f, "2:3");
            put(1.5f, "3:2");
            put(0.6f, "3:5");
            put(1.67f, "5:3");
            put(0.8f, "4:5");
            put(1.25f, "5:4");
            put(0.71f, "5:7");
            put(1.4f, "7:5");
        }
    };

    public AspectRatioTextController(Context context) {
        this.mContext = context;
    }

    // Entry points used by the stream callbacks and the hide runnable.
    public static void displayMatchedRatio(AspectRatioTextController controller, float ratio, Map.Entry entry) {
        controller.logAndDisplayRatio(ratio, (Map.Entry<Float, String>) entry);
    }

    public static boolean isRoundedRatioEntry(AspectRatioTextController controller, Map.Entry entry) {
        return controller.matchesRoundedRatio((Map.Entry<Float, String>) entry);
    }

    public static void runHideRatioText(AspectRatioTextController controller) {
        controller.hideRatioText();
    }

    /**
     * Shows the label of the table entry whose key equals the current rounded ratio, and shows
     * nothing if no key matches; keys are distinct, so at most one entry can pass the filter
     * despite HashMap's unspecified order.
     */
    private void displayRatioIfPossible(final float ratio) {
        getRatioList().entrySet().stream()
                .filter(new AspectRatioPredicate(0, this))
                .findFirst()
                .ifPresent(new AspectRatioConsumer(this, ratio, 0));
    }

    /**
     * Removing the pending callback before posting restarts the 1000 ms timer, so during
     * continuous resizing only the timer of the last update survives.
     */
    private void displayRectangleRatio(String ratioText) {
        this.displayRectangleRatioHandler.removeCallbacks(this.hideRatioTextCallback);
        setAspectRatioTextAndVisibility(ratioText);
        this.displayRectangleRatioHandler.postDelayed(this.hideRatioTextCallback, 1000);
    }

    private float getCurrentRatioRoundedToTwoDigit(float ratio) {
        float roundedRatio;
        try {
            // Mode 5 is ROUND_HALF_DOWN: 1.333… becomes 1.33, and 0.5625 (9:16) becomes 0.56,
            // matching the table key.
            roundedRatio = BigDecimal.valueOf((double) ratio).setScale(2, 5).floatValue();
        } catch (NumberFormatException e) {
            Log.d(TAG, "Exception : " + e);
            // BigDecimal.valueOf throws for NaN or infinity, e.g. when height is 0; -1 then keeps
            // every key from matching.
            roundedRatio = -1.0f;
        }
        return roundedRatio;
    }

    private boolean matchesRoundedRatio(Map.Entry<Float, String> entry) {
        // Boxes the field and compares with Float.equals, which needs exact bit equality; this
        // works because both the rounded value and the literal keys are the nearest float to the
        // same two-decimal number.
        return entry.getKey().equals(this.currentRatioRoundedToTwoDigit);
    }

    private void logAndDisplayRatio(float ratio, Map.Entry<Float, String> entry) {
        Log.i(TAG, "currentRatio : "
                + ratio
                + " roundedCurrentRatio : "
                + this.currentRatioRoundedToTwoDigit);
        // Only the entry's label is displayed; the raw ratio is just logged.
        displayRectangleRatio(entry.getValue());
    }

    private void hideRatioText() {
        // Re-arming the flag lets the next label vibrate even if its text is unchanged.
        this.mIsNeedToHaptic = true;
        this.mAspectRatioTextView.setVisibility(View.INVISIBLE);
    }

    private void setAspectRatioTextAndVisibility(String ratioText) {
        if (this.mAspectRatioRootView == null) {
            // Makes no change before initAspectRatioTextView has created the root view.
            return;
        }
        TextView textView =
                (TextView) this.mAspectRatioRootView.findViewById(R.id.aspect_ratio_text_view);
        if (!ratioText.isEmpty()) {
            textView.setText(ratioText);
            // Vibrates on a new label, or on the first label after init or hide; repeats of the
            // same label within one visible period stay silent.
            if (!this.previousDisplayRatio.equals(ratioText) || this.mIsNeedToHaptic) {
                Log.d(TAG, "playSoundVibration");
                HapticFeedbackUtils.playVibration(
                        this.mContext,
                        SemVibrationEffect.SemMagnitudeType.TYPE_TOUCH,
                        49,
                        SemVibrationAttributes.semAddTag(new VibrationAttributes.Builder(), "ALLOWED_IN_BACKGROUND_PROCESS").build());
                this.mIsNeedToHaptic = false;
                this.previousDisplayRatio = ratioText;
            } else {
                Log.v(TAG, "previousDisplayRatio is same!");
            }
        }
        // An empty string still makes the view visible, keeping the old text.
        if (this.mAspectRatioTextView.getVisibility() != View.VISIBLE) {
            this.mAspectRatioTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Subclasses override this to narrow the table, and displayRatioIfPossible reads the table
     * only through this method.
     */
    public HashMap<Float, String> getRatioList() {
        return this.ratioList;
    }

    /**
     * Inflates the layout without attaching it to a parent, then adds it to viewGroup filling both
     * dimensions; the label starts invisible with the haptic flag set.
     */
    public void initAspectRatioTextView(ViewGroup viewGroup) {
        this.mAspectRatioRootView =
                LayoutInflater.from(this.mContext)
                        .inflate(R.layout.aspect_ratio_text_view, null, false);
        viewGroup.addView(
                this.mAspectRatioRootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.mAspectRatioTextView = this.mAspectRatioRootView.findViewById(R.id.aspect_ratio_view);
        ViewHelper.setPartialBlurForWindow(
                this.mAspectRatioTextView,
                viewGroup.getResources().getDimensionPixelSize(R.dimen.crop_done_button_background_radius),
                viewGroup.getResources().getColor(R.color.crop_done_background_color, null));
        this.mAspectRatioTextView.setVisibility(View.INVISIBLE);
        this.mIsNeedToHaptic = true;
    }

    /**
     * No-op in the base class; subclasses place the label from either two corner points or a crop
     * rectangle and a bounds rectangle.
     */
    public void setAspectRatioViewPosition(Point point, Point point2) {}

    public void setAspectRatioViewPosition(Rect rect, Rect rect2) {}

    public void setPartialBlurForWindow() {
        ViewHelper.setPartialBlurForWindow(
                this.mAspectRatioTextView,
                this.mContext.getResources().getDimensionPixelSize(R.dimen.crop_done_button_background_radius),
                this.mContext.getResources().getColor(R.color.crop_done_background_color, null));
    }

    public void showTextView(int width, int height) {
        // Does nothing until initAspectRatioTextView has created the label view.
        if (this.mAspectRatioTextView == null) {
            return;
        }
        if (this.displayRectangleRatioHandler == null) {
            this.displayRectangleRatioHandler = new Handler();
        }
        // For example, 1600x900 gives 1.777…, which rounds to 1.78 and shows 16:9.
        float ratio = ((float) width) / ((float) height);
        Log.i(TAG, "currentRatio : " + ratio);
        this.currentRatioRoundedToTwoDigit = getCurrentRatioRoundedToTwoDigit(ratio);
        displayRatioIfPossible(ratio);
    }

    public void startAspectRatioView() {}

    /**
     * Cancels the pending timer, then runs hideRatioTextCallback at once, so stopping does not
     * wait for the delay.
     */
    public void stopAspectRatioView() {
        if (this.displayRectangleRatioHandler != null) {
            this.displayRectangleRatioHandler.removeCallbacks(this.hideRatioTextCallback);
        }
        this.hideRatioTextCallback.run();
    }
}
