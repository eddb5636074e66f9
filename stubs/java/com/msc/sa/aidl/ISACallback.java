// Stands in for the account service's AIDL callback interface com.msc.sa.aidl.ISACallback
// (the device's account service, not rebuilt): the replies its clients override.
package com.msc.sa.aidl;

import android.os.Bundle;

public interface ISACallback {
    void onReceiveAccessToken(int requestID, boolean isSuccessAccessToken, Bundle resultData);

    void onReceiveSCloudAccessToken(int requestID, boolean isSuccessAccessToken, Bundle resultData);

    void onReceiveAuthCode(int requestID, boolean isSuccessAuthCode, Bundle resultData);

    void onReceiveChecklistValidation(int requestID, boolean isSuccessChecklist, Bundle resultData);

    void onReceiveDisclaimerAgreement(int requestID, boolean isSuccessDisclaimer, Bundle resultData);

    void onReceivePasswordConfirmation(int requestID, boolean isSuccessPwConfirm, Bundle resultData);

    void onReceiveRLControlFMM(int requestID, boolean isSuccessRLCFmm, Bundle resultData);

    void onReceiveRequiredConsent(int requestID, boolean isSuccessReqConsent, Bundle resultData);

    void onReceiveRubinRequest(int requestID, boolean isSuccessRubinRequest, Bundle resultData);

    void onReceiveClearConsentData(int requestID, boolean isSuccessclearData, Bundle resultData);
}
