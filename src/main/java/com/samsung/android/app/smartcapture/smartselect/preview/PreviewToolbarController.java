/*
 * Drives the buttons and the extracted-text card shown over a capture preview. The pin toolbar's
 * pin and copy containers, a second toolbar set through setToolBar, and the text card's copy and
 * share buttons all send clicks to this object. It first asks the registered
 * OnPreviewToolbarButtonClickListener and only on a true answer handles copy and share of the text
 * stored by setMetaText. Positioning methods place the pin toolbar above a handle and the second
 * toolbar below or above a selected area; showing the text card fades the pin toolbar out.
 */
package com.samsung.android.app.smartcapture.smartselect.preview;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.provider.Settings;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.samsung.android.app.settings.ViewLongClickListener;
import com.samsung.android.app.smartcapture.baseutil.device.DeviceUtils;
import com.samsung.android.app.smartcapture.baseutil.log.Log;
import com.samsung.android.app.smartcapture.baseutil.reflections.MultiWindowManagerReflection;
import com.samsung.android.app.smartcapture.baseutil.sep.SepWrapper;
import com.samsung.android.app.smartcapture.baseutil.view.NavigationBarUtils;
import com.samsung.android.app.smartcapture.baseutil.view.StatusBarUtils;
import com.samsung.android.app.smartcapture.baseutil.view.ViewHelper;
import com.samsung.android.app.smartcapture.smartselect.R;
import com.samsung.android.app.smartcapture.smartselect.util.SamsungAnalyticsUtil;
import com.samsung.android.app.smartcapture.smartselect.util.SmartSelectAnimator;
import com.samsung.android.view.animation.SineInOut33;

public class PreviewToolbarController implements View.OnClickListener {

    public interface OnPreviewToolbarButtonClickListener {
        /**
         * On click toolbar button listener
         * @param buttonId a button id which is clicked.
         * @return true if the toolbar should go on handling the click, false otherwise
         */
        boolean onPreviewToolbarButtonClick(int buttonId);
    }

    private static final String TAG = "ShapePreviewToolbarController";
    private Context mContext;
    private View mPinToolbar;
    private LinearLayout mMetaTextCardView;
    private TextView mMetaTextView;
    private TextView mMetaTextCopyBtn;
    private TextView mMetaTextShareBtn;
    private String mMetaTextString;
    private ImageView mPinToTopIcon;
    private TextView mPinToTopText;

    private View mToolBar;
    private LinearLayout mGifToolBar;

    private float mSettingsFontScale;

    private OnPreviewToolbarButtonClickListener mOnButtonClickListener;

    public PreviewToolbarController(View toolbar, View contentView, boolean useBlur) {
        mContext = toolbar.getContext();
        // The system font scale is read once here; setPreviewToolbarPosition uses it to raise the
        // toolbar further when the user has enlarged text.
        mSettingsFontScale =
                Settings.System.getFloat(mContext.getContentResolver(), "font_scale", 1.0f);
        mPinToolbar = toolbar;
        Resources res = mContext.getResources();
        int cornerRadius = res.getDimensionPixelSize(R.dimen.smart_preview_extract_text_pin_background);
        int bgColor = res.getColor(R.color.capture_standalone_background, null);

        LinearLayout pinContainer = mPinToolbar.findViewById(R.id.smart_select_preview_pin_confirm_button);
        ViewHelper.setPartialBlurForWindow(pinContainer, cornerRadius, bgColor, useBlur);
        LinearLayout copyContainer = mPinToolbar.findViewById(R.id.copy_screen_container);
        ViewHelper.setPartialBlurForWindow(copyContainer, cornerRadius, bgColor, useBlur);

        mPinToTopText = (TextView) mPinToolbar.findViewById(R.id.smart_select_preview_pin_insert_text);
        mPinToTopIcon = (ImageView) mPinToolbar.findViewById(R.id.smart_select_preview_pin_insert_icon);
        // Both containers route to onClick, which only forwards their ids to the listener; the
        // copy and share actions in onClick belong to the text card's buttons.
        copyContainer.setOnClickListener(this);
        pinContainer.setOnClickListener(this);

        initExtractTextLayout(contentView);
    }

    private Intent createChooserIntentWithPendingIntent(Intent sendIntent, Context context) {
        // A broadcast to DeleteAfterSharingCheckboxReceiver marked as a text-only share; its
        // sender goes to the chooser, which fires it when the user picks a target.
        Intent intent = new Intent("com.android.intentresolver.action.DELETE_AFTER_SHARING");
        intent.setClass(mContext, DeleteAfterSharingCheckboxReceiver.class);
        intent.putExtra("share_text_only", true);
        // Request code 0 with FLAG_UPDATE_CURRENT makes every call reuse one PendingIntent and
        // replace its extras; FLAG_MUTABLE lets the chooser add the chosen component to it.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        return Intent.createChooser(sendIntent, null, pendingIntent.getIntentSender());
    }

    private void initExtractTextLayout(View contentView) {
        mMetaTextCardView = contentView.findViewById(
                R.id.smart_select_meta_text_card_view);
        // Sizes the card before its children are looked up, so its width already matches the
        // current window mode and orientation.
        setExtractTextLayoutBounds();

        mMetaTextView = contentView.findViewById(R.id.smart_select_meta_text);
        mMetaTextView.setOnLongClickListener(new ViewLongClickListener(1));
        mMetaTextCopyBtn = contentView.findViewById(
                R.id.smart_select_meta_text_card_copy_button);
        mMetaTextCopyBtn.setOnClickListener(this);

        SepWrapper.TextView.semSetButtonShapeEnabled(mMetaTextCopyBtn, true,
                mContext.getColor(R.color.highlight_button_text_color));
        // When the system button-shapes setting is on, the button text switches to the card title
        // color, drawn over the highlight shape enabled above.
        if (DeviceUtils.showButtonShapesEnabled(mContext)) {
            mMetaTextCopyBtn.setTextColor(mContext.getColor(R.color
                    .smart_select_meta_text_card_view_title_color));
        }

        mMetaTextShareBtn = contentView.findViewById(
                R.id.smart_select_meta_text_card_share_button);
        mMetaTextShareBtn.setOnClickListener(this);

        SepWrapper.TextView.semSetButtonShapeEnabled(mMetaTextShareBtn, true,
                mContext.getColor(R.color.highlight_button_text_color));
        if (DeviceUtils.showButtonShapesEnabled(mContext)) {
            mMetaTextShareBtn.setTextColor(mContext.getColor(R.color
                    .smart_select_meta_text_card_view_title_color));
        }
    }

    public static boolean handleMetaTextLongPress(View v) {
        SamsungAnalyticsUtil.sendLongPressEventLogInExtractTextScreen();
        // When used as a long-click result, false leaves the event unconsumed, so the view's own
        // long-press handling, such as text selection, can still run.
        return false;
    }

    public static void hidePinToolbar(PreviewToolbarController instance) {
        instance.mPinToolbar.setVisibility(View.GONE);
    }

    public void copyToClipboard() {
        // Copies whatever setMetaText last stored; the clip has no label.
        ClipData clip = ClipData.newPlainText(null, mMetaTextString);
        ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(clip);
    }

    public void disablePinToTopBtn() {
        Log.i(TAG, "disablePinToTopBtn()");
        // Disabling also clears the selected state, which enablePinToTopBtn does not restore.
        mPinToTopText.setSelected(false);
        mPinToTopText.setEnabled(false);

        mPinToTopIcon.setEnabled(false);
    }

    public void enablePinToTopBtn() {
        Log.i(TAG, "enablePinToTopBtn()");
        mPinToTopText.setEnabled(true);
        mPinToTopIcon.setEnabled(true);
    }


    // Animations
    public void fadeIn() {
        Log.i(TAG, "showPreviewToolbar()");
        // Alpha is reset to 0 before the view becomes visible so it does not flash at full
        // opacity; the fade then runs for 150 ms.
        mPinToolbar.setAlpha(0.0f);
        mPinToolbar.setVisibility(View.VISIBLE);
        mPinToolbar.animate().setInterpolator(new SineInOut33())
                .alpha(1.0f).setDuration(150L)
                .start();
    }

    public void fadeOut() {
        // The second toolbar fades along with the pin toolbar only if setToolBar has been called.
        if (mGifToolBar != null) {
            SmartSelectAnimator.setAlphaAnimation(mGifToolBar, 150L,
                    1.0f, 0.0f);
        }
        mPinToolbar.animate().setInterpolator(new SineInOut33())
                .alpha(0.0f).setDuration(150L)
                .withEndAction(new ClickRunnable(1, this))
                .start();
    }

    public int getMetaTextViewHeight() {
        // measure(0, 0) passes UNSPECIFIED specs, so the result is the card's natural height for
        // its content, even while it is GONE.
        mMetaTextCardView.measure(0, 0);
        return mMetaTextCardView.getMeasuredHeight();
    }

    public int getPreviewToolbarVisibility() {
        return mPinToolbar.getVisibility();
    }

    public void hideMetaTextView() {
        mMetaTextView.setTextIsSelectable(false);
        Animation anim = AnimationUtils.loadAnimation(mContext, R.anim
                .bottom_toolbar_move_down);
        mMetaTextCardView.startAnimation(anim);
        mMetaTextCardView.setVisibility(View.GONE);
    }

    public boolean isMetaTextVisible() {
        return mMetaTextCardView.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onClick(View v) {
        // setOnButtonClickListener must be called before any click; a false return stops all
        // handling here, true lets the copy and share cases below run.
        if (!mOnButtonClickListener.onPreviewToolbarButtonClick(v.getId())) {
            return;
        }
        int id = v.getId();
        if (id == R.id.smart_select_meta_text_card_copy_button) {
            Log.i(TAG, "onClick : smart_select_meta_text_card_copy_button");
            SamsungAnalyticsUtil.sendCopyEventLogInExtractTextScreen();
            copyToClipboard();
        } else if (id == R.id.smart_select_meta_text_card_share_button) {
            Log.i(TAG, "onClick : smart_select_meta_text_card_share_button");
            SamsungAnalyticsUtil.sendShareEventLogInExtractTextScreen();
            showShareDialog();
        }
    }

    public void setExtractTextLayoutBounds() {
        boolean isTablet = DeviceUtils.isTablet();
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mMetaTextCardView.getLayoutParams();
        int widthPx;
        if (((Activity) mContext).isInMultiWindowMode()) {
            // In multi-window the card spans the window width less the margin on each side.
            widthPx = DeviceUtils.getWindowRect(mContext, false).width() - mContext
                    .getResources().getDimensionPixelSize(R.dimen
                            .smart_select_extract_text_dialog_bottom_margin) * 2;
        } else if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Point displaySize = DeviceUtils.getRealScreenSize(mContext);
            // Landscape uses a fraction of the real screen width, 35% on tablets and 60% on
            // phones; e.g. a 2400 px wide phone screen gives 1440 px.
            widthPx = Math.round((isTablet ? 0.35f : 0.6f) * displaySize.x);
            displaySize.x = widthPx;
        } else if (isTablet) {
            Point displaySize2 = DeviceUtils.getRealScreenSize(mContext);
            // Portrait tablets take 55% of the width, e.g. 1600 px gives 880 px; portrait phones
            // use the full width below.
            widthPx = Math.round(displaySize2.x * 0.55f);
            displaySize2.x = widthPx;
        } else {
            widthPx = DeviceUtils.getRealScreenSize(mContext).x;
        }
        // Layout params are only reassigned when the width changed, so repeated calls avoid a
        // needless relayout.
        if (lp.width != widthPx) {
            lp.width = widthPx;
            mMetaTextCardView.setLayoutParams(lp);
        }
    }

    public void setMetaText(String metaText) {
        mMetaTextString = metaText;
    }

    public void setOnButtonClickListener(OnPreviewToolbarButtonClickListener listener) {
        mOnButtonClickListener = listener;
    }

    public void setPreviewToolbarPosition(float handleYPosition, int widthPx, boolean isRectShape) {
        float toolbarMargin = mContext.getResources().getDimension
                (R.dimen.smart_select_toolbar_top_margin);
        float fontScaleMargin = mContext.getResources().getDimension(R.dimen.smart_select_preview_toolbar_height);
        // Font scales up to 1.1 count as 1.0, so only a noticeably enlarged font pushes the
        // toolbar higher.
        float fontScale = mSettingsFontScale > 1.1f ? mSettingsFontScale : 1.0f;
        // The toolbar sits one margin plus its scaled height above the handle; e.g. handle 300,
        // margin 24, height 56 at scale 1.0 gives 220.
        float pinToTopY = handleYPosition - toolbarMargin - fontScaleMargin * fontScale;
        float statusBarHeight = (float) StatusBarUtils.getStatusBarHeight(mContext);
        // The result is clamped to no higher than the status bar plus the margin (truncated to
        // whole pixels); with an 80 px status bar, the values above and handle 150, the computed
        // 70 is raised to 104.
        float minTop = statusBarHeight + ((int) toolbarMargin);
        if (pinToTopY < minTop) {
            pinToTopY = minTop;
        }

        // A new position hides the toolbar, moves it and fades it back in; the same position only
        // re-shows it if it was GONE, and neither branch fades in while the text card is visible.
        if (mPinToolbar.getY() != pinToTopY) {
            mPinToolbar.setVisibility(View.GONE);
            mPinToolbar.setY(pinToTopY);
            if (mMetaTextCardView.getVisibility() != View.VISIBLE) {
                fadeIn();
            }
        } else if (mPinToolbar.getVisibility() == View.GONE) {
            mPinToolbar.setY(pinToTopY);
            if (mMetaTextCardView.getVisibility() != View.VISIBLE) {
                fadeIn();
            }
        }
    }

    public void setPreviewToolbarPosition(EdgeDotLineLayout selectedArea, int widthPx, Rect windowRect) {
        float toolbarMargin = mContext.getResources().getDimension(
                R.dimen.smart_select_toolbar_top_margin);
        // toolbarTop is the selection's bottom edge; mToolBar comes from setToolBar, which must
        // have run before this method.
        float toolbarTop = selectedArea.getY() + (float) selectedArea.getMeasuredHeight();

        int navigationBarHeight = NavigationBarUtils.getNavigationBarHeight(mContext);
        if (DeviceUtils.isMultiViewWindow(mContext)) {
            // Place the toolbar above the selection when it would not fit below it.
            Rect currentWindowRect = (Rect) new MultiWindowManagerReflection().getFocusedWindowTaskInfo().second;
            // If the focused task ends at windowRect's bottom and the toolbar would overflow it,
            // the navigation bar height is also subtracted; if instead only the focused window
            // ends above the toolbar's bottom, no nav bar allowance is made.
            if (currentWindowRect.bottom == windowRect.bottom
                    && toolbarTop + toolbarMargin + mToolBar.getMeasuredHeight() >= windowRect.bottom) {
                mToolBar.setY(toolbarTop - (float) mToolBar.getMeasuredHeight()
                        - (float) navigationBarHeight - toolbarMargin);
            } else if (currentWindowRect.bottom < toolbarTop + toolbarMargin
                    + mToolBar.getMeasuredHeight()) {
                mToolBar.setY(toolbarTop - (float) mToolBar.getMeasuredHeight() - toolbarMargin);
            } else {
                mToolBar.setY(toolbarTop + toolbarMargin);
            }
        } else {
            if (mContext.getResources().getConfiguration().orientation == Configuration
                    .ORIENTATION_LANDSCAPE && !NavigationBarUtils.isGestureNavBarEnabled(mContext)) {
                navigationBarHeight = 0;
            }
            // E.g. window bottom 2400, nav bar 130, selection bottom 2200, margin 24, toolbar 150:
            // 2374 >= 2270, so y becomes 2200 - 150 - 130 - 24 = 1896.
            if (toolbarTop + toolbarMargin + (float) mToolBar.getMeasuredHeight() >= (float) (windowRect.bottom - navigationBarHeight)) {
                mToolBar.setY(toolbarTop - (float) mToolBar.getMeasuredHeight()
                        - (float) navigationBarHeight - toolbarMargin);
            } else {
                mToolBar.setY(toolbarTop + toolbarMargin);
            }
        }

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)
                mToolBar.getLayoutParams();
        layoutParams.width = widthPx;
        mToolBar.setLayoutParams(layoutParams);

        // The int cast applies to the sum before halving, e.g. x 100 and width 600 give 350.
        int toolbarCenterX = (int) (selectedArea.getX() + (float) selectedArea.getMeasuredWidth()) / 2;
        mToolBar.setVisibility(View.VISIBLE);
        SmartSelectAnimator.startExpandAnimation(mContext, mGifToolBar, toolbarCenterX);
    }

    public void setPreviewToolbarVisibility(int visibility) {
        mPinToolbar.setVisibility(visibility);
    }

    public void setToolBar(View toolbar) {
        mToolBar = toolbar;
        // The given view must contain capture_gif_toolbar_container with pin and copy buttons;
        // their clicks reach only the listener, since onClick handles neither id.
        mGifToolBar = mToolBar.findViewById(R.id.capture_gif_toolbar_container);
        View pin = mGifToolBar.findViewById(R
                .id.capture_ai_pin_button);
        pin.setOnClickListener(this);
        View copy = mGifToolBar.findViewById(R
                .id.capture_ai_copy_button);
        copy.setOnClickListener(this);
    }

    public void showMetaTextCardView() {
        // Uses the text from the last setMetaText call, so that call must come first.
        mMetaTextView.setText(mMetaTextString);
        mMetaTextView.setTextIsSelectable(true);
        Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.bottom_toolbar_move_up);
        mMetaTextCardView.startAnimation(anim);
        mMetaTextCardView.setVisibility(View.VISIBLE);
        // Showing the card fades the pin toolbar out, and setPreviewToolbarPosition will not fade
        // it back in while the card stays visible.
        if (mPinToolbar.getVisibility() == View.VISIBLE) {
            fadeOut();
        }
    }

    public void showShareDialog() {
        String metaTextString = mMetaTextString;
        // Null or empty text opens no chooser.
        if (metaTextString != null && !metaTextString.isEmpty()) {
            Intent shareIntent = new Intent("android.intent.action.SEND");
            // NEW_TASK is needed when the context isn't an activity.
            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            shareIntent.setType("text/plain");
            shareIntent.putExtra("android.intent.extra.TEXT", metaTextString);
            mContext.startActivity(createChooserIntentWithPendingIntent(shareIntent, mContext));
        }
    }
}
