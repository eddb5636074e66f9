/*
 * connect binds the service in the caller's own package and keeps the ServiceConnection. Its
 * listener hears true once the binder arrives, or false at once when bindService refuses.
 * canScrollCapture answers false while nothing is bound or when the remote call fails. disconnect
 * unbinds and clears both fields, so the order of use is connect, wait for the result, query, then
 * disconnect.
 */
package com.samsung.android.app.scrollcapture.lib;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.samsung.android.app.smartcapture.baseutil.log.Log;

/**
 * Client of the scroll capture remote service (IScrollCaptureService): binds it, asks whether the
 * screen under a window can be scroll-captured, and unbinds.
 */
public class RemoteScrollCaptureInterface {
    private static final String TAG = RemoteScrollCaptureInterface.class.getSimpleName();
    private static final String REMOTE_SERVICE_CLASS_NAME =
            "com.samsung.android.app.scrollcapture.core.ScrollCaptureRemoteService";

    public interface ConnectionListener {
        void onConnectionResult(boolean isSucceeded);
    }

    private Context mContext;
    private IScrollCaptureService mService;
    private ServiceConnection mConnection;

    private static Intent getServiceIntent(Context context) {
        // The component names the calling app's own package, so the service resolves only when
        // that package declares it.
        return new Intent().setComponent(new ComponentName(context.getPackageName(), REMOTE_SERVICE_CLASS_NAME));
    }

    public static boolean isPackageAvailable(Context context) {
        // A null result from resolveService means no matching service, giving false.
        return context.getPackageManager().resolveService(getServiceIntent(context), 0) != null;
    }

    public void connect(Context context, final ConnectionListener listener) {
        mContext = context;
        mConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                mService = IScrollCaptureService.Stub.asInterface(service);
                // Only a connection reports to the listener; onServiceDisconnected clears mService
                // but never calls it.
                listener.onConnectionResult(true);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                mService = null;
            }
        };
        // When bindService returns false no callback will come, so the connection is dropped and
        // the failure is reported synchronously.
        if (!context.bindService(getServiceIntent(context), mConnection, Context.BIND_AUTO_CREATE)) {
            mConnection = null;
            listener.onConnectionResult(false);
        }
    }

    public boolean canScrollCapture(IBinder skipWindowToken) {
        // Before onServiceConnected or after disconnect, the answer is false rather than an
        // exception.
        if (mService == null) {
            return false;
        }
        try {
            return mService.canScrollCapture(skipWindowToken);
        } catch (RemoteException e) {
            Log.e(TAG, "canScrollCapture : " + e);
            return false;
        }
    }

    public void disconnect() {
        // The null check keeps a second disconnect, or one after a failed bind, from calling
        // unbindService with a connection it does not hold, which would throw.
        if (mConnection != null) {
            mContext.unbindService(mConnection);
            mConnection = null;
        }
        mService = null;
    }
}
