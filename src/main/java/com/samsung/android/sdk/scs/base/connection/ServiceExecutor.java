/*
 * Runs requests for one bound service on a thread pool and holds them back until the binding is
 * up. execute() binds once through bindIfNeeded(), which arms a one-shot latch. The connection
 * callback passes the binder to onConnected() and then opens the latch, and beforeExecute() makes
 * each pool thread wait on it for up to ten seconds. unbind() drops the binding, so the next
 * execute() binds again with a fresh latch.
 */
package com.samsung.android.sdk.scs.base.connection;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.samsung.android.sdk.scs.base.utils.Log;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Thread pool for the requests to one bound service. The first execute() binds the service named
 * by getServiceIntent(); each request waits on its pool thread until the connection is up.
 */
public abstract class ServiceExecutor extends ThreadPoolExecutor {
    private static final String TAG = "ServiceExecutor";
    private static final long CONNECT_TIMEOUT_SECONDS = 10;

    private final Context serviceContext;
    /**
     * Replaced under the lock by bindIfNeeded() and read by pool threads in beforeExecute();
     * volatile so those threads see the newest latch.
     */
    private volatile CountDownLatch connected;
    private boolean bound;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Called before countDown() so the subclass has stored the binder before any waiting
            // request goes on.
            onConnected(name, service);
            connected.countDown();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            onDisconnected(name);
        }
    };

    public ServiceExecutor(Context context, int corePoolSize, int maximumPoolSize, long keepAliveTime,
                           TimeUnit unit, BlockingQueue<Runnable> workQueue) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue);
        // The application context keeps the binding apart from the lifetime of whatever context
        // was passed in.
        this.serviceContext = context.getApplicationContext();
    }

    public abstract Intent getServiceIntent();

    public abstract void onConnected(ComponentName name, IBinder service);

    public abstract void onDisconnected(ComponentName name);

    @Override
    public void execute(Runnable command) {
        bindIfNeeded();
        super.execute(command);
    }

    @Override
    protected void beforeExecute(Thread thread, Runnable runnable) {
        super.beforeExecute(thread, runnable);
        try {
            // After the timeout the request is logged and still runs; an interrupt while waiting
            // also lets it run, with the thread's interrupt flag set again.
            if (!connected.await(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)) {
                Log.e(TAG, "service is not connected: " + getServiceIntent());
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Unbinds the service; a later execute() binds it again.
     */
    public synchronized void unbind() {
        if (bound) {
            serviceContext.unbindService(connection);
            bound = false;
        }
    }

    private synchronized void bindIfNeeded() {
        if (bound) {
            return;
        }
        connected = new CountDownLatch(1);
        bound = serviceContext.bindService(getServiceIntent(), connection, Context.BIND_AUTO_CREATE);
        if (!bound) {
            Log.e(TAG, "bindService failed: " + getServiceIntent());
            // Requests then run at once and fail on the missing service.
            connected.countDown();
        }
    }
}
