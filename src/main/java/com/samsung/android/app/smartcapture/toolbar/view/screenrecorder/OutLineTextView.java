/*
 * Draws a TextView's text with an optional outline: when the stroke attribute is set, onDraw
 * paints the text once as a stroke in the outline colour, then again filled in its own colours.
 * initView reads the stroke settings from the CustomTextView attributes, and onMeasure widens the
 * view to make room for the stroke. The isDrawing flag keeps colour changes made during drawing
 * from invalidating the view again.
 */
package com.samsung.android.app.smartcapture.toolbar.view.screenrecorder;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.samsung.android.app.smartcapture.baseutil.log.Log;
import com.samsung.android.app.smartcapture.toolbar.R;

public class OutLineTextView extends TextView {
    private static final String TAG = "OutLineTextView";
    private boolean hasStroke;
    /**
     * True only while onDraw runs; invalidate checks it to drop redraw requests.
     */
    private boolean isDrawing;
    private int mStrokeColor;
    private float mStrokeWidth;

    /**
     * Without attributes there is no stroke, so the text is drawn once in the normal way.
     */
    public OutLineTextView(Context context) {
        super(context);
        this.hasStroke = false;
        this.isDrawing = false;
        this.mStrokeWidth = 0.0f;
    }

    private void initView(Context context, AttributeSet attributeSet) {
        Log.d(TAG, "initView");
        TypedArray typedArrayObtainStyledAttributes =
                context.obtainStyledAttributes(
                        attributeSet, R.styleable.CustomTextView);
        this.hasStroke =
                typedArrayObtainStyledAttributes.getBoolean(
                        R.styleable.CustomTextView_textStroke, false);
        this.mStrokeWidth =
                typedArrayObtainStyledAttributes.getFloat(
                        R.styleable.CustomTextView_textStrokeWidth, 0.0f);
        // A zero float width falls back to the dimension attribute, which getDimension returns in
        // pixels; if neither is set the width stays 0.
        if (this.mStrokeWidth == 0.0f) {
            this.mStrokeWidth =
                    typedArrayObtainStyledAttributes.getDimension(
                            R.styleable.CustomTextView_textStrokeWidthDp, 0.0f);
        }
        this.mStrokeColor =
                typedArrayObtainStyledAttributes.getColor(
                        R.styleable.CustomTextView_textStrokeColor, -1);
        typedArrayObtainStyledAttributes.recycle();
    }

    @Override // android.view.View
    public void invalidate() {
        // setTextColor inside onDraw calls invalidate; dropping it here stops each draw from
        // scheduling another.
        if (this.isDrawing) {
            return;
        }
        super.invalidate();
    }

    @Override // android.widget.TextView, android.view.View
    public void onDraw(Canvas canvas) {
        this.isDrawing = true;
        if (this.hasStroke) {
            // The colours are saved first so they can be restored for the filled pass after the
            // outline pass.
            ColorStateList textColors = getTextColors();
            getPaint().setStyle(Paint.Style.STROKE);
            getPaint().setStrokeWidth(this.mStrokeWidth);
            setTextColor(this.mStrokeColor);
            super.onDraw(canvas);
            getPaint().setStyle(Paint.Style.FILL);
            setTextColor(textColors);
        }
        super.onDraw(canvas);
        this.isDrawing = false;
    }

    @Override // android.view.View
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The stroke width is cut to an int and then doubled, one stroke for each side: a 3.5 px
        // stroke adds 6 px of width. The height is unchanged.
        setMeasuredDimension(
                ((int) this.mStrokeWidth) * 2 + getMeasuredWidth(), getMeasuredHeight());
    }

    public OutLineTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.hasStroke = false;
        this.isDrawing = false;
        this.mStrokeWidth = 0.0f;
        initView(context, attributeSet);
    }

    public OutLineTextView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.hasStroke = false;
        this.isDrawing = false;
        this.mStrokeWidth = 0.0f;
        initView(context, attributeSet);
    }
}
