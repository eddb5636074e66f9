// Stand-in for the account service's AIDL interface (com.msc.sa.aidl.ISAService): the members the
// token managers call. No account service runs on this host; a binder that does not carry this
// interface in-process gives none.
package com.msc.sa.aidl;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface ISAService extends IInterface {
    String DESCRIPTOR = "com.msc.sa.aidl.ISAService";

    String registerCallback(String clientId, String packageName, ISACallback callback) throws RemoteException;

    boolean unregisterCallback(String registrationCode) throws RemoteException;

    boolean requestAccessToken(Bundle data, String registrationCode) throws RemoteException;

    boolean requestRequiredConsent(int requestId, String registrationCode, Bundle data) throws RemoteException;

    abstract class Stub {
        public static ISAService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof ISAService ? (ISAService) local : null;
        }
    }
}
