// Stand-in for the device's correction service (package com.samsung.android.intellivoiceservice,
// action android.intellivoiceservice.CorrectionService), which is not rebuilt. It finds nothing to
// correct: each request is answered with its own text, then completed. Like the real service it
// lives in another process, so callers always talk to it through the Proxy.
package com.samsung.android.intellivoiceservice;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import com.samsung.android.sivs.ai.sdkcommon.language.ICorrectionService;
import com.samsung.android.sivs.ai.sdkcommon.language.ILlmServiceObserver;
import com.samsung.android.sivs.ai.sdkcommon.language.ILlmServiceObserver2;

import java.util.Collections;
import java.util.Map;

public class CorrectionService extends ICorrectionService.Stub {

    @Override
    public IInterface queryLocalInterface(String descriptor) {
        // Binder's own version returns the object attached under a matching descriptor; null here
        // makes asInterface fall back to the Proxy, as for a service in another process.
        return null;
    }

    @Override
    public void correct(String text, ILlmServiceObserver listener) throws RemoteException {
        listener.onNext(text);
        listener.onComplete();
    }

    @Override
    public void correctWithHeader(Map<String, String> header, String text, String subTask, ILlmServiceObserver listener) throws RemoteException {
        correct(text, listener);
    }

    @Override
    public void correctWithHeader2(Map<String, String> header, String text, String subTask, ILlmServiceObserver2 listener) throws RemoteException {
        Bundle result = new Bundle();
        result.putString("content", text);
        listener.onNext(Collections.singletonList(result));
        listener.onComplete();
    }

    @Override
    public void correctWithHeader3(Map<String, String> header, String text, String subTask, ILlmServiceObserver2 listener, Map<String, String> option) throws RemoteException {
        correctWithHeader2(header, text, subTask, listener);
    }
}
