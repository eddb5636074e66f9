// Stands in for the account service's AIDL interface com.msc.sa.aidl.ISAService (the device's
// account sign-in service, not rebuilt). The stand-in service has no signed-in account: it
// registers no callback, accepts no token or consent request and hands out no token.
package com.msc.sa.aidl;

import android.os.Bundle;
import android.os.IBinder;

public interface ISAService {
    String registerCallback(String clientID, String packageName, ISACallback callback);

    boolean unregisterCallback(String registrationCode);

    boolean requestAccessToken(Bundle data, String registrationCode);

    boolean requestRequiredConsent(int requestID, String registrationCode, Bundle data);

    abstract class Stub {
        public static ISAService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            return new NotSignedInService();
        }
    }

    final class NotSignedInService implements ISAService {
        @Override
        public String registerCallback(String clientID, String packageName, ISACallback callback) {
            return null;
        }

        @Override
        public boolean unregisterCallback(String registrationCode) {
            return false;
        }

        @Override
        public boolean requestAccessToken(Bundle data, String registrationCode) {
            return false;
        }

        @Override
        public boolean requestRequiredConsent(int requestID, String registrationCode, Bundle data) {
            return false;
        }
    }
}
