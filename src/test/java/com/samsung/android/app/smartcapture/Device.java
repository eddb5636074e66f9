package com.samsung.android.app.smartcapture;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.SemStatusBarManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaFormat;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Process;
import android.os.UserManager;
import android.provider.MediaStore;
import android.provider.MediaStoreStandIn;
import android.provider.Settings;
import android.provider.TrashStandIn;
import android.view.SemSurfaceControl;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAppOpsManager;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.shadows.ShadowUserManager;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The device and its user, as the start command plays them. Tests set up the device through these
 * same methods. Each device service or state the app needs is one line in {@link #start}.
 */
public final class Device {
    /** The runtime permissions the code asks the user for. */
    private static final String[] RUNTIME_PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};

    private Device() {
    }

    /**
     * Starts the app's process on the device. The app holds the status bar permission from its
     * install (a platform app), so its application context is a system-UI context tied to the
     * display; that takes hold only where the Application is created here (a test class with
     * {@code @LazyApplication(LazyLoad.ON)}). {@code screen} is what the display shows (its size
     * at 480 dpi); null leaves the display as it is and shows a plain white screen.
     */
    public static Application start(Bitmap screen) {
        ShadowInstrumentation instrumentation = Shadow.extract(ShadowInstrumentation.getInstrumentation());
        ReflectionHelpers.callInstanceMethod(instrumentation, "grantPermissions",
                ClassParameter.from(int.class, Process.myPid()), ClassParameter.from(int.class, Process.myUid()),
                ClassParameter.from(String[].class, new String[]{Manifest.permission.STATUS_BAR_SERVICE}));
        if (screen != null) {
            RuntimeEnvironment.setQualifiers("w" + Math.round(screen.getWidth() / 3f) + "dp-h"
                    + Math.round(screen.getHeight() / 3f) + "dp-xxhdpi");
        }
        SemSurfaceControl.setScreen(screen);
        Application app = RuntimeEnvironment.getApplication();
        // settings part: the update check's app store answers from its stand-in, never the network
        com.samsung.android.app.settings.updatechecker.AppStoreStandIn.install();
        // Free space on the shared storage, which is listed among the user's external dirs.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19);
        ShadowEnvironment.addExternalDir("emulated");
        // The vendor's status bar service.
        ((ShadowContextImpl) Shadow.extract(app.getBaseContext()))
                .setSystemService("sem_statusbar", new SemStatusBarManager());
        // The device has finished booting and its setup (the screenshot toolbar shows only then).
        ShadowSystemProperties.override("sys.boot_completed", "1");
        Settings.Global.putInt(app.getContentResolver(), "device_provisioned", 1);
        // The media store, which keeps the saved captures and recordings.
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        // The shared trash, where a deleted recording goes.
        Robolectric.setupContentProvider(TrashStandIn.class, "sectrash");
        // The battery's state, which the system keeps as a sticky broadcast.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100));
        // The in-app sound permission, which the platform app holds from its install.
        shadowOf(app).grantPermissions("com.sec.android.permission.IN_APP_SOUND");
        // An AAC encoder whose buffers take 8 KiB, as a device's do.
        ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_AUDIO_AAC,
                new ShadowMediaCodec.CodecConfig(8192, 8192, (in, out) -> out.put(in)));
        // A service of the app that a component binds is created and its binder handed on.
        System.setProperty("robolectric.bindRealServices", "true");
        return app;
    }

    /**
     * The user accepts each prompt: the runtime permissions, all-files access and drawing over
     * other apps.
     */
    public static void userAcceptsPrompts(Application app) {
        shadowOf(app).grantPermissions(RUNTIME_PERMISSIONS);
        ShadowSettings.setCanDrawOverlays(true);
        ShadowAppOpsManager appOps = shadowOf(app.getSystemService(AppOpsManager.class));
        for (String op : new String[]{AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW, AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE}) {
            appOps.setMode(op, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        }
    }

    /**
     * The device administrator's application restriction {@code key} of {@code packageName}: an
     * entry whose "value" is {@code value}, as the Knox restriction policy keeps it.
     */
    public static void restrict(Application app, String packageName, String key, String value) {
        UserManager users = app.getSystemService(UserManager.class);
        Bundle restrictions = new Bundle(users.getApplicationRestrictions(packageName));
        Bundle entry = new Bundle();
        entry.putString("value", value);
        restrictions.putBundle(key, entry);
        ShadowUserManager shadow = shadowOf(users);
        shadow.setApplicationRestrictions(packageName, restrictions);
    }

    /** The activity manager lists the service as running, or no longer. */
    public static void serviceRunning(Application app, Class<?> service, boolean running) {
        ActivityManager manager = app.getSystemService(ActivityManager.class);
        List<ActivityManager.RunningServiceInfo> list = new ArrayList<>(manager.getRunningServices(Integer.MAX_VALUE));
        list.removeIf(info -> info.service.getClassName().equals(service.getName()));
        if (running) {
            ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
            info.service = new ComponentName(app, service);
            info.started = true;
            list.add(info);
        }
        shadowOf(manager).setServices(list);
    }
}
