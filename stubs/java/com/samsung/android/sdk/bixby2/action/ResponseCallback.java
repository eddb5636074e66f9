// Stand-in for the Bixby 2 SDK's ResponseCallback: takes an action's result (a JSON text) back to
// Bixby.
package com.samsung.android.sdk.bixby2.action;

public interface ResponseCallback {
    void onComplete(String result);
}
