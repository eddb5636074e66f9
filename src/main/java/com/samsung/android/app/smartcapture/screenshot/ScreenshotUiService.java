/*
 * Runs the screenshot UI as a started and bound service that hosts ServiceFragments through a
 * ServiceFragmentManager. Each start intent becomes a fragment chosen by its origin extra, but
 * only once all-files access is granted; otherwise a guide dialog leads to the settings screen.
 * The service stops itself when no fragment remains, when desktop mode changes, or when asked to.
 * After a stop is requested, new start intents are queued and sent again through startService in
 * onDestroy. A Messenger lets a bound client end the main fragment or ask whether scroll capture
 * is possible, and the answer goes back to the client's replyTo.
 */
package com.samsung.android.app.smartcapture.screenshot;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.Html;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.WindowManager;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.samsung.android.app.smartcapture.baseutil.analytics.SamsungAnalyticsUtils;
import com.samsung.android.app.smartcapture.baseutil.device.DeviceUtils;
import com.samsung.android.app.smartcapture.baseutil.feature.FeatureUtils;
import com.samsung.android.app.smartcapture.baseutil.log.Log;
import com.samsung.android.app.smartcapture.baseutil.setting.GlobalScreenshotParams;
import com.samsung.android.app.smartcapture.baseutil.view.WindowManagerUtils;
import com.samsung.android.app.smartcapture.screenshot.core.ScrollCaptureManager;
import com.samsung.android.app.smartcapture.screenshot.fragment.ServiceFragment;
import com.samsung.android.app.smartcapture.screenshot.fragment.ServiceFragmentManager;
import com.samsung.android.desktopmode.SemDesktopModeManager;
import com.samsung.android.desktopmode.SemDesktopModeState;

import java.util.ArrayList;
import java.util.Iterator;

public class ScreenshotUiService extends ScreenshotBaseUiService implements ServiceFragmentManager.FragmentLifecycleListener {
    /**
     * Message codes read by ScreenwriteMessageHandler: 1 ends the main fragment and 2 asks whether
     * scroll capture is possible.
     */
    private static final int MSG_CAN_SCROLL_CAPTURE_REQUEST = 2;
    private static final int SCREENSHOT_PROCESS_COMPLETE = 1;
    public static final String TAG = "ScreenshotUiService";
    /**
     * Set in onCreate and cleared in onDestroy, so getInstance returns null outside that span.
     */
    private static ScreenshotUiService sInstance;
    private AlertDialog mAllFilesAccessGuidePopup;
    /**
     * May be null when the themed context cannot be built, and getContext then falls back to the
     * service itself.
     */
    private Context mContextThemeWrapper;
    private ServiceFragmentManager mFragmentMgr;
    private BroadcastReceiver mIntentReceiver;
    /**
     * Set by stopService and never cleared in this class. While it is true, onStartCommand queues
     * intents instead of handling them.
     */
    private boolean mIsSvcStopRequested = false;
    /**
     * Any desktop mode state change, whether enabling or disabling, stops the whole service.
     */
    SemDesktopModeManager.DesktopModeListener mDesktopModeListener = new SemDesktopModeManager.DesktopModeListener() {
        @Override
        public void onDesktopModeStateChanged(SemDesktopModeState semDesktopModeState) {
            String tag = ScreenshotUiService.TAG;
            Log.i(tag, "onDesktopModeStateChanged : " + semDesktopModeState.enabled);
            ScreenshotUiService.this.stopService();
        }
    };
    private Messenger mScreenWriteMessenger;
    /**
     * Holds the fragment built for the most recent start intent. A completion message from a bound
     * client stops this one.
     */
    ServiceFragment screenshotMainUiFragment;
    /**
     * Start intents that arrived after a stop was requested. onDestroy sends each of them again
     * through startService.
     */
    private ArrayList<Intent> mUndispatchedIntentTable = new ArrayList<>();

    /**
     * Created with no looper argument inside onCreate, so messages run on the thread that created
     * the service.
     */
    public class ScreenwriteMessageHandler extends Handler {
        private ScreenwriteMessageHandler() {
        }

        @Override
        public void handleMessage(Message message) {
            int what = message.what;
            // A completion message with no main fragment yet is ignored.
            if (what == SCREENSHOT_PROCESS_COMPLETE) {
                ServiceFragment serviceFragment = ScreenshotUiService.this.screenshotMainUiFragment;
                if (serviceFragment != null) {
                    serviceFragment.stopFragment();
                }
            } else if (what == MSG_CAN_SCROLL_CAPTURE_REQUEST) {
                // The window token comes from the message's data bundle under skipWindowToken, and
                // the reply goes to the sender's replyTo Messenger.
                ScreenshotUiService.requestCanScrollCapture(ScreenshotUiService.this, this,
                        message.getData().getBinder("skipWindowToken"), message.replyTo);
            }
        }
    }

    /**
     * Computes the answer with the themed context and the given token, then sends it as the
     * message object to the client. A RemoteException from a client that has gone away is only
     * logged.
     */
    private void canScrollCapture(Handler handler, IBinder binder, Messenger messenger) {
        boolean canScrollCapture = ScrollCaptureManager.canScrollCapture(getContext(), binder);
        try {
            Message message = Message.obtain(handler);
            message.obj = canScrollCapture;
            messenger.send(message);
        } catch (RemoteException e) {
            Log.i(TAG, "canScrollCapture RemoteException");
        }
    }

    /**
     * Builds a context carrying the application's theme. It returns null if the package manager or
     * application info is missing or the package is not found.
     */
    private Context createContextThemeWrapper() {
        ContextThemeWrapper contextThemeWrapper = null;
        try {
            PackageManager packageManager = getPackageManager();
            if (packageManager != null) {
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(getPackageName(), 0);
                if (applicationInfo != null) {
                    contextThemeWrapper = new ContextThemeWrapper(this, applicationInfo.theme);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "createThemeContext : e=" + e);
            Log.e(TAG, e.toString());
        }
        return contextThemeWrapper;
    }

    /**
     * Routes by the origin extra. quickPanel, knoxDesktop, palmSweep, hardKeyCapture and bixby get
     * a stand-alone fragment, and screenWrite gets a ServiceFragmentForScreenWrite. Any other
     * value, including a null intent or a missing extra, is logged and also gets a stand-alone
     * fragment. The result is also kept as screenshotMainUiFragment.
     */
    private ServiceFragment createServiceFragment(Intent intent) {
        String stringExtra = intent != null ? intent.getStringExtra("origin") : null;
        Log.i(TAG, "onStartCommand : Origin = " + stringExtra);
        // The origin is reported to analytics before routing, even when it is null.
        SamsungAnalyticsUtils.sendCaptureOrigin(stringExtra);
        boolean equals = "quickPanel".equals(stringExtra);
        ScrollCaptureBaseServiceFragment createServiceFragmentForStandAlone;
        if (equals || "knoxDesktop".equals(stringExtra) || "palmSweep".equals(stringExtra) || "hardKeyCapture".equals(stringExtra) || "bixby".equals(stringExtra)) {
            createServiceFragmentForStandAlone = createServiceFragmentForStandAlone(intent);
        } else if ("screenWrite".equals(stringExtra)) {
            createServiceFragmentForStandAlone = new ServiceFragmentForScreenWrite(getContext(), intent);
        } else {
            Log.e(TAG, "onStartCommand : Unknown origin");
            createServiceFragmentForStandAlone = createServiceFragmentForStandAlone(intent);
        }
        this.screenshotMainUiFragment = createServiceFragmentForStandAlone;
        return createServiceFragmentForStandAlone;
    }

    /**
     * Stops each stand-alone fragment the manager still holds before building the new one for this
     * intent.
     */
    private ServiceFragmentForStandAlone createServiceFragmentForStandAlone(Intent intent) {
        for (ServiceFragment serviceFragment : this.mFragmentMgr.getFragmentByClass(ServiceFragmentForStandAlone.class)) {
            Log.i(TAG, "createServiceFragmentForStandAlone : Finishing hidden fragment. id=" + serviceFragment.getId());
            serviceFragment.stopFragment();
        }
        return new ServiceFragmentForStandAlone(getContext(), intent);
    }

    /**
     * Static accessors that let the inner classes reach private state and methods of the service.
     */
    public static AlertDialog getAllFilesAccessGuidePopup(ScreenshotUiService screenshotUiService) {
        return screenshotUiService.mAllFilesAccessGuidePopup;
    }

    public static void requestCanScrollCapture(ScreenshotUiService screenshotUiService, Handler handler, IBinder iBinder, Messenger messenger) {
        screenshotUiService.canScrollCapture(handler, iBinder, messenger);
    }

    /**
     * Prefers the themed context so that inflated views and dialogs use the application's theme.
     */
    private Context getContext() {
        Context context = this.mContextThemeWrapper;
        return context != null ? context : this;
    }

    public static ScreenshotUiService getInstance() {
        return sInstance;
    }

    /**
     * Dismisses a showing guide dialog on the dock-or-home action, or on CLOSE_SYSTEM_DIALOGS with
     * reason recentapps. CLOSE_SYSTEM_DIALOGS with any other reason leaves the dialog alone.
     */
    private void registerBroadcast(Context context) {
        this.mIntentReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                String tag = ScreenshotUiService.TAG;
                Log.d(tag, "onReceive : Action = " + action);
                if ("com.samsung.android.action.START_DOCK_OR_HOME".equals(action) || ("android.intent.action.CLOSE_SYSTEM_DIALOGS".equals(action) && "recentapps".equals(intent.getStringExtra("reason")))) {
                    if (ScreenshotUiService.getAllFilesAccessGuidePopup(ScreenshotUiService.this) != null && ScreenshotUiService.getAllFilesAccessGuidePopup(ScreenshotUiService.this).isShowing()) {
                        ScreenshotUiService.getAllFilesAccessGuidePopup(ScreenshotUiService.this).dismiss();
                    }
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.samsung.android.action.START_DOCK_OR_HOME");
        intentFilter.addAction("android.intent.action.CLOSE_SYSTEM_DIALOGS");
        // Registered as exported so that broadcasts sent by other processes are delivered.
        context.registerReceiver(this.mIntentReceiver, intentFilter, Context.RECEIVER_EXPORTED);
    }

    /**
     * Builds and shows a new guide only when none is showing, so repeated starts without
     * permission do not stack dialogs.
     */
    private void requestAllFilesAccessPermission() {
        Dialog dialog = this.mAllFilesAccessGuidePopup;
        if (dialog == null || !dialog.isShowing()) {
            View view = (ScrollView) View.inflate(getContext(), R.layout.special_access_permission_popup, null);
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.DialogAlertTheme);
            builder.setView(R.layout.permission_popup);
            ((TextView) view.findViewById(R.id.description)).setText(Html.fromHtml(getContext().getString(R.string.special_access_permission_popup_body, "<B>" + getContext().getString(getContext().getApplicationInfo().labelRes) + "</B>")));
            ((TextView) view.findViewById(R.id.permission_name)).setText(R.string.all_files_access_permission);
            builder.setView(view);
            // The settings button opens the permission page through
            // showFilesAccessPermissionPopup.
            builder.setPositiveButton(R.string.settings, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    ScreenshotUiService.this.showFilesAccessPermissionPopup(dialogInterface, which);
                }
            });
            this.mAllFilesAccessGuidePopup = builder.create();
            // TYPE_SYSTEM_DIALOG lets a service with no activity show the dialog.
            this.mAllFilesAccessGuidePopup.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_DIALOG);
            this.mAllFilesAccessGuidePopup.show();
            // Dismissing the guide stops the service when no fragment exists, since no fragment
            // was made for the start that showed it.
            this.mAllFilesAccessGuidePopup.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    ScreenshotUiService.this.stopServiceWhenNoFragment();
                }
            });
        }
    }

    /**
     * Opens the system all-files-access settings page for this package in a new, cleared task. It
     * then stops the service if no fragment remains. The start intent that led here is not kept,
     * so capture does not resume from this path.
     */
    private void showFilesAccessPermissionPopup(DialogInterface dialogInterface, int which) {
        Intent intent = new Intent("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION", Uri.parse("package:" + getContext().getPackageName()));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        getContext().startActivity(intent);
        stopServiceWhenNoFragment();
    }

    /**
     * Checks the count right after the add, so the service stops only if the manager holds no
     * fragment even after it.
     */
    private void startCommandWithFullPermissions(Intent intent) {
        this.mFragmentMgr.addFragment(createServiceFragment(intent));
        stopServiceWhenNoFragment();
    }

    /**
     * Called after every path that can remove or skip a fragment, so the service does not linger
     * without UI.
     */
    private void stopServiceWhenNoFragment() {
        if (this.mFragmentMgr.getFragmentCount() == 0) {
            Log.i(TAG, "stopServiceWhenNoFragment : There is no remained fragment. Stopping the service..");
            stopService();
        }
    }

    public ServiceFragment getFragmentById(int id) {
        return this.mFragmentMgr.getFragmentById(id);
    }

    public boolean isVisibleFragmentExist(Class<?> cls) {
        return this.mFragmentMgr.isVisibleFragmentExist(cls);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns the Messenger built in onCreate, so binding works only after onCreate has run.
        return this.mScreenWriteMessenger.getBinder();
    }

    @Override
    public void onCreate() {
        Log.i(TAG, "onCreate : ver = " + DeviceUtils.getAppVersion(this));
        super.onCreate();
        // The themed context must exist before the desktop-mode lookup and the receiver
        // registration below, which both use getContext.
        this.mContextThemeWrapper = createContextThemeWrapper();
        this.mFragmentMgr = new ServiceFragmentManager();
        this.mFragmentMgr.setFragmentLifecycleListener(this);
        sInstance = this;
        // The desktop-mode service may be absent, in which case no listener is registered.
        SemDesktopModeManager semDesktopModeManager = (SemDesktopModeManager) getContext().getSystemService("desktopmode");
        if (semDesktopModeManager != null) {
            Log.d(TAG, "SemDesktopModeManager registerListener");
            semDesktopModeManager.registerListener(this.mDesktopModeListener);
        }
        this.mScreenWriteMessenger = new Messenger(new ScreenwriteMessageHandler());
        registerBroadcast(getContext());
    }

    @Override
    public void onDestroy() {
        Log.i(TAG, "onDestroy()");
        // Queued intents are sent again before the listeners are removed.
        Iterator<Intent> it = this.mUndispatchedIntentTable.iterator();
        while (it.hasNext()) {
            Intent intent = it.next();
            Log.i(TAG, "Starting suspended intent.. tid=" + intent.getLongExtra("transactionId", -1));
            startService(intent);
        }
        SemDesktopModeManager semDesktopModeManager = (SemDesktopModeManager) getContext().getSystemService("desktopmode");
        if (semDesktopModeManager != null) {
            Log.d(TAG, "SemDesktopModeManager unregisterListener");
            semDesktopModeManager.unregisterListener(this.mDesktopModeListener);
        }
        // The receiver is unregistered with the same context it was registered with in onCreate.
        if (this.mIntentReceiver != null) {
            getContext().unregisterReceiver(this.mIntentReceiver);
        }
        sInstance = null;
        super.onDestroy();
    }

    @Override
    public void onFragmentCreated(ServiceFragment serviceFragment) {
        Log.i(TAG, "onFragmentCreated : Fragment created. id=" + serviceFragment.getId());
    }

    @Override
    public void onFragmentDestroyed(ServiceFragment serviceFragment) {
        Log.i(TAG, "onFragmentDestroyed : Fragment destoryed. id=" + serviceFragment.getId());
        stopServiceWhenNoFragment();
    }

    /**
     * Every path returns 2, START_NOT_STICKY, so the system does not recreate the service with a
     * null intent after killing it.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i(TAG, "onStartCommand : ver = " + DeviceUtils.getAppVersion(this) + " fragment count=" + this.mFragmentMgr.getFragmentCount());
        Log.loggingAppVersionCodeName(getApplicationContext());
        super.onStartCommand(intent, flags, startId);
        String tag;
        // On unpack devices it shows a toast and returns without creating a fragment.
        if (FeatureUtils.isUnpackFeatureEnabled()) {
            tag = TAG;
            Log.i(tag, "This is unpack device. stop scroll capture operation");
            Toast.makeText(getBaseContext(), R.string.cannot_capture_screenshot, Toast.LENGTH_LONG).show();
            return 2;
        } else if (this.mIsSvcStopRequested) {
            tag = TAG;
            Log.e(tag, "onStartCommand : Service is destroying.. tid = " + intent.getLongExtra("transactionId", -1));
            this.mUndispatchedIntentTable.add(intent);
            return 2;
        } else {
            // The screenshot params are only parsed and logged here.
            GlobalScreenshotParams createInstance = GlobalScreenshotParams.createInstance(intent.getBundleExtra("globalScreenshotParams"));
            if (createInstance != null) {
                Log.d(TAG, "onStartCommand : isCapturedOnDesktop is " + createInstance.isCapturedOnDesktop());
            }
            // The currently focused package is added to the intent before any fragment is built
            // from it.
            intent.putExtra("extraCurrentFocusedPackage", WindowManagerUtils.getCurrentFocusWindowPackage());
            // Without all-files access no fragment is created; only the guide dialog is shown.
            if (Environment.isExternalStorageManager()) {
                startCommandWithFullPermissions(intent);
            } else {
                Log.i(TAG, "Request all files access permission");
                requestAllFilesAccessPermission();
            }
            return 2;
        }
    }

    public void stopService() {
        // The flag is set before stopSelf so that starts arriving during teardown are queued.
        this.mIsSvcStopRequested = true;
        stopSelf();
    }
}
