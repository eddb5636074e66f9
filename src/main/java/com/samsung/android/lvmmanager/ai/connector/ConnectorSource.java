/*
 * Contract for a transport that sends an AI request of a given type with its content and reports
 * back through the AIDelegate callback; it can also be cancelled and given a timeout.
 */
package com.samsung.android.lvmmanager.ai.connector;

import android.content.Context;

import com.samsung.android.lvmmanager.ai.AIDelegate;

import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

public interface ConnectorSource {
    void request(Context context, AIDelegate.REQ_TYPE requestType, AIDelegate.RequestContent requestContent, AIDelegate.Callback callback) throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException;

    void cancel();
    void setTimeoutTime(int timeOut);
}
