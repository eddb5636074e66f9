// Stands in for the account service's AIDL interface com.msc.sa.aidl.ISAService and the service
// behind it (the device's account sign-in service, not rebuilt). AccountService is the binder the
// account app's request service hands out: it serves the device's signed-in account, the platform
// AccountManager's account of the account app's type. A registered callback gets a new access
// token for each token request while that account is there (the additional values asked for are
// not known here and come back empty); no consent request is taken.
package com.msc.sa.aidl;

import android.accounts.AccountManager;
import android.content.Context;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public interface ISAService {
    String registerCallback(String clientID, String packageName, ISACallback callback);

    boolean unregisterCallback(String registrationCode);

    boolean requestAccessToken(Bundle data, String registrationCode);

    boolean requestRequiredConsent(int requestID, String registrationCode, Bundle data);

    abstract class Stub {
        public static ISAService asInterface(IBinder binder) {
            return binder instanceof ISAService ? (ISAService) binder : null;
        }
    }

    final class AccountService extends Binder implements ISAService {
        /** The account type: the account app's package. */
        public static final String ACCOUNT_TYPE = "com.osp.app.signin";
        /** The one request id the clients send a token request under. */
        private static final int REQUEST_ID_ACCESS_TOKEN = 1;

        private final Context mContext;
        private final Map<String, ISACallback> mCallbacks = new HashMap<>();

        public AccountService(Context context) {
            mContext = context;
        }

        @Override
        public synchronized String registerCallback(String clientID, String packageName, ISACallback callback) {
            if (callback == null) {
                return null;
            }
            String registrationCode = UUID.randomUUID().toString();
            mCallbacks.put(registrationCode, callback);
            return registrationCode;
        }

        @Override
        public synchronized boolean unregisterCallback(String registrationCode) {
            return mCallbacks.remove(registrationCode) != null;
        }

        @Override
        public boolean requestAccessToken(Bundle data, String registrationCode) {
            ISACallback callback;
            synchronized (this) {
                callback = mCallbacks.get(registrationCode);
            }
            if (callback == null || AccountManager.get(mContext).getAccountsByType(ACCOUNT_TYPE).length == 0) {
                return false;
            }
            Bundle result = new Bundle();
            String[] additional = data.getStringArray("additional");
            for (String key : additional != null ? additional : new String[0]) {
                result.putString(key, "");
            }
            result.putString("access_token", UUID.randomUUID().toString());
            callback.onReceiveAccessToken(REQUEST_ID_ACCESS_TOKEN, true, result);
            return true;
        }

        @Override
        public boolean requestRequiredConsent(int requestID, String registrationCode, Bundle data) {
            return false;
        }
    }
}
