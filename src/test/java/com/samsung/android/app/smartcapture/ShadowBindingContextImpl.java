package com.samsung.android.app.smartcapture;

import android.content.Intent;
import android.content.ServiceConnection;
import android.os.UserHandle;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;
import java.util.concurrent.Executor;

/**
 * The device's context as Robolectric plays it, remembering which intents bound a service:
 * Robolectric lists a binding among the started services, while on the device a binding starts
 * nothing, so the start command follows only the intents that are not here.
 */
@Implements(className = "android.app.ContextImpl", isInAndroidSdk = false)
public class ShadowBindingContextImpl extends ShadowContextImpl {
    private static final Set<Intent> BOUND = Collections.synchronizedSet(Collections.newSetFromMap(new IdentityHashMap<>()));

    /** Whether this intent (the very object) was handed to a binding. */
    public static boolean bound(Intent intent) {
        return BOUND.contains(intent);
    }

    @Implementation
    @Override
    protected boolean bindService(Intent intent, ServiceConnection connection, int flags) {
        BOUND.add(intent);
        return super.bindService(intent, connection, flags);
    }

    @Implementation
    @Override
    protected boolean bindService(Intent intent, int flags, Executor executor, ServiceConnection connection) {
        BOUND.add(intent);
        return super.bindService(intent, flags, executor, connection);
    }

    @Implementation
    @Override
    protected boolean bindServiceAsUser(Intent intent, ServiceConnection connection, int flags, UserHandle user) {
        BOUND.add(intent);
        return super.bindServiceAsUser(intent, connection, flags, user);
    }
}
