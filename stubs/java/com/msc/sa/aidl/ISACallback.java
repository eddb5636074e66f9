// Stand-in for the account service's AIDL callback (com.msc.sa.aidl.ISACallback): the answers the
// token managers receive.
package com.msc.sa.aidl;

import android.os.Bundle;
import android.os.IInterface;

public interface ISACallback extends IInterface {
    void onReceiveAccessToken(int requestId, boolean isSuccess, Bundle resultData);

    void onReceiveSCloudAccessToken(int requestId, boolean isSuccess, Bundle resultData);

    void onReceiveAuthCode(int requestId, boolean isSuccess, Bundle resultData);

    void onReceiveChecklistValidation(int requestId, boolean isSuccess, Bundle resultData);

    void onReceiveDisclaimerAgreement(int requestId, boolean isSuccess, Bundle resultData);

    void onReceivePasswordConfirmation(int requestId, boolean isSuccess, Bundle resultData);

    void onReceiveRLControlFMM(int requestId, boolean isSuccess, Bundle resultData);

    void onReceiveRequiredConsent(int requestId, boolean isSuccess, Bundle resultData);

    void onReceiveRubinRequest(int requestId, boolean isSuccess, Bundle resultData);

    void onReceiveClearConsentData(int requestId, boolean isSuccess, Bundle resultData);
}
