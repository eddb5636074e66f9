// Stands in for the account service's callback stub com.msc.sa.aidl.SACallbackStub (the binder
// side of ISACallback, from the device's account service): clients extend it and override the
// replies.
package com.msc.sa.aidl;

public abstract class SACallbackStub implements ISACallback {
}
