// Stand-in for the account service's callback stub (com.msc.sa.aidl.SACallbackStub): a local
// binder that carries the callback.
package com.msc.sa.aidl;

import android.os.Binder;
import android.os.IBinder;

public abstract class SACallbackStub extends Binder implements ISACallback {
    @Override
    public IBinder asBinder() {
        return this;
    }
}
