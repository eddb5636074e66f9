/*
 * Bundles many unrelated one-shot actions into one Runnable type. run switches on kind and casts
 * target to the type that case expects, so a kind paired with the wrong target fails with
 * ClassCastException. Kind 0 is the frame callback that DeferredBehaviorUpdater posts for side
 * sheets, and it reposts through that updater while the sheet is still settling. Most other kinds
 * forward to a single method or static helper on the target; the longer cases load an emoji font
 * and step a lifecycle registry toward paused and stopped.
 */
package app.ui.dispatch;

import font.FontInfo;

import dropdown.PopupHost;
import dropdown.ToggleTarget;

import session.SessionState;

import toolbar.ActionDispatcher;
import toolbar.ActionHolder;
import toolbar.AnimateToolbarRunnable;
import toolbar.HolderWrapper;

import preview.Cancellable;
import preview.DelayedAnimationStarter;

import job.TaskHandle;

import task.IdRunnable;

import support.TimeoutScheduler;

import parser.TokenResponseParser;

import loader.PointListUtil;

import result.ResultCallback;

import stream.StreamUtils;

import reader.MetadataListReader;

import internal.Intrinsics;

import media.MediaTypes;

import typeface.TypefaceBuilder;

import drag.ViewDragHelper;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Trace;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;

import androidx.activity.ComponentActivity;
import androidx.activity.ComponentDialog;
import androidx.activity.k_2;
import androidx.emoji2.text.o_2;
import androidx.lifecycle.C_2;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.recyclerview.widget.SeslRecyclerViewFastScroller;

import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;
import com.samsung.android.aidrawing.view.body.BodyLayoutAnimDelegate;
import com.samsung.android.app.screenrecorder.view.RecordScreenTile;
import com.samsung.android.app.sdk.deepsky.textextraction.selectionui.helper.VibrationHelper;
import com.samsung.android.app.settings.SettingsFragment;
import com.samsung.android.app.settings.updatechecker.OaIdSynchronizer;
import com.samsung.android.app.smartcapture.aiassist.controller.capsule.adaptor.BasicCapsuleAdaptor;
import com.samsung.android.app.smartcapture.aiassist.controller.capsule.adaptor.EntityCapsuleAdaptor;
import com.samsung.android.app.smartcapture.aiassist.controller.capsule.adaptor.ExternalSearchCapsuleAdaptor;
import com.samsung.android.app.smartcapture.aiassist.controller.capsule.adaptor.PopupActionCapsuleAdaptor;
import com.samsung.android.app.smartcapture.aiassist.controller.capsule.adaptor.ToggleCapsuleAdaptor;
import com.samsung.android.app.smartcapture.aiassist.controller.capsule.creator.BasicCapsuleCreator;
import com.samsung.android.app.smartcapture.aiassist.controller.selectionrect.CropHandlerController;
import com.samsung.android.app.smartcapture.solution.solutionadapter.BoundaryExtractor;

import java.io.InputStream;
import java.nio.MappedByteBuffer;
import java.util.concurrent.Semaphore;

/** Runs one of several small tasks, selected by {@code kind}, on {@code target}. */
public final class DispatchRunnable implements Runnable {
    /**
     * Selects the case in run; any value outside 0 to 28, negatives included, falls to the default
     * case.
     */
    public final int kind;
    public final Object target;

    public DispatchRunnable(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                {
                    DeferredBehaviorUpdater updater = (DeferredBehaviorUpdater) this.target;
                    // Cleared before the requestUpdate call below, which posts only while
                    // scheduled is false; clearing it afterwards would end the settle loop after
                    // one frame.
                    updater.scheduled = false;
                    SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) updater.owner;
                    ViewDragHelper viewDragHelper = sideSheetBehavior.i;
                    // keep settling while the drag helper still moves the sheet
                    if (viewDragHelper != null && viewDragHelper.f()) {
                        updater.requestUpdate(updater.targetValue);
                    } else if (sideSheetBehavior.h == 2) {
                        sideSheetBehavior.f(updater.targetValue);
                    }
                    return;
                }
            case 1:
                ((ToggleTarget) this.target).setToggled(true);
                return;
            case 2:
                {
                    PopupHost popupHost = (PopupHost) this.target;
                    // The popup's current state is pushed to the host both through setPopupShowing
                    // and by writing the field directly.
                    boolean popupShowing = popupHost.popup.isPopupShowing();
                    popupHost.setPopupShowing(popupShowing);
                    popupHost.popupShowing = popupShowing;
                    return;
                }
            case 3:
                ((TextInputLayout) this.target).h.requestLayout();
                return;
            case 4:
                {
                    View view = (View) this.target;
                    ((InputMethodManager) view.getContext().getSystemService("input_method")).showSoftInput(view, 0);
                    return;
                }
            case 5:
                {
                    AnimateToolbarRunnable animateToolbarRunnable = (AnimateToolbarRunnable) this.target;
                    TaskHandle holder = animateToolbarRunnable.holder;
                    // The handle is cancelled only when its session is neither completed nor
                    // cancelled; task is cleared in every case.
                    if (holder != null) {
                        SessionState state = (SessionState) holder.state;
                        if (!state.completed && !state.cancelled) {
                            holder.cancel();
                        }
                    }
                    animateToolbarRunnable.task = null;
                    return;
                }
            case 6:
                {
                    ActionHolder actionHolder = ((HolderWrapper) this.target).holder;
                    ActionDispatcher dispatcher = actionHolder.dispatcher;
                    // A new IdRunnable of kind 14 wraps the holder and is posted through the
                    // dispatcher, cast to AnimateToolbarRunnable.
                    IdRunnable idRunnable = new IdRunnable(14, actionHolder);
                    ((AnimateToolbarRunnable) dispatcher).post(idRunnable);
                    return;
                }
            case 7:
                StreamUtils.closeQuietly((InputStream) this.target);
                return;
            case 8:
                {
                    DelayedAnimationStarter delayedAnimationStarter = (DelayedAnimationStarter) this.target;
                    Semaphore semaphore = delayedAnimationStarter.semaphore;
                    ResultCallback resultCallback = delayedAnimationStarter.callback;
                    // With no callback nothing is acquired or delivered. Otherwise the callback
                    // receives source's value while the semaphore is held, and the release in
                    // finally runs even if onResult throws.
                    if (resultCallback != null) {
                        try {
                            semaphore.acquire();
                            resultCallback.onResult(delayedAnimationStarter.source.get());
                        } catch (InterruptedException e) {} finally {
                            semaphore.release();
                        }
                    }
                    return;
                }
            case 9:
                ((Cancellable) this.target).cancel();
                return;
            case 10:
                CropHandlerController.runDisableFullscreen((CropHandlerController) this.target);
                return;
            case 11:
                BoundaryExtractor.extractInBackground((BoundaryExtractor) this.target);
                return;
            case 12:
                ((ComponentActivity) this.target).invalidateMenu();
                return;
            case 13:
                {
                    k_2 runnableHolder = (k_2) this.target;
                    Runnable runnable = runnableHolder.f;
                    // The stored runnable runs once and is then cleared, so a repeat dispatch does
                    // nothing; if it throws, f stays set.
                    if (runnable != null) {
                        runnable.run();
                        runnableHolder.f = null;
                    }
                    return;
                }
            case 14:
                ComponentDialog.a((ComponentDialog) this.target);
                return;
            case 15:
                {
                    // loads the emoji font and reports the metadata or the failure to the callback
                    o_2 fontLoader = (o_2) this.target;
                    Object lock;
                    lock = fontLoader.h;
                    // If the callback l is already null, the case returns before any font work.
                    synchronized (lock) {
                        if (fontLoader.l == null) {
                            return;
                        }
                    }
                    try {
                        FontInfo fontInfo = fontLoader.d();
                        int resultCode = fontInfo.e;
                        if (resultCode == 2) {
                            Object retryLock;
                            retryLock = fontLoader.h;
                            synchronized (retryLock) {}
                        }
                        // Any result code other than 0 becomes a RuntimeException naming the code,
                        // which the catch below reports through onFailed.
                        if (resultCode != 0) {
                            throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
                        }
                        TimeoutScheduler timeoutScheduler;
                        try {
                            // Each beginSection is closed in a finally, so the trace sections stay
                            // balanced even when typeface or metadata creation throws.
                            Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                            TokenResponseParser parser = fontLoader.g;
                            Context context = fontLoader.e;
                            // getClass throws NullPointerException if g is null.
                            parser.getClass();
                            Typeface typeface = TypefaceBuilder.build(context, new FontInfo[]{fontInfo}, 0);
                            MappedByteBuffer buffer = MediaTypes.mapFile(fontLoader.e, fontInfo.a);
                            // A null mapped buffer or a null typeface counts as a failure and
                            // takes the same onFailed path.
                            if (buffer == null || typeface == null) {
                                throw new RuntimeException("Unable to open file.");
                            }
                            try {
                                Trace.beginSection("EmojiCompat.MetadataRepo.create");
                                timeoutScheduler = new TimeoutScheduler(typeface, MetadataListReader.read(buffer));
                            } finally {
                                Trace.endSection();
                            }
                        } finally {
                            Trace.endSection();
                        }
                        // The callback is re-read under lock h rather than taken from the earlier
                        // check, so a callback cleared in the meantime is not called.
                        synchronized (fontLoader.h) {
                            PointListUtil callback = fontLoader.l;
                            if (callback != null) {
                                callback.onLoaded(timeoutScheduler);
                            }
                        }
                        // a() also runs after onFailed below, so both outcomes end with it once
                        // the initial callback check has passed.
                        fontLoader.a();
                    } catch (Throwable th) {
                        synchronized (fontLoader.h) {
                            PointListUtil callback = fontLoader.l;
                            if (callback != null) {
                                callback.onFailed(th);
                            }
                        }
                        fontLoader.a();
                    }
                    return;
                }
            case 16:
                {
                    C_2 lifecycleOwner = (C_2) this.target;
                    Intrinsics.checkNotNullParameter(lifecycleOwner, "this$0");
                    int resumedCount = lifecycleOwner.f;
                    LifecycleRegistry lifecycleRegistry = lifecycleOwner.j;
                    // When f is 0, ON_PAUSE is dispatched and g is set; ON_STOP follows only when
                    // e is also 0 and g is set. Examples: f 0 and e 0 give pause then stop; f 0
                    // and e 1 give only pause; f 1 with g already true and e 0 gives only stop.
                    if (resumedCount == 0) {
                        lifecycleOwner.g = true;
                        lifecycleRegistry.f(Lifecycle.Event.ON_PAUSE);
                    }
                    if (lifecycleOwner.e == 0 && lifecycleOwner.g) {
                        lifecycleRegistry.f(Lifecycle.Event.ON_STOP);
                        lifecycleOwner.h = true;
                    }
                    return;
                }
            case 17:
                {
                    LinearInterpolator interpolator = SeslRecyclerViewFastScroller.i0;
                    ((SeslRecyclerViewFastScroller) this.target).s(0);
                    return;
                }
            case 18:
                ((com.google.android.material.timepicker.e_2) this.target).b();
                return;
            // Kinds 19 to 28 and the default case each hand target to one static helper on the
            // target's own class.
            case 19:
                BodyLayoutAnimDelegate.runTextLightingEffect((BodyLayoutAnimDelegate) this.target);
                return;
            case 20:
                RecordScreenTile.refreshTile((RecordScreenTile) this.target);
                return;
            case 21:
                VibrationHelper.vibrate((VibrationHelper) this.target);
                return;
            case 22:
                SettingsFragment.resetHiddenMenuCounter((SettingsFragment) this.target);
                return;
            case 23:
                OaIdSynchronizer.runRetrieveOaIdLambda((OaIdSynchronizer) this.target);
                return;
            case 24:
                BasicCapsuleAdaptor.runCapsuleListener((BasicCapsuleAdaptor) this.target);
                return;
            case 25:
                EntityCapsuleAdaptor.runCapsuleListener((EntityCapsuleAdaptor) this.target);
                return;
            case 26:
                ExternalSearchCapsuleAdaptor.runCapsuleListener((ExternalSearchCapsuleAdaptor) this.target);
                return;
            case 27:
                PopupActionCapsuleAdaptor.logMissingCapsuleView((PopupActionCapsuleAdaptor) this.target);
                return;
            case 28:
                ToggleCapsuleAdaptor.runToggleListener((ToggleCapsuleAdaptor) this.target);
                return;
            default:
                BasicCapsuleCreator.launchEditCapsule((BasicCapsuleCreator) this.target);
                return;
        }
    }
}
