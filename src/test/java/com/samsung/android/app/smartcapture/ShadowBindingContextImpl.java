/*
 * Makes service bindings and receiver registrations behave as they do on the device. Every bind
 * overload records the exact Intent object it received in a static identity set, which the start
 * command checks to tell a binding from a start. The plain bindService also parks a binding that
 * lacks BIND_AUTO_CREATE and targets one of the app's own services that is not running yet.
 * serviceCreated replays the parked bindings for a component once a start creates it.
 * unbindService drops any parked binding, and every registerReceiver overload ends in one that
 * passes the outer context along.
 */
package com.samsung.android.app.smartcapture;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.UserHandle;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

/**
 * The device's context as Robolectric plays it, remembering which intents bound a service:
 * Robolectric lists a binding among the started services, while on the device a binding starts
 * nothing, so the start command follows only the intents that are not here. A binding without
 * BIND_AUTO_CREATE to a service that does not run yet is kept and connected when a start creates
 * the service (Robolectric drops it), a started service outlives its last binding (Robolectric
 * destroys it), and a receiver is registered with the context that registers it (the activity,
 * say), as on the device.
 */
@Implements(className = "android.app.ContextImpl", isInAndroidSdk = false)
public class ShadowBindingContextImpl extends ShadowContextImpl {
    /**
     * The set compares by identity, so only the exact Intent object handed to a bind call counts;
     * an equal intent passed to startService is still treated as a start. It is static and nothing
     * here removes entries, so it covers every context in the run, and the synchronized wrapper
     * keeps concurrent adds and lookups consistent.
     */
    private static final Set<Intent> BOUND = Collections.synchronizedSet(Collections.newSetFromMap(new IdentityHashMap<>()));
    /** Bindings waiting for their service to run: the connection, and the context, intent and flags. */
    private static final Map<ServiceConnection, Object[]> WAITING = Collections.synchronizedMap(new LinkedHashMap<>());

    /**
     * Robolectric injects the ContextImpl this shadow belongs to; the package manager, the package
     * name and the outer context are all read from it.
     */
    @RealObject
    private Context context;

    /** A start created the service: the bindings that waited for it are connected now. */
    static void serviceCreated(ComponentName component) {
        // The loop walks a copy of the entries because it removes entries as it goes, and removing
        // from the map while iterating its own view would throw ConcurrentModificationException.
        // The map keeps insertion order, so waiting bindings connect in the order they were made.
        for (Map.Entry<ServiceConnection, Object[]> waiting : new java.util.ArrayList<>(WAITING.entrySet())) {
            Object[] binding = waiting.getValue();
            // The array has the layout bindService stores: context, intent, flags, component.
            // Bindings that wait for a different component stay parked.
            if (!component.equals(binding[3])) continue;
            // The entry is removed before the binding goes through bindService again.
            WAITING.remove(waiting.getKey());
            ((Context) binding[0]).bindService((Intent) binding[1], waiting.getKey(), (int) binding[2]);
        }
    }

    /** Whether this intent (the very object) was handed to a binding. */
    public static boolean bound(Intent intent) {
        return BOUND.contains(intent);
    }

    @Implementation
    @Override
    protected boolean bindService(Intent intent, ServiceConnection connection, int flags) {
        // The intent is recorded before anything else, so it counts as a binding even when the
        // bind itself fails.
        BOUND.add(intent);
        ResolveInfo own = context.getPackageManager().resolveService(intent, 0);
        // A binding is parked only when all three conditions hold: no BIND_AUTO_CREATE, the intent
        // resolves to a service, and that service is in the app's own package. Example: a flags-0
        // binding to one of the app's services that Device reports as not running is parked. The
        // same call with BIND_AUTO_CREATE, or one aimed at another package, goes straight through.
        if ((flags & Context.BIND_AUTO_CREATE) == 0 && own != null && own.serviceInfo != null
                && context.getPackageName().equals(own.serviceInfo.packageName)) {
            ComponentName component = new ComponentName(own.serviceInfo.packageName, own.serviceInfo.name);
            // The map is keyed by connection, so binding again with the same connection replaces
            // the earlier parked entry.
            if (!Device.serviceRuns(component)) WAITING.put(connection, new Object[]{context, intent, flags, component});
        }
        // Robolectric still receives every binding, whether it was parked or not.
        return super.bindService(intent, connection, flags);
    }

    @Implementation
    @Override
    protected boolean bindService(Intent intent, int flags, Executor executor, ServiceConnection connection) {
        // This overload and the as-user one only record the intent; they never park a binding.
        BOUND.add(intent);
        return super.bindService(intent, flags, executor, connection);
    }

    @Implementation
    @Override
    protected boolean bindServiceAsUser(Intent intent, ServiceConnection connection, int flags, UserHandle user) {
        BOUND.add(intent);
        return super.bindServiceAsUser(intent, connection, flags, user);
    }

    @Implementation
    @Override
    protected void unbindService(ServiceConnection connection) {
        // The parked entry is removed first, so a connection unbound before its service starts is
        // never connected later.
        WAITING.remove(connection);
        if (!Device.unbindStarted(connection)) super.unbindService(connection);
    }

    @Implementation
    @Override
    protected Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        // The shorter overloads fill in a null permission, a null handler and flags 0, and all of
        // them end in the five-argument one, so every registration takes the same path.
        return registerReceiver(receiver, filter, null, null, 0);
    }

    @Implementation
    @Override
    protected Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter, int flags) {
        return registerReceiver(receiver, filter, null, null, flags);
    }

    @Implementation
    @Override
    protected Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter, String permission, Handler scheduler) {
        return registerReceiver(receiver, filter, permission, scheduler, 0);
    }

    /** The receiver is registered with the context that registers it (its outer context). */
    @Implementation
    @Override
    protected Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter, String permission, Handler scheduler,
            int flags) {
        // getOuterContext is reached by reflection. For an activity's base context the start
        // command sets it to the activity, so the registration is filed under the activity rather
        // than under this base context.
        Context outer = ReflectionHelpers.callInstanceMethod(context, "getOuterContext");
        return ReflectionHelpers.callInstanceMethod(Shadow.extract(ShadowInstrumentation.getInstrumentation()), "registerReceiver",
                ClassParameter.from(BroadcastReceiver.class, receiver), ClassParameter.from(IntentFilter.class, filter),
                ClassParameter.from(String.class, permission), ClassParameter.from(Handler.class, scheduler),
                ClassParameter.from(int.class, flags), ClassParameter.from(Context.class, outer));
    }
}
