package com.samsung.android.app.smartcapture;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.SemStatusBarManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.MediaFormat;
import android.os.BatteryManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Process;
import android.os.UserManager;
import android.provider.MediaStore;
import android.provider.MediaStoreStandIn;
import android.provider.TrashStandIn;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.SemSurfaceControl;

import com.samsung.android.app.scrollcapture.core.ScrollCaptureRemoteService;
import com.samsung.android.app.scrollcapture.lib.IScrollCaptureService;
import com.samsung.android.app.smartcapture.screenshot.core.ScreenshotRemoteService;
import com.samsung.android.app.smartcapture.screenshot.lib.IScreenshotService;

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

import java.io.File;
import java.io.FileOutputStream;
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
        // The file provider resolves its roots once a process; each run's app has folders of its own.
        ((java.util.Map<?, ?>) ReflectionHelpers.getStaticField(androidx.core.content.FileProvider.class, "sCache")).clear();
        // The update check's app store answers from its stand-in, never the network
        com.samsung.android.app.settings.updatechecker.AppStoreStandIn.install();
        // Free space on the shared storage, which is listed among the user's external dirs.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19);
        ShadowEnvironment.addExternalDir("emulated");
        // Its public folders (DCIM, Pictures, ...) lie in it, as on a device.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // The vendor's status bar service.
        ((ShadowContextImpl) Shadow.extract(app.getBaseContext()))
                .setSystemService("sem_statusbar", new SemStatusBarManager());
        // The device has finished booting and its setup (the screenshot toolbar shows only then).
        ShadowSystemProperties.override("sys.boot_completed", "1");
        Settings.Global.putInt(app.getContentResolver(), "device_provisioned", 1);
        // The screenshot toolbar is on, as the device's settings provider seeds it.
        Settings.System.putInt(app.getContentResolver(), "enable_smart_capture", 1);
        // The media store, which keeps the saved captures and recordings.
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        // The shared trash, where a deleted capture or recording goes.
        Robolectric.setupContentProvider(TrashStandIn.class, "sectrash");
        // The battery's state, which the system keeps as a sticky broadcast.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100));
        // The in-app sound permission, which the platform app holds from its install.
        shadowOf(app).grantPermissions("com.sec.android.permission.IN_APP_SOUND");
        // An AAC encoder whose buffers take 8 KiB, as a device's do.
        ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_AUDIO_AAC,
                new ShadowMediaCodec.CodecConfig(8192, 8192, (in, out) -> out.put(in)));
        // An AVC encoder whose buffers take a coded frame of the screen (2 MiB).
        ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_VIDEO_AVC,
                new ShadowMediaCodec.CodecConfig(2 << 20, 2 << 20, (in, out) -> out.put(in)));
        // A service of the app that a component binds is created and its binder handed on.
        System.setProperty("robolectric.bindRealServices", "true");
        // Each window stands where the window manager lays it: at the size its views ask, placed by
        // its gravity with x and y measured from that side (Gravity.apply; no gravity centres it).
        System.setProperty("robolectric.windowManager.useRequestedSize", "true");
        // The app that the display shows is the top task (the activity manager lists it).
        ActivityManager.RunningTaskInfo shown = new ActivityManager.RunningTaskInfo();
        shown.topActivity = new ComponentName("com.example.notes", "com.example.notes.NotesActivity");
        shadowOf(app.getSystemService(ActivityManager.class)).setTasks(List.of(shown));
        online(app);
        systemUiTakesScreenshots(app);
        frontCamera(app);
        cameraPermission(app);
        systemTakesScreenshotsOnRequest(app);
        clipboardSavesImages(app);
        return app;
    }

    /**
     * System UI's screenshot service, which the app binds to ask for a screenshot: it takes one of
     * what the display shows, as {@link #takeScreenshot} does, with the asking origin, and replies.
     */
    private static void systemUiTakesScreenshots(Application app) {
        android.os.Handler systemUi = new android.os.Handler(android.os.Looper.getMainLooper()) {
            @Override
            public void handleMessage(android.os.Message msg) {
                try {
                    takeScreenshot(app, ++systemTransactions, msg.getData().getInt("capturedOrigin"));
                    msg.replyTo.send(android.os.Message.obtain());
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
        };
        ComponentName service = new ComponentName("com.android.systemui", "com.android.systemui.screenshot.TakeScreenshotService");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent().setComponent(service), service,
                new android.os.Messenger(systemUi).getBinder());
    }

    /** The device's front camera (a plain camera stand-in: it opens and takes a preview session). */
    private static void frontCamera(Application app) {
        android.hardware.camera2.CameraCharacteristics front =
                org.robolectric.shadows.ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(front).set(android.hardware.camera2.CameraCharacteristics.LENS_FACING,
                android.hardware.camera2.CameraCharacteristics.LENS_FACING_FRONT);
        shadowOf(app.getSystemService(android.hardware.camera2.CameraManager.class)).addCamera("1", front);
    }

    /**
     * The platform's camera permission and its group, as the package manager knows them: the
     * group's label ("Camera") and icon are the platform's own resources.
     */
    private static void cameraPermission(Application app) {
        android.content.res.Resources platform = android.content.res.Resources.getSystem();
        android.content.pm.PermissionGroupInfo group = new android.content.pm.PermissionGroupInfo();
        group.name = Manifest.permission_group.CAMERA;
        group.packageName = "android";
        group.labelRes = platform.getIdentifier("permgrouplab_camera", "string", "android");
        group.icon = platform.getIdentifier("perm_group_camera", "drawable", "android");
        shadowOf(app.getPackageManager()).addPermissionGroupInfo(group);
        android.content.pm.PermissionInfo camera = new android.content.pm.PermissionInfo();
        camera.name = Manifest.permission.CAMERA;
        camera.packageName = "android";
        camera.group = group.name;
        camera.protectionLevel = android.content.pm.PermissionInfo.PROTECTION_DANGEROUS;
        shadowOf(app.getPackageManager()).addPermissionInfo(camera);
    }

    /**
     * The renderer gives each attached texture view in the windows its surface, as a view's first
     * hardware frame does on the device (the host's renderer makes no texture layer): its listener
     * hears the surface is available; the view hands it back when it leaves its window.
     */
    public static void textureSurfaces(android.view.View view) {
        if (view instanceof android.view.TextureView) {
            android.view.TextureView texture = (android.view.TextureView) view;
            if (texture.isAvailable() || texture.getSurfaceTextureListener() == null || !texture.isAttachedToWindow()
                    || texture.getWidth() == 0 || texture.getHeight() == 0) return;
            android.graphics.SurfaceTexture surface = new android.graphics.SurfaceTexture(false);
            surface.setDefaultBufferSize(texture.getWidth(), texture.getHeight());
            texture.setSurfaceTexture(surface);
            texture.getSurfaceTextureListener().onSurfaceTextureAvailable(surface, texture.getWidth(), texture.getHeight());
        } else if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) textureSurfaces(group.getChildAt(i));
        }
    }

    /** The system's screenshots, as System UI numbers them. */
    private static long systemTransactions = 100;

    /**
     * The system's screenshot executor (package "android", which holds the capture permission):
     * a broadcast asking for a screenshot (the side button's, a routine's) is answered as System
     * UI's screenshot service answers, with the intent's captured origin.
     */
    private static void systemTakesScreenshotsOnRequest(Application app) {
        android.content.pm.PackageInfo platform = new android.content.pm.PackageInfo();
        platform.packageName = "android";
        platform.requestedPermissions = new String[]{"com.samsung.permission.CAPTURE"};
        platform.requestedPermissionsFlags = new int[]{android.content.pm.PackageInfo.REQUESTED_PERMISSION_GRANTED};
        shadowOf(app.getPackageManager()).installPackage(platform);
        // The system's context: the receiver runs in package "android".
        android.content.Context system = new android.content.ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return "android";
            }
        };
        android.content.BroadcastReceiver executor = new android.content.BroadcastReceiver() {
            @Override
            public void onReceive(android.content.Context context, Intent intent) {
                try {
                    takeScreenshot(app, ++systemTransactions, intent.getIntExtra("capturedOrigin", 1));
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
        };
        ReflectionHelpers.callInstanceMethod(Shadow.extract(ShadowInstrumentation.getInstrumentation()), "registerReceiver",
                ClassParameter.from(android.content.BroadcastReceiver.class, executor),
                ClassParameter.from(android.content.IntentFilter.class, new android.content.IntentFilter("com.samsung.android.capture.ScreenshotExecutor")),
                ClassParameter.from(int.class, android.content.Context.RECEIVER_EXPORTED), ClassParameter.from(android.content.Context.class, system));
    }

    /**
     * The clipboard save service: an image the app hands it (its path) is kept in the service's
     * own folder and put on the clipboard as an image clip of that copy.
     */
    private static void clipboardSavesImages(Application app) {
        app.registerReceiver(new android.content.BroadcastReceiver() {
            @Override
            public void onReceive(android.content.Context context, Intent intent) {
                File image = new File(intent.getStringExtra("copyPath"));
                try {
                    File kept = new File(RuntimeEnvironment.getTempDirectory().createIfNotExists("clipboard").toFile(), image.getName());
                    java.nio.file.Files.copy(image.toPath(), kept.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                    String type = java.net.URLConnection.guessContentTypeFromName(image.getName());
                    app.getSystemService(android.content.ClipboardManager.class).setPrimaryClip(new android.content.ClipData(
                            "image", new String[]{type}, new android.content.ClipData.Item(Uri.fromFile(kept))));
                } catch (java.io.IOException e) {
                    android.util.Log.e("ClipboardSaveService", "cannot keep " + image + ": " + e);
                }
            }
        }, new android.content.IntentFilter("com.samsung.clipboardsaveservice.CLIPBOARD_COPY_RECEIVER"), android.content.Context.RECEIVER_EXPORTED);
    }

    /**
     * The app's running service of that component that a binding created, or null. A service
     * runs once on the device: a later start reaches the instance that a binding created.
     */
    public static android.app.Service boundService(android.content.ComponentName component) {
        Object record = boundServiceRecords().get(component);
        return record == null ? null : ReflectionHelpers.getField(record, "service");
    }

    /** A service that a start created is the one that a later binding reaches. */
    public static void serviceCreated(android.content.ComponentName component, android.app.Service service) {
        java.util.Map<Object, Object> records = boundServiceRecords();
        if (records.containsKey(component)) return;
        Object record = ReflectionHelpers.callConstructor(
                ReflectionHelpers.loadClass(Device.class.getClassLoader(), "org.robolectric.shadows.RealBoundServices$ServiceRecord"),
                ClassParameter.from(android.content.ComponentName.class, component));
        ReflectionHelpers.setField(record, "service", service);
        records.put(component, record);
        ShadowBindingContextImpl.serviceCreated(component);
    }

    /** Whether the service of that component runs (a start or a binding created it). */
    static boolean serviceRuns(android.content.ComponentName component) {
        return boundServiceRecords().containsKey(component);
    }

    /** The app's services that run, started or bound, as the activity manager lists them. */
    static List<ActivityManager.RunningServiceInfo> runningServices() {
        List<ActivityManager.RunningServiceInfo> running = new ArrayList<>();
        for (Object record : boundServiceRecords().values()) {
            if (ReflectionHelpers.getField(record, "service") == null) continue;
            ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
            info.service = ReflectionHelpers.getField(record, "component");
            running.add(info);
        }
        return running;
    }

    /** A service stopped itself: unless a binding still holds it, it is gone (true), as on the device. */
    public static boolean serviceStops(android.content.ComponentName component) {
        java.util.Map<Object, Object> records = boundServiceRecords();
        Object record = records.get(component);
        if (record != null && !((java.util.Set<?>) ReflectionHelpers.getField(record, "connections")).isEmpty()) {
            return false;
        }
        records.remove(component);
        return true;
    }

    /** The services the app's bindings reach, by component (Robolectric's real bound services). */
    private static java.util.Map<Object, Object> boundServiceRecords() {
        ShadowInstrumentation instrumentation = Shadow.extract(ShadowInstrumentation.getInstrumentation());
        return ReflectionHelpers.getField(ReflectionHelpers.getField(instrumentation, "realBoundServices"), "records");
    }

    /**
     * The last binding of a started service goes: the service gets onUnbind and runs on (true), as
     * on the device, where Robolectric would destroy it. False leaves the unbinding to Robolectric.
     */
    static boolean unbindStarted(android.content.ServiceConnection connection) {
        ShadowInstrumentation instrumentation = Shadow.extract(ShadowInstrumentation.getInstrumentation());
        java.util.Map<Object, Object> byConnection = ReflectionHelpers.getField(
                ReflectionHelpers.getField(instrumentation, "realBoundServices"), "recordsByConnection");
        Object record = byConnection.get(connection);
        if (record == null) return false;
        java.util.Set<?> connections = ReflectionHelpers.getField(record, "connections");
        ComponentName component = ReflectionHelpers.getField(record, "component");
        Application app = RuntimeEnvironment.getApplication();
        if (connections.size() > 1 || app.getSystemService(ActivityManager.class).getRunningServices(Integer.MAX_VALUE).stream()
                .noneMatch(info -> info.started && info.service.equals(component))) return false;
        byConnection.remove(connection);
        connections.remove(connection);
        java.util.Map<Intent.FilterComparison, ?> binders = ReflectionHelpers.getField(record, "binders");
        android.app.Service service = ReflectionHelpers.getField(record, "service");
        List<Intent.FilterComparison> bound = new ArrayList<>(binders.keySet());
        binders.clear();
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> bound.forEach(key -> service.onUnbind(key.getIntent())));
        return true;
    }

    /** The device is online: its active network reaches the internet. */
    public static void online(Application app) {
        android.net.ConnectivityManager manager = app.getSystemService(android.net.ConnectivityManager.class);
        android.net.NetworkCapabilities internet = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
        shadowOf(internet).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), internet);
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
     * The data the user's answer carries: each runtime permission asked, granted; the folder the
     * user picks in My Files' folder picker (a new folder, Pictures/Captures, on the device's
     * storage); null otherwise.
     */
    public static Intent answer(Intent asked) {
        if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(asked.getAction())) {
            String[] names = asked.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
            int[] granted = new int[names.length];
            java.util.Arrays.fill(granted, android.content.pm.PackageManager.PERMISSION_GRANTED);
            return new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", granted);
        }
        if ("com.sec.android.app.myfiles.PICK_SELECT_PATH".equals(asked.getAction())) {
            new File(Environment.getExternalStorageDirectory(), "Pictures/Captures").mkdirs();
            return new Intent().setData(Uri.parse("content://com.sec.android.app.myfiles/device_storage/Pictures/Captures"));
        }
        return null;
    }

    /** A picture the gallery keeps: the media store's row for the file. Returns the row's uri. */
    public static Uri keepInGallery(Application app, File file, String mimeType) {
        ContentValues row = new ContentValues();
        row.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        row.put(MediaStore.MediaColumns.DATA, file.getPath());
        row.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
        return app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
    }

    /**
     * System UI takes a screenshot, as the side keys ask: what the display shows is saved as a PNG
     * in the media store (Pictures/Screenshots), and the app's screenshot service, which System UI
     * binds (the older generation's, where that one is bound), is told that the capture of this
     * transaction started and was saved. Returns the file.
     */
    public static File takeScreenshot(Application app, long transactionId) throws Exception {
        return takeScreenshot(app, transactionId, 1); // the side keys
    }

    private static File takeScreenshot(Application app, long transactionId, int originId) throws Exception {
        DisplayMetrics display = app.getResources().getDisplayMetrics();
        Bitmap shot = SemSurfaceControl.screenshot(new Rect(), display.widthPixels, display.heightPixels, 0, 0, false, 0);
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Screenshots/Screenshot_" + transactionId + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        keepInGallery(app, file, "image/png");
        Bundle params = new Bundle();
        params.putInt("originId", originId);
        params.putCharSequenceArrayList("notifiedApps", new ArrayList<>());
        android.app.Service old = boundService(new ComponentName(app, ScrollCaptureRemoteService.class));
        if (old != null) {
            // An older System UI binds the older generation's service and tells it the same.
            IScrollCaptureService scroll = IScrollCaptureService.Stub.asInterface(old.onBind(new Intent()));
            scroll.onGlobalScreenshotStarted(transactionId, file.getPath(), params);
            scroll.onGlobalScreenshotFinished(transactionId, file.getPath(), params);
            return file;
        }
        IScreenshotService service = IScreenshotService.Stub.asInterface(
                Robolectric.setupService(ScreenshotRemoteService.class).onBind(new Intent()));
        service.onGlobalScreenshotStarted(transactionId, file.getPath(), params);
        service.onGlobalScreenshotFinished(transactionId, file.getPath(), params);
        return file;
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
        // Only the started ones are set; the others are listed while they run.
        list.removeIf(info -> !info.started || info.service.getClassName().equals(service.getName()));
        if (running) {
            ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
            info.service = new ComponentName(app, service);
            info.started = true;
            list.add(info);
        }
        shadowOf(manager).setServices(list);
    }

    /** A touch event as the device makes it: one pointer, id 0, of that tool, on the touch screen. */
    public static MotionEvent touch(long down, long at, int action, float x, float y, int tool) {
        MotionEvent.PointerProperties pointer = new MotionEvent.PointerProperties();
        pointer.id = 0;
        pointer.toolType = tool;
        MotionEvent.PointerCoords coords = new MotionEvent.PointerCoords();
        coords.x = x;
        coords.y = y;
        coords.pressure = 1;
        return MotionEvent.obtain(down, at, action, 1, new MotionEvent.PointerProperties[]{pointer},
                new MotionEvent.PointerCoords[]{coords}, 0, 0, 1, 1, 0, 0, android.view.InputDevice.SOURCE_TOUCHSCREEN, 0);
    }
}
