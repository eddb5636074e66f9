/*
 * Hosts capture overlay fragments inside one started service. Each start command first requests
 * runtime permissions. Once all are granted, it picks a fragment type from the intent's origin
 * extra and adds it to a fragment manager, and the service stops itself whenever that manager
 * holds no fragments. Intents that arrive after a stop was requested are queued and re-sent
 * through startService in onDestroy. A static reference exposes the live instance between onCreate
 * and onDestroy.
 */
package com.samsung.android.app.scrollcapture;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.ContextThemeWrapper;

import com.samsung.android.app.scrollcapture.fragment.ServiceFragment;
import com.samsung.android.app.scrollcapture.fragment.ServiceFragmentManager;
import com.samsung.android.app.scrollcapture.permission.PermissionManager;
import com.samsung.android.app.scrollcapture.util.Log;
import com.samsung.android.app.scrollcapture.util.ScrollCaptureUtils;

import java.util.ArrayList;

public class ScrollCaptureUiService extends ScrollCaptureBaseUiService
        implements ServiceFragmentManager.FragmentLifecycleListener {

    public static final String TAG = ScrollCaptureUiService.class.getSimpleName();

    // Instance feilds
    private static ScrollCaptureUiService sInstance;

    private ServiceFragmentManager mFragmentMgr;
    /**
     * Intents received after stopService was called; each is re-sent once in onDestroy.
     */
    private ArrayList<Intent> mUndispatchedIntentTable = new ArrayList<Intent>();
    /**
     * Set by stopService and never reset within this instance; from then on, new start intents are
     * queued instead of handled.
     */
    private boolean mIsSvcStopRequested = false;
    private Context mContextThemeWrapper;

    //*****************************************************************************************
    //* Instance related methods
    //*****************************************************************************************
    public static ScrollCaptureUiService getInstance() {
        return sInstance;
    }

    //*****************************************************************************************
    //* Service lifecycle methods
    //*****************************************************************************************
    @Override
    public void onCreate() {
        Log.i(TAG, "onCreate : ver = " + ScrollCaptureUtils.getAppVersion(this));

        super.onCreate();

        // May be null if the package lookup fails, in which case getContext falls back to the
        // service itself.
        mContextThemeWrapper = createContextThemeWrapper();
        mFragmentMgr = new ServiceFragmentManager();
        mFragmentMgr.setFragmentLifecycleListener(this);

        sInstance = this;
    }

    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        Log.i(TAG, "onStartCommand : ver = " + ScrollCaptureUtils.getAppVersion(this)
                + " fragment count=" + mFragmentMgr.getFragmentCount());

        super.onStartCommand(intent, flags, startId);

        // A stop is already pending, so this intent is kept for replay rather than turned into a
        // fragment in a service about to be destroyed.
        if (mIsSvcStopRequested) {
            Log.e(TAG, "onStartCommand : Service is destroying.. tid = " +
                    intent.getLongExtra("transactionId", -1));

            mUndispatchedIntentTable.add(intent);
        }
        else {
            // Runs once permissions are resolved; if any are still missing, no fragment is created
            // and the service stops when it holds no fragments.
            PermissionManager.ResultHandler permissionHandler = new PermissionManager.ResultHandler() {
                @Override
                public void onPermissionResult() {
                    if (PermissionManager.haveAllPermissions(ScrollCaptureUiService.this.getContext())) {
                        startCommandWithFullPermissions(intent, flags, startId);
                    }
                    else {
                        Log.e(TAG, "onStartCommand : Permission acqure failed");

                        stopServiceWhenNoFragment();
                    }
                }
            };

            PermissionManager.requestPermissions(getContext(), permissionHandler);
        }

        // Not sticky, so a killed service is not recreated with a null intent.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        Log.i(TAG, "onDestroy()");

        // Raise up the intents which were received while the service was stopping.
        for (Intent intent : mUndispatchedIntentTable) {
            Log.d(TAG, "Starting suspended intent.. tid=" +
                    intent.getLongExtra("transactionId", -1));
            // Re-sending through startService hands each queued intent to the next service
            // instance.
            startService(intent);
        }

        sInstance = null;

        super.onDestroy();
    }

    @Override
    public void onFragmentCreated(ServiceFragment fragment) {
        Log.i(TAG, "onFragmentCreated : Fragment created. id=" + fragment.getId());

    }

    @Override
    public void onFragmentDestroyed(ServiceFragment fragment) {
        Log.i(TAG, "onFragmentDestroyed : Fragment destoryed. id=" + fragment.getId());

        // Destroying the last fragment is what ends the service.
        stopServiceWhenNoFragment();
    }

    //*****************************************************************************************
    //* Fragment related methods
    //*****************************************************************************************
    public ServiceFragment getFragmentById(int fragmentId) {
        return mFragmentMgr.getFragmentById(fragmentId);
    }

    public boolean isVisibleFragmentExist(Class<ServiceFragmentForStandAlone> classInfo) {
        return mFragmentMgr.isVisibleFragmentExist(classInfo);
    }

    /**
     * The stop check runs even after a successful add. With a fragment present it does nothing;
     * when creation returned null, it stops the service right away.
     */
    private void startCommandWithFullPermissions(Intent intent, int flags, int startId) {
        ServiceFragment fragment = createServiceFragment(intent);

        if (fragment != null) {
            mFragmentMgr.addFragment(fragment);
        } else {
            Log.e(TAG, "startCommandWithFullPermissions : Fragment was not created");
        }

        stopServiceWhenNoFragment();
    }

    /**
     * The flag is raised before stopSelf, so any start command delivered before onDestroy is
     * queued rather than handled.
     */
    public void stopService() {
        mIsSvcStopRequested = true;

        stopSelf();
    }

    private void stopServiceWhenNoFragment() {
        if (mFragmentMgr.getFragmentCount() == 0) {
            Log.i(TAG, "stopServiceWhenNoFragment : There is no remained fragment. " +
                    "Stopping the service..");

            stopService();
        }
    }

    /**
     * The four listed origins, a missing or unrecognised origin, and a null intent all get the
     * stand-alone fragment; only screenWrite gets the screen-write fragment. The stand-alone path
     * may return null.
     */
    private ServiceFragment createServiceFragment(Intent intent) {
        ServiceFragment fragment = null;
        String originField;

        if (intent != null) {
            originField = intent.getStringExtra("origin");
        } else {
            originField = null;
        }

        Log.i(TAG, "onStartCommand : Origin = " + originField);

        if ("quickPanel".equals(originField) ||
                "knoxDesktop".equals(originField) ||
                "palmSweep".equals(originField) ||
                "hardKeyCapture".equals(originField)) {

            fragment = createServiceFragmentForStandAlone(intent);
        } else if ("screenWrite".equals(originField)) {
            fragment = new ServiceFragmentForScreenWrite(getContext(), intent);
        } else {
            // Unknown origin, use default behavior.
            Log.e(TAG, "onStartCommand : Unknown origin");

            fragment = createServiceFragmentForStandAlone(intent);
        }

        return fragment;
    }

    private ServiceFragmentForStandAlone createServiceFragmentForStandAlone(Intent intent) {
        ServiceFragmentForStandAlone fragment = null;

        // At most one visible stand-alone fragment is allowed. If one is showing, null is returned
        // and the caller stops the service only if no fragments remain. Otherwise any hidden
        // stand-alone fragments are stopped before the new one is made.
        if (isVisibleFragmentExist(ServiceFragmentForStandAlone.class)) {
            Log.e(TAG, "createServiceFragmentForStandAlone : SmartCapture UI is alive");
            // We do nothing since the smart capture UI is shown.
        } else {
            ArrayList<ServiceFragment> fragmentArray = mFragmentMgr.getFragmentByClass(
                    ServiceFragmentForStandAlone.class);

            for (ServiceFragment hiddenFragment : fragmentArray) {
                Log.i(TAG, "createServiceFragmentForStandAlone : " +
                        "Finishing hidden fragment. id=" + hiddenFragment.getId());
                hiddenFragment.stopFragment();
            }

            fragment = new ServiceFragmentForStandAlone(getContext(), intent);
        }

        return fragment;
    }

    //*****************************************************************************************
    //* Private methods
    //*****************************************************************************************
    private Context createContextThemeWrapper() {
        // Wraps the service in the application's manifest theme so inflated views are styled, and
        // returns null if the package info lookup fails.
        Context result = null;
        PackageManager packageManager;
        ApplicationInfo appInfo;

        try {
            packageManager = getPackageManager();
            if (packageManager != null) {
                appInfo = packageManager.getApplicationInfo(getPackageName(), 0);

                if (appInfo != null) {
                    result = new ContextThemeWrapper(
                            this, appInfo.theme);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "createThemeContext : e=" + e);
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Returns the themed context when available, otherwise the service itself; fragments and
     * permission checks all receive this.
     */
    private Context getContext() {
        return (mContextThemeWrapper != null) ? mContextThemeWrapper : this;
    }
}
