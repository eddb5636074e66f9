/*
 * Coalesces repeated update requests for a side or bottom sheet into one animation-frame callback;
 * in mode 1 it instead holds a Strategy built by forSeparator. The sheet constructors pair the
 * behavior with a runnable that points back at this object. requestUpdate records the newest
 * target and posts that runnable once, and the runnable clears scheduled when it runs so the next
 * request can post again.
 */
package app.ui.dispatch;

import support.SplitterAdapter;

import app.vision.data.PointGeometryUtil;

import compat.ViewCompat;

import common.Strategy;
import common.DefaultStrategy;
import common.CharStrategy;

import text.StringStrategy;

import task.IdRunnable;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.sidesheet.SideSheetBehavior;

import java.lang.ref.Reference;
import java.util.WeakHashMap;

public final class DeferredBehaviorUpdater {
    public int mode;
    public final Object owner;
    /**
     * Set when the delegate is posted; while it is true, requestUpdate only overwrites
     * targetValue.
     */
    public boolean scheduled;
    public final Object delegate;
    /**
     * The posted runnable reads this value when it runs, not when it is posted, so only the newest
     * request counts.
     */
    public int targetValue;

    public DeferredBehaviorUpdater(Strategy strategy) {
        this.mode = 1;
        DefaultStrategy defaultStrategy = DefaultStrategy.INSTANCE;
        this.mode = 1;
        this.owner = strategy;
        this.scheduled = false;
        this.delegate = defaultStrategy;
        this.targetValue = Integer.MAX_VALUE;
    }

    public DeferredBehaviorUpdater(SideSheetBehavior sideSheetBehavior) {
        this.mode = 0;
        this.owner = sideSheetBehavior;
        this.delegate = new DispatchRunnable(0, this);
    }

    public DeferredBehaviorUpdater(BottomSheetBehavior bottomSheetBehavior) {
        this.mode = 2;
        this.owner = bottomSheetBehavior;
        this.delegate = new IdRunnable(26, this);
    }

    /**
     * A one-character separator gets a CharStrategy inside a SplitterAdapter, and a longer one
     * gets a StringStrategy; an empty one is passed to checkArgument as a failed condition.
     */
    public static DeferredBehaviorUpdater forSeparator(String str) {
        PointGeometryUtil.checkArgument(str.length() != 0, "The separator may not be the empty string.");
        if (str.length() == 1) {
            CharStrategy charStrategy = new CharStrategy(str.charAt(0));
            SplitterAdapter splitterAdapter = new SplitterAdapter(charStrategy);
            return new DeferredBehaviorUpdater(splitterAdapter);
        }
        return new DeferredBehaviorUpdater(new StringStrategy(str, 2));
    }

    /** Stores the value and posts the settle step on the next animation frame, once. */
    public void requestUpdate(int i) {
        View view;
        Object delegate = this.delegate;
        Object owner = this.owner;
        switch (this.mode) {
            case 0:
                {
                    Reference reference;
                    SideSheetBehavior behavior = (SideSheetBehavior) owner;
                    reference = behavior.p;
                    // With no view reference, or one already cleared, nothing is stored or posted.
                    // Example: calls with 3 and then 5 before the next frame post once, and the
                    // runnable reads 5.
                    if (!(reference == null || reference.get() == null)) {
                        this.targetValue = i;
                        if (!this.scheduled) {
                            view = (View) behavior.p.get();
                            WeakHashMap viewMap = ViewCompat.a;
                            view.postOnAnimation((DispatchRunnable) delegate);
                            this.scheduled = true;
                        }
                    }
                    return;
                }
            // Every mode other than 0 lands here and treats owner as a BottomSheetBehavior,
            // posting the IdRunnable delegate.
            default:
                {
                    Reference reference;
                    BottomSheetBehavior behavior = (BottomSheetBehavior) owner;
                    reference = behavior.U;
                    if (!(reference == null || reference.get() == null)) {
                        this.targetValue = i;
                        if (!this.scheduled) {
                            view = (View) behavior.U.get();
                            WeakHashMap viewMap = ViewCompat.a;
                            view.postOnAnimation((IdRunnable) delegate);
                            this.scheduled = true;
                        }
                    }
                    return;
                }
        }
    }
}
