/*
 * Shuts down a gRPC channel on a new background thread, so the caller returns at once. The thread
 * asks for a graceful shutdown, waits up to three one-second rounds for termination, and forces an
 * immediate shutdown if the channel is still running or the wait is interrupted.
 */
package com.samsung.android.lvmmanager.utils;

import io.grpc.ManagedChannel;

import java.util.concurrent.TimeUnit;

public class GrpcUtils {
    private static final String TAG = "GrpcUtils";

    private final static int SHUTDOWN_RETRY_CNT = 3;
    private final static int SHUTDOWN_RETRY_SLEEP_MS = 3;

    public static void shutDown(ManagedChannel managedChannel) {
        // isShutdown is true as soon as shutdown has been requested, so a second call for the same
        // channel only logs, even if the first has not finished.
        if (managedChannel == null || managedChannel.isShutdown()) {
            LogFilter.i(TAG, "@shutDown, already shutdown");
        } else {
            Thread th = new Thread(new Runnable() {
                @Override
                public void run() {
                    LogFilter.i(TAG, "@shutDown, try to shutdown at " + Thread.currentThread());
                    managedChannel.shutdown();
                    for (int i = 0; i< SHUTDOWN_RETRY_CNT; i++) {
                        try {
                            if (managedChannel.awaitTermination(1, TimeUnit.SECONDS)) {
                                LogFilter.i(TAG, "@shutDown, shutdown completed(" + i + ")");
                                return;
                            } else {
                                LogFilter.e(TAG, "@shutDown, channel didn't shutdown(" + i + ")");
                            }
                        } catch (InterruptedException e) {
                            LogFilter.e(TAG, e.getMessage());
                            LogFilter.i(TAG, "@shutDown.catch, shutdown failed, and try to shutDownNow");
                            managedChannel.shutdownNow();
                            // The interrupt flag is restored after the forced shutdown so the
                            // thread's interrupted state is not lost.
                            Thread.currentThread().interrupt();
                            return;
                        }
                    }

                    LogFilter.i(TAG, "@shutDown, shutdown failed, and try to shutDownNow");
                    managedChannel.shutdownNow();
                }
            });

            th.start();
        }
    }
}
