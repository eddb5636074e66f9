/*
 * Wraps a callback and forwards each foreground profile switch to it; a null callback makes
 * forwarding do nothing. newInstance returns the observer as Object, the type that
 * UserSwitchUtils.registerUserSwitchObserver accepts.
 */
package com.samsung.android.app.smartcapture.baseutil.user;

/**
 * Observer of foreground user (profile) switches; UserSwitchUtils registers it and hands each
 * switch on to its callback.
 */
public class UserSwitchObserver {
    private final UserSwitchObserverCallback mCallback;

    private UserSwitchObserver(UserSwitchObserverCallback callback) {
        mCallback = callback;
    }

    public static Object newInstance(UserSwitchObserverCallback callback) {
        return new UserSwitchObserver(callback);
    }

    public void onForegroundProfileSwitch(int newProfileId) {
        if (mCallback != null) {
            mCallback.onForegroundProfileSwitch(newProfileId);
        }
    }

    public interface UserSwitchObserverCallback {
        void onForegroundProfileSwitch(int newProfileId);
    }
}
