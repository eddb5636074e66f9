/*
 * Before Robolectric delivers to a receiver, swaps the context passed to onReceive for the one
 * stored with that receiver's registration on the application's shadow.
 */
package com.samsung.android.app.smartcapture;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowBroadcastReceiver;

import java.util.concurrent.atomic.AtomicBoolean;

import static org.robolectric.Shadows.shadowOf;

/**
 * A registered receiver as the device runs it: onReceive gets the context that registered it (the
 * activity, say), where Robolectric hands the sender's context.
 */
@Implements(BroadcastReceiver.class)
public class ShadowRegisteredReceiver extends ShadowBroadcastReceiver {
    @RealObject
    private BroadcastReceiver registered;

    @Override
    public void onReceive(Context context, Intent intent, AtomicBoolean abort) {
        for (ShadowApplication.Wrapper wrapper : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            // Receivers are compared by identity, and the first matching registration wins. A
            // receiver with no registration, such as a manifest one, keeps the context it was
            // given.
            if (wrapper.broadcastReceiver == registered) {
                context = wrapper.context;
                break;
            }
        }
        super.onReceive(context, intent, abort);
    }
}
