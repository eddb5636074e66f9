/*
 * Binds a page to a view that can sit over it, with one optional listener. On close it reports the
 * control's objects to that listener first, then detaches itself from its parent ViewGroup.
 */
package com.samsung.android.sdk.pen.engine;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.samsung.android.sdk.pen.document.SpenObjectBase;
import com.samsung.android.sdk.pen.document.SpenPageDoc;

import java.util.ArrayList;

/**
 * A control a pen view puts over objects of its page (to select, move or resize them). The view
 * closes it when the user starts drawing again; closing tells the listener and takes the control
 * off the screen.
 */
public class SpenControlBase extends View {
    private final SpenPageDoc mPageDoc;
    private SpenControlListener mListener = null;

    public SpenControlBase(Context context, SpenPageDoc pageDoc) {
        super(context);
        mPageDoc = pageDoc;
    }

    public SpenPageDoc getPageDoc() {
        return mPageDoc;
    }

    public void setListener(SpenControlListener listener) {
        mListener = listener;
    }

    public SpenControlListener getListener() {
        return mListener;
    }

    /**
     * The objects under the control; none for the base control.
     */
    public ArrayList<SpenObjectBase> getObjectList() {
        // Builds a fresh empty list on every call. A subclass that overrides this changes what
        // close hands to the listener.
        return new ArrayList<SpenObjectBase>();
    }

    public void close() {
        // With no listener set, close only detaches the view.
        if (mListener != null) {
            mListener.onClosed(getObjectList());
        }
        // The listener is told before removal. If the control has no ViewGroup parent, it stays
        // where it is, and calling close again notifies the listener again.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
