/*
 * Swaps the S Pen hover pointer on one view for a caller-supplied drawable, through a
 * PointerIconWrapper created once in the constructor. setPointerIcon installs a hover listener
 * that shows the drawable when the pen hovers in and restores the platform default when it leaves;
 * passing null removes the listener and restores the default at once.
 */
package com.samsung.android.sdk.pen.pointericon;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import com.samsung.android.spen.libwrapper.PointerIconWrapper;
import com.samsung.android.spen.libwrapper.utils.PlatformException;

public class SpenPointerIcon {
	private Context mContext = null;
	private View mView = null;
	private Drawable mDrawable = null;
	private PointerIconWrapper mPointerIconWrapper = null;
	public SpenPointerIcon(final Context context, final View view) {
		mContext = context;
		mView = view;
		try {
			// If creation throws PlatformException, the wrapper stays null and every later
			// setPointerIcon call does nothing, including the null-view check.
			mPointerIconWrapper = PointerIconWrapper.create(mContext);
		} catch (PlatformException e) {
			e.printStackTrace();
		}
	}

	public void setPointerIcon(Drawable drawable) {
		if (mPointerIconWrapper != null) {
			if (mView == null) {
				throw new IllegalArgumentException("view is null.");
			} else if (drawable == null) {
				mDrawable = null;
				mView.setOnHoverListener(null);
				try {
					mPointerIconWrapper.setHoveringSpenIcon(mContext, mView, PointerIconWrapper.HOVERING_SPENICON_DEFAULT);
				} catch (PlatformException e) {
					e.printStackTrace();
				}
			} else {
				mDrawable = drawable;
				// The listener reads mDrawable when each hover event arrives. Returning false
				// leaves the event unconsumed, so the view's own hover handling still runs.
				mView.setOnHoverListener(new View.OnHoverListener() {
					@Override
					public boolean onHover(View v, MotionEvent event) {
						switch (event.getAction()) {
						case MotionEvent.ACTION_HOVER_ENTER:
							try {
								mPointerIconWrapper.setHoveringSpenIcon(mView, mDrawable, new Point(0, 0));
							} catch (PlatformException e) {
								e.printStackTrace();
							}
							break;
						case MotionEvent.ACTION_HOVER_EXIT:
							try {
								mPointerIconWrapper.setHoveringSpenIcon(mContext, mView, PointerIconWrapper.HOVERING_SPENICON_DEFAULT);
							} catch (PlatformException e) {
								e.printStackTrace();
							}
							break;
						}
						return false;
					}
				});
			}
		}
	}
}
