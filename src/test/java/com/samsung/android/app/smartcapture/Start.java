package com.samsung.android.app.smartcapture;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.SemStatusBarManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.IBinder;
import android.provider.TrashStandIn;
import android.service.quicksettings.QuickPanelStandIn;
import android.service.quicksettings.TileService;
import android.view.PixelCopy;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowService;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The start command: runs the program under Robolectric as the device would. The Application that
 * the manifest names is created first, then the component named in the system property "start"
 * is started and run to idle. What it did is printed: its log lines, the texts on its screen and
 * the result of a provider call; an activity's window (or a window a service adds) is written as
 * a PNG under target/start/.
 *
 * <pre>
 * -Dstart="&lt;component class&gt; [action=A] [data=URI] [extra.NAME[:type]=VALUE ...] [bind]
 *          [binds=SERVICE,...]"
 * -Dstart="&lt;provider class&gt; | &lt;op&gt; [uri=URI] [method=M] [arg=A] [extra.NAME[:type]=V]
 *          [value.NAME[:type]=V] [args=A,B] [selection=S] | &lt;op&gt; ..."
 * </pre>
 * op is call, query, insert, update, delete or type; type is string (the default), int, long,
 * bool, float or null. A provider's uri defaults to content://&lt;its authority&gt;.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    private int printedLogs;
    private Window window;

    @Test
    public void start() throws Exception {
        String command = System.getProperty("start", "").trim();
        if (command.isEmpty()) {
            throw new IllegalArgumentException("give the component: -Dstart=\"<class> ...\"");
        }
        String[] steps = command.split("\\s+\\|\\s+");
        List<String> words = words(steps[0]);
        // settings part: the update check's app store answers from its stand-in, never the network
        com.samsung.android.app.settings.updatechecker.AppStoreStandIn.install();
        Application app = RuntimeEnvironment.getApplication();
        say("application " + app.getClass().getName());
        SignedInDevice.install(app);
        SignedInDevice.startModelServer(app);
        // The device: free space on its shared storage, and the vendor's status bar service.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19);
        ((ShadowContextImpl) Shadow.extract(app.getBaseContext()))
                .setSystemService("sem_statusbar", new SemStatusBarManager());
        // The device's shared storage is listed among the user's external dirs (storage-manager checks read it).
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("emulated");
        // The device has finished booting and its setup (the screenshot toolbar shows only then).
        org.robolectric.shadows.ShadowSystemProperties.override("sys.boot_completed", "1");
        android.provider.Settings.Global.putInt(app.getContentResolver(), "device_provisioned", 1);
        recorderDevice(app);
        Class<?> component = Class.forName(words.get(0));
        Intent intent = intent(app, component, words.subList(1, words.size()));
        for (String word : words) {
            if (!word.startsWith("binds=")) continue;
            // A service the component binds: as on the device, it is created and its binder handed on.
            for (String name : word.substring(6).split(",")) {
                Class<? extends Service> bound = Class.forName(name).asSubclass(Service.class);
                Intent bindIntent = new Intent(app, bound);
                Shadows.shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, bound),
                        Robolectric.buildService(bound, bindIntent).create().get().onBind(bindIntent));
            }
        }
        if (android.content.ContentProvider.class.isAssignableFrom(component)) {
            runProvider(app, component, steps);
        } else if (Activity.class.isAssignableFrom(component)) {
            requireRegistered(app.getPackageManager().getActivityInfo(new ComponentName(app, component), 0));
            // As on the device, the activity gets its own context, tied to a display.
            System.setProperty("robolectric.createActivityContexts", "true");
            // Frames come as the clock moves, so an endless animation cannot hold the start.
            org.robolectric.shadows.ShadowChoreographer.setPaused(true);
            Activity activity = Robolectric.buildActivity(component.asSubclass(Activity.class), intent).setup().get();
            idle();
            say("finishing: " + activity.isFinishing());
            window = activity.getWindow();
            show(activity.getWindow().getDecorView(), component.getSimpleName());
        } else if (Service.class.isAssignableFrom(component)) {
            requireRegistered(app.getPackageManager().getServiceInfo(new ComponentName(app, component), 0));
            ServiceController<? extends Service> service =
                    Robolectric.buildService(component.asSubclass(Service.class), intent).create();
            serviceRunning(app, component, true);
            if (words.contains("bind") && service.get() instanceof TileService) {
                // The quick panel binds a tile with itself and a token, and listens while it shows.
                QuickPanelStandIn panel = new QuickPanelStandIn();
                IBinder binder = service.get().onBind(panel.bindIntent(intent));
                panel.bound(intent, binder);
                panel.tileService(intent).onStartListening();
                say("tile: " + ((TileService) service.get()).getQsTile().getLabel() + " state " + ((TileService) service.get()).getQsTile().getState());
            } else if (words.contains("bind")) {
                IBinder binder = service.get().onBind(intent);
                say("binder: " + binder);
            } else {
                service.startCommand(0, 1);
            }
            idle();
            Object shadow = Shadow.extract(service.get());
            if (shadow instanceof ShadowService && ((ShadowService) shadow).isStoppedBySelf()) {
                // A service that stopped itself is destroyed, and no longer listed as running.
                service.destroy();
                serviceRunning(app, component, false);
                say("stopped: " + component.getSimpleName());
            }
            showWindows(component.getSimpleName());
        } else if (BroadcastReceiver.class.isAssignableFrom(component)) {
            requireRegistered(app.getPackageManager().getReceiverInfo(new ComponentName(app, component), 0));
            BroadcastReceiver receiver = (BroadcastReceiver) component.getDeclaredConstructor().newInstance();
            receiver.onReceive(app, intent);
            idle();
        } else {
            throw new IllegalArgumentException(component + " is no component");
        }
        printLogs();
    }

    private void runProvider(Application app, Class<?> component, String[] steps) throws Exception {
        ProviderInfo info = app.getPackageManager().getProviderInfo(new ComponentName(app, component), 0);
        requireRegistered(info);
        ContentResolver resolver = app.getContentResolver();
        for (int i = 1; i < steps.length; i++) {
            List<String> words = words(steps[i]);
            String op = words.get(0);
            Uri uri = Uri.parse("content://" + info.authority);
            String method = null, arg = null, selection = null;
            String[] args = null;
            Bundle extras = new Bundle();
            ContentValues values = new ContentValues();
            for (String word : words.subList(1, words.size())) {
                String key = word.substring(0, word.indexOf('='));
                String value = word.substring(word.indexOf('=') + 1);
                if (key.equals("uri")) uri = Uri.parse(value);
                else if (key.equals("method")) method = value;
                else if (key.equals("arg")) arg = value;
                else if (key.equals("selection")) selection = value;
                else if (key.equals("args")) args = value.split(",");
                else if (key.startsWith("extra.")) put(extras, key.substring(6), value);
                else if (key.startsWith("value.")) putValue(values, key.substring(6), value);
                else throw new IllegalArgumentException("unknown word " + word);
            }
            say("> " + steps[i]);
            switch (op) {
                case "call":
                    say("result: " + describe(resolver.call(uri, method, arg, extras)));
                    break;
                case "query":
                    try (Cursor cursor = resolver.query(uri, null, selection, args, null)) {
                        say("result: " + describe(cursor));
                    }
                    break;
                case "insert":
                    say("result: " + resolver.insert(uri, values));
                    break;
                case "update":
                    say("result: " + resolver.update(uri, values, selection, args));
                    break;
                case "delete":
                    say("result: " + resolver.delete(uri, selection, args));
                    break;
                case "type":
                    say("result: " + resolver.getType(uri));
                    break;
                default:
                    throw new IllegalArgumentException("unknown provider operation " + op);
            }
            idle();
        }
    }

    private static Intent intent(Application app, Class<?> component, List<String> words) {
        Intent intent = new Intent().setComponent(new ComponentName(app, component));
        Bundle extras = new Bundle();
        for (String word : words) {
            if (word.equals("bind") || word.startsWith("binds=")) continue;
            String key = word.substring(0, word.indexOf('='));
            String value = word.substring(word.indexOf('=') + 1);
            if (key.equals("action")) intent.setAction(value);
            else if (key.equals("data")) intent.setData(Uri.parse(value));
            else if (key.startsWith("extra.")) put(extras, key.substring(6), value);
            else throw new IllegalArgumentException("unknown word " + word);
        }
        if (!extras.isEmpty()) intent.putExtras(extras);
        return intent;
    }

    private static Object typed(String name, String value) {
        String type = name.contains(":") ? name.substring(name.indexOf(':') + 1) : "string";
        switch (type) {
            case "int": return Integer.parseInt(value);
            case "long": return Long.parseLong(value);
            case "bool": return Boolean.parseBoolean(value);
            case "float": return Float.parseFloat(value);
            case "null": return null;
            default: return value;
        }
    }

    private static String bare(String name) {
        return name.contains(":") ? name.substring(0, name.indexOf(':')) : name;
    }

    private static void put(Bundle bundle, String name, String value) {
        Object typed = typed(name, value);
        if (typed instanceof Integer) bundle.putInt(bare(name), (Integer) typed);
        else if (typed instanceof Long) bundle.putLong(bare(name), (Long) typed);
        else if (typed instanceof Boolean) bundle.putBoolean(bare(name), (Boolean) typed);
        else if (typed instanceof Float) bundle.putFloat(bare(name), (Float) typed);
        else bundle.putString(bare(name), (String) typed);
    }

    private static void putValue(ContentValues values, String name, String value) {
        Object typed = typed(name, value);
        if (typed instanceof Integer) values.put(bare(name), (Integer) typed);
        else if (typed instanceof Long) values.put(bare(name), (Long) typed);
        else if (typed instanceof Boolean) values.put(bare(name), (Boolean) typed);
        else if (typed instanceof Float) values.put(bare(name), (Float) typed);
        else values.put(bare(name), (String) typed);
    }

    private static List<String> words(String text) {
        List<String> words = new ArrayList<>();
        for (String word : text.trim().split("\\s+")) {
            if (!word.isEmpty()) words.add(word);
        }
        return words;
    }

    private static void requireRegistered(Object info) {
        if (info == null) throw new IllegalStateException("not registered in the manifest");
    }

    static String describe(Bundle bundle) {
        if (bundle == null) return "null";
        StringBuilder text = new StringBuilder("Bundle{");
        for (String key : bundle.keySet()) {
            text.append(' ').append(key).append('=').append(bundle.get(key));
        }
        return text.append(" }").toString();
    }

    static String describe(Cursor cursor) {
        if (cursor == null) return "null";
        StringBuilder text = new StringBuilder(cursor.getCount() + " rows " + String.join(",", cursor.getColumnNames()));
        while (cursor.moveToNext()) {
            text.append("\n  ");
            for (int i = 0; i < cursor.getColumnCount(); i++) {
                text.append(i == 0 ? "" : " | ").append(cursor.getString(i));
            }
        }
        return text.toString();
    }

    private void showWindows(String name) throws Exception {
        android.view.WindowManagerGlobal global = android.view.WindowManagerGlobal.getInstance();
        String[] names = global.getViewRootNames();
        for (int i = 0; i < names.length; i++) {
            show(global.getRootView(names[i]), name + "-window" + i);
        }
    }

    private void show(View root, String name) throws Exception {
        if (root == null) return;
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        say("visible texts: " + texts);
        int width = root.getWidth() > 0 ? root.getWidth() : 1080;
        int height = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        if (window != null && root == window.getDecorView()) {
            // Read back through the hardware renderer, which also draws RuntimeShader paints and
            // RenderEffects (a software canvas draws neither).
            int[] result = {-1};
            PixelCopy.request(window, bitmap, code -> result[0] = code, new Handler(Looper.getMainLooper()));
            ShadowLooper.idleMainLooper();
            if (result[0] != PixelCopy.SUCCESS) throw new IllegalStateException("PixelCopy failed: " + result[0]);
        } else {
            root.draw(new Canvas(bitmap));
        }
        File dir = new File("target/start");
        dir.mkdirs();
        File png = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        say("screen: " + png.getAbsolutePath());
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) texts.add(text.toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collectTexts(group.getChildAt(i), texts);
        }
    }

    private void idle() {
        // Two seconds of the main looper's clock pass, so delayed steps (a capture after 200 ms) run.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        // What the program's background threads hand back to the main thread runs too: the idle
        // repeats while they post to the main looper within a second (models, extractors).
        for (int round = 0; round < 20 && awaitMainLooperWork(1000); round++) {
            ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        }
        printLogs();
    }

    private static boolean awaitMainLooperWork(long millis) {
        ShadowLooper main = Shadows.shadowOf(Looper.getMainLooper());
        long deadline = System.currentTimeMillis() + millis;
        while (main.isIdle() && System.currentTimeMillis() < deadline) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return !main.isIdle();
    }

    private void printLogs() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        for (; printedLogs < logs.size(); printedLogs++) {
            ShadowLog.LogItem item = logs.get(printedLogs);
            say("log " + item.tag + ": " + item.msg + (item.throwable != null ? " " + item.throwable : ""));
        }
    }

    /**
     * The device parts the screen recorder meets: the battery's state (a sticky broadcast), the
     * in-app sound permission the platform app holds from its install, an AAC encoder whose
     * buffers take 8 KiB as a device's do, and the shared trash.
     */
    public static void recorderDevice(Application app) {
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100));
        Shadows.shadowOf(app).grantPermissions("com.sec.android.permission.IN_APP_SOUND");
        ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_AUDIO_AAC,
                new ShadowMediaCodec.CodecConfig(8192, 8192, (in, out) -> out.put(in)));
        Robolectric.setupContentProvider(TrashStandIn.class, "sectrash");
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
        Shadows.shadowOf(manager).setServices(list);
    }

    private static void say(String text) {
        System.out.println("[start] " + text.replace("\n", "\n[start] "));
    }
}
