/*
 * Holds observers in one static list guarded by the class lock. Register and unregister change the
 * list, and notify passes a profile id to every observer it holds.
 */
package com.samsung.android.app.smartcapture.baseutil.user;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the registered user-switch observers and tells each one of a foreground profile switch.
 */
public final class UserSwitchUtils {
    private static final List<UserSwitchObserver> sObservers = new ArrayList<>();

    private UserSwitchUtils() {
    }

    public static synchronized void registerUserSwitchObserver(Object observer) {
        // Anything that is not a UserSwitchObserver is ignored, and the same object is added at
        // most once.
        if (observer instanceof UserSwitchObserver && !sObservers.contains(observer)) {
            sObservers.add((UserSwitchObserver) observer);
        }
    }

    public static synchronized void unregisterUserSwitchObserver(Object observer) {
        sObservers.remove(observer);
    }

    public static void notifyForegroundProfileSwitch(int newProfileId) {
        List<UserSwitchObserver> observers;
        synchronized (UserSwitchUtils.class) {
            // The list is copied under the lock and the callbacks run outside it. A callback can
            // therefore register or unregister without a concurrent modification error and without
            // holding the lock.
            observers = new ArrayList<>(sObservers);
        }
        for (UserSwitchObserver observer : observers) {
            observer.onForegroundProfileSwitch(newProfileId);
        }
    }
}
