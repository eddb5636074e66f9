/*
 * Keeps the live service fragments in insertion order. addFragment appends a fragment, attaches
 * it, tells the listener and then runs onCreate. A fragment's stopFragment comes back through
 * removeFragment, which drops the fragment, runs onDestroy and then tells the listener. The
 * lookups by id, by class and by visible UI all scan this one list.
 */
package com.samsung.android.app.smartcapture.screenshot.fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The service fragments a service holds: a fragment is created when added and destroyed when it
 * stops, and the listener hears of both.
 */
public class ServiceFragmentManager {
    /**
     * Insertion order decides which match getFragmentById returns and the order of
     * getFragmentByClass results.
     */
    private final List<ServiceFragment> mFragments = new ArrayList<>();
    private FragmentLifecycleListener mListener;

    public interface FragmentLifecycleListener {
        void onFragmentCreated(ServiceFragment serviceFragment);

        void onFragmentDestroyed(ServiceFragment serviceFragment);
    }

    public void setFragmentLifecycleListener(FragmentLifecycleListener listener) {
        mListener = listener;
    }

    /** A fragment that stops itself inside onCreate is gone again when this returns. */
    public void addFragment(ServiceFragment fragment) {
        if (fragment == null) {
            return;
        }
        // The fragment is listed and attached before the listener and onCreate run, so a
        // stopFragment called from either of them finds it here and removes it.
        mFragments.add(fragment);
        fragment.attach(this);
        if (mListener != null) {
            mListener.onFragmentCreated(fragment);
        }
        fragment.onCreate();
    }

    void removeFragment(ServiceFragment fragment) {
        // A fragment that is not in the list, such as one already removed, is left alone, so
        // onDestroy and the listener run at most once per add.
        if (!mFragments.remove(fragment)) {
            return;
        }
        fragment.onDestroy();
        if (mListener != null) {
            mListener.onFragmentDestroyed(fragment);
        }
    }

    public int getFragmentCount() {
        return mFragments.size();
    }

    public ServiceFragment getFragmentById(int id) {
        for (ServiceFragment fragment : mFragments) {
            if (fragment.getId() == id) {
                return fragment;
            }
        }
        return null;
    }

    /**
     * Matches go into a new list, so callers may stop fragments while they iterate the result.
     */
    public List<ServiceFragment> getFragmentByClass(Class<?> cls) {
        List<ServiceFragment> result = new ArrayList<>();
        for (ServiceFragment fragment : mFragments) {
            // isInstance also matches subclasses of cls.
            if (cls.isInstance(fragment)) {
                result.add(fragment);
            }
        }
        return result;
    }

    public boolean isVisibleFragmentExist(Class<?> cls) {
        for (ServiceFragment fragment : getFragmentByClass(cls)) {
            if (fragment.isUiVisible()) {
                return true;
            }
        }
        return false;
    }
}
