/*
 * Drives one run from the "start" system property. The property is split at " | " into a first
 * command and later steps. The first command's words set up the device and name the component to
 * start, or a provider whose operations follow. Each later step is a user action or another
 * caller. Every start or step ends in the same cycle. idle moves the main looper's clock, waits
 * for background work, tears down finished activities and self-stopped services, and reports
 * notification changes. show prints window texts and writes a PNG. follow starts whatever the app
 * asked to start.
 */
package com.samsung.android.app.smartcapture;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.service.quicksettings.QuickPanelStandIn;
import android.service.quicksettings.TileService;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowService;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command: runs the program under Robolectric as the device would. The device is set
 * up ({@link Device}), the Application that the manifest names is created, then the component
 * named in the system property "start" is started and run to idle, and after it each step of the
 * user or of a later caller. What each did is printed: its log lines, the texts on screen and a
 * provider call's result; the screen (the picture it shows with the app's windows over it) is
 * written as a PNG under target/start/. A component that one of them starts (explicitly, and
 * registered in the manifest) is started in turn, a few levels deep.
 *
 * <pre>
 * -Dstart="&lt;component class&gt; [action=A] [data=URI] [extra.NAME[:type]=VALUE ...] [bind]
 *          [screen=PNG] [restriction.PACKAGE.KEY=VALUE ...] [installed=PACKAGE/CLASS ...] [feature.KEY=VALUE ...]
 *          [plugin=VERSION] [media=FILE ...] [scrollable=L,T,R,B] [| step ...]"
 * step: tap=&lt;view id name, visible text or x,y&gt; | draw=x,y;x,y;... | pen=x,y;x,y;... | back | wait=MS | screenshot
 *       | notification=&lt;action title or the word content (the body)&gt; | broadcast [action=A] [data=URI] [extra...]
 *       | &lt;component class&gt; [action=A] [data=URI] [extra...] [bind] | &lt;provider class&gt; &lt;op&gt; ...
 * -Dstart="&lt;provider class&gt; | &lt;op&gt; [uri=URI] [method=M] [arg=A] [extra.NAME[:type]=V]
 *          [value.NAME[:type]=V] [args=A,B] [selection=S] | &lt;op&gt; | &lt;provider class&gt; &lt;op&gt; ..."
 * </pre>
 * op is call, query, insert, update, delete or type; type is string (the default), int, long,
 * bool, float, null, uri, rect (l,t,r,b), ints (int[]: 1,2,3), component (package/class) or map
 * (a HashMap of lists: name=v1/v2,name=v). A provider's uri defaults to content://&lt;its authority&gt;.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class Start {
    /** How many components deep what the started component starts is followed. */
    private static final int LEVELS = 5;

    /**
     * Device.start creates the application, and every later call goes through it.
     */
    private Application app;
    /**
     * The first component's simple name, used as the base of every PNG name, including those
     * written for later steps.
     */
    private String name;
    /**
     * Counts the PNGs written so far: the first is NAME.png, then NAME-1.png, NAME-2.png and so
     * on.
     */
    private int shots;
    /**
     * The last start id handed to onStartCommand; the first start gets 1.
     */
    private int startId;
    /**
     * Index of the first ShadowLog entry not yet printed, so printLogs prints each line once
     * however often it is called.
     */
    private int printedLogs;
    /**
     * Numbers the screenshot steps, starting from 1.
     */
    private int screenshots;
    /**
     * Started activities in start order; the last one that is not finishing is the top. idle
     * removes the finished ones.
     */
    private final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
    /**
     * Running service instances by class, in start order, so a later start of the same class
     * reaches the same instance. idle removes a service once it has stopped itself.
     */
    private final Map<Class<?>, Service> services = new LinkedHashMap<>();
    /** The app's activity another app's activity (a chooser) covers, paused until the user comes back. */
    private ActivityController<? extends Activity> covered;
    /** The quick panel, and the tile it has bound (with the intent that bound it). */
    private final QuickPanelStandIn panel = new QuickPanelStandIn();
    /**
     * Set only when a TileService is started with bind; from then on tap and show use both this
     * field and tileIntent.
     */
    private TileService tile;
    private Intent tileIntent;
    /** The notifications already printed. */
    private final List<Notification> notifications = new ArrayList<>();

    @Test
    public void start() throws Exception {
        // An empty or missing property stops the run with the usage hint.
        String command = System.getProperty("start", "").trim();
        if (command.isEmpty()) {
            throw new IllegalArgumentException("give the component: -Dstart=\"<class> ...\"");
        }
        // Steps are split at a bar with whitespace on both sides, so a bar inside a word stays in
        // the word. Example: "X action=A | tap=OK | back" gives three steps.
        String[] steps = command.split("\\s+\\|\\s+");
        List<String> words = words(steps[0]);
        Bitmap screen = null;
        for (String word : words) {
            // Seven characters strip "screen=". The last such word wins, and a file BitmapFactory
            // cannot read yields null, so the white default below is used.
            if (word.startsWith("screen=")) screen = BitmapFactory.decodeFile(word.substring(7));
        }
        if (screen == null) {
            // A phone's display showing a plain white screen.
            screen = Bitmap.createBitmap(1080, 2340, Bitmap.Config.ARGB_8888);
            screen.eraseColor(Color.WHITE);
        }
        // For a feature word, the key runs from after "feature." to the first '=' and the value is
        // everything after it, so the value may itself contain '='. Example: feature.A.B=x=y
        // declares key A.B with value x=y. A scrollable word's bounds are parsed as a rect of four
        // integers.
        for (String word : words) {
            // A floating feature the device declares, with its value.
            if (word.startsWith("feature.")) com.samsung.android.feature.SemFloatingFeature.declare(
                    word.substring(8, word.indexOf('=')), word.substring(word.indexOf('=') + 1));
            // The app on screen shows a scrollable view at these bounds (left,top,right,bottom).
            if (word.startsWith("scrollable=")) com.samsung.android.content.smartclip.SemRemoteAppDataExtractionManager
                    .setScrollableView((Rect) typed("bounds:rect", word.substring(11)));
        }
        // Each window draws its frames into its surface, as the device's renderer does, so a view
        // tree's draw listeners hear each frame drawn.
        org.robolectric.shadows.ShadowView.setUseRealDrawTraversals(true);
        // Frames come as the clock moves, so an endless animation cannot hold the start, nor a
        // window's frames (a service's too) move the clock.
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        // The device comes up only after the draw and frame settings above, so they apply from its
        // first window on. Prompts, the account and the model server are ready before any
        // component runs.
        app = Device.start(screen);
        Device.userAcceptsPrompts(app);
        SignedInDevice.install(app);
        SignedInDevice.startModelServer(app);
        for (String word : words) {
            if (!word.startsWith("restriction.")) continue;
            // The key is everything between "restriction." and '=', and its last dot separates the
            // package from the restriction key. Example: restriction.com.a.b.allow=true restricts
            // package com.a.b with key allow and value true.
            String key = word.substring(12, word.indexOf('='));
            Device.restrict(app, key.substring(0, key.lastIndexOf('.')), key.substring(key.lastIndexOf('.') + 1),
                    word.substring(word.indexOf('=') + 1));
        }
        // Words are applied in order. installed= takes PACKAGE/CLASS, where a class starting with
        // '.' is read relative to the package. media= chooses the MIME type from the extension
        // only: .gif gives image/gif and anything else image/png.
        for (String word : words) {
            // Another app installed on the device, with that activity (an editor, say).
            if (word.startsWith("installed=")) shadowOf(app.getPackageManager()).addActivityIfNotPresent(
                    ComponentName.unflattenFromString(word.substring(10)));
            if (word.startsWith("plugin=")) {
                // The capture plugin app is installed, declaring its communication version.
                android.content.pm.PackageInfo plugin = new android.content.pm.PackageInfo();
                plugin.packageName = "com.samsung.android.app.captureplugin";
                plugin.applicationInfo = new android.content.pm.ApplicationInfo();
                plugin.applicationInfo.packageName = plugin.packageName;
                plugin.applicationInfo.metaData = new Bundle();
                // The version is parsed as a float, e.g. plugin=2.1 stores 2.1f; a value that is
                // not a number throws before any component runs.
                plugin.applicationInfo.metaData.putFloat("pluginCommunicationVersion", Float.parseFloat(word.substring(7)));
                shadowOf(app.getPackageManager()).installPackage(plugin);
            }
            // A picture the user keeps in the gallery: the media store's row for the file.
            if (word.startsWith("media=")) say("media " + Device.keepInGallery(app, new File(word.substring(6)),
                    word.endsWith(".gif") ? "image/gif" : "image/png"));
            // A file in the app's own files folder (a clip its callers saved there): a copy.
            if (word.startsWith("file.")) {
                // In file.NAME=PATH, NAME may include folders, which mkdirs creates, and
                // REPLACE_EXISTING lets a later word overwrite the same name.
                File kept = new File(app.getFilesDir(), word.substring(5, word.indexOf('=')));
                kept.getParentFile().mkdirs();
                java.nio.file.Files.copy(new File(word.substring(word.indexOf('=') + 1)).toPath(), kept.toPath(),
                        java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            }
        }
        say("application " + app.getClass().getName());
        try {
            // The first word must be a fully qualified class name.
            Class<?> component = Class.forName(words.get(0));
            name = component.getSimpleName();
            // A provider takes the whole step list: the later steps become its operations rather
            // than user steps.
            if (android.content.ContentProvider.class.isAssignableFrom(component)) {
                runProvider(component, steps);
                return;
            }
            // "bind" anywhere in the first command binds the component instead of starting it. The
            // other words build its intent, since intent skips the setup words.
            run(component, intent(component, words.subList(1, words.size())), words.contains("bind"));
            follow();
            for (int i = 1; i < steps.length; i++) {
                step(steps[i]);
            }
        } finally {
            // printLogs runs in finally, so the log lines so far are printed even when a step
            // throws.
            printLogs();
        }
    }

    /** Starts a component as its caller would, runs it to idle and shows the screen. */
    private void run(Class<?> component, Intent intent, boolean bind) throws Exception {
        PackageManager packages = app.getPackageManager();
        ComponentName componentName = new ComponentName(app, component);
        // A RuntimeException, including the not-registered error, is printed along with the logs
        // so far, and the run goes on: the screen is still shown and later steps still run.
        try {
            start(component, intent, bind, packages, componentName);
        } catch (RuntimeException e) {
            // What the component threw is shown, and the screen as it stands.
            say(component.getSimpleName() + " threw:");
            e.printStackTrace(System.out);
            printLogs();
        }
        show();
    }

    private void start(Class<?> component, Intent intent, boolean bind, PackageManager packages,
            ComponentName componentName) throws Exception {
        if (Activity.class.isAssignableFrom(component)) {
            requireRegistered(packages.getActivityInfo(componentName, 0));
            // As on the device, the activity gets its own context, tied to a display.
            System.setProperty("robolectric.createActivityContexts", "true");
            // The controller is built after the property above is set, so its base context is an
            // activity context. setOuterContext is hidden, hence the reflection. It runs before
            // create, so a receiver registered in onCreate is filed under the activity.
            ActivityController<? extends Activity> controller =
                    Robolectric.buildActivity(component.asSubclass(Activity.class), intent);
            // Its context's outer context is the activity (a receiver it registers gets the activity).
            ReflectionHelpers.callInstanceMethod(controller.get().getBaseContext(), "setOuterContext",
                    ReflectionHelpers.ClassParameter.from(android.content.Context.class, controller.get()));
            // The activity below is paused as this one comes over it, and stopped (its window hidden)
            // once this one shows and covers it (a translucent or floating one leaves it showing).
            ActivityController<? extends Activity> below = top();
            // below was taken before this activity joined the list, so it is the previous top; it
            // is paused only if it is still resumed.
            if (below != null && below.get().isResumed()) below.pause();
            // One that finishes in onCreate is not started or resumed, as on the device.
            controller.create();
            // An activity that finished during create stays CREATED, which stopped() counts as
            // stopped.
            if (!controller.get().isFinishing()) controller.start().postCreate(null).resume().visible().topActivityResumed(true);
            // The activity is added even when it is finishing, so idle later destroys it and
            // reports it.
            activities.add(controller);
            android.content.res.TypedArray style = controller.get().getTheme().obtainStyledAttributes(
                    new int[]{android.R.attr.windowIsFloating, android.R.attr.windowIsTranslucent});
            // Index 0 is windowIsFloating and index 1 windowIsTranslucent, both false when the
            // theme leaves them unset. Example: a dialog-themed, floating activity covers nothing,
            // so the one below stays started and visible.
            boolean covers = !controller.get().isFinishing() && !style.getBoolean(0, false) && !style.getBoolean(1, false);
            style.recycle();
            for (ActivityController<? extends Activity> other : activities) {
                // Each other live activity not yet stopped is stopped and its decor hidden, so
                // windows() drops it and taps and PNGs skip it.
                if (!covers || other == controller || other.get().isFinishing() || stopped(other)) continue;
                other.stop();
                other.get().getWindow().getDecorView().setVisibility(View.INVISIBLE);
            }
            idle();
            say("finishing: " + controller.get().isFinishing());
        } else if (Service.class.isAssignableFrom(component)) {
            requireRegistered(packages.getServiceInfo(componentName, 0));
            // A running service gets the later start in the same instance, as on the device: the
            // one an earlier start or a binding created.
            Service service = services.get(component);
            // The service this run started earlier is checked first, then the one Device holds
            // from a binding. A new instance is built and created only when neither exists.
            if (service == null) service = Device.boundService(componentName);
            if (service == null) {
                service = Robolectric.buildService(component.asSubclass(Service.class), intent).create().get();
                // The new instance is handed to Device, so a later binding or start finds it.
                Device.serviceCreated(componentName, service);
            }
            // put returns null only when the class was not running yet. Device is therefore told
            // once per running period, which lasts until idle removes the service after stopSelf.
            if (services.put(component, service) == null) Device.serviceRunning(app, component, true);
            // There are three paths. A TileService with bind goes through the quick panel, any
            // other bind calls onBind and prints the binder, and a start without bind runs
            // onStartCommand.
            if (bind && service instanceof TileService) {
                // The quick panel binds a tile with itself and a token, and listens while it shows.
                tile = (TileService) service;
                tileIntent = panel.bindIntent(intent);
                panel.bound(tileIntent, tile.onBind(tileIntent));
                panel.tileService(tileIntent).onStartListening();
            } else if (bind) {
                IBinder binder = service.onBind(intent);
                say("binder: " + binder);
            } else {
                // The call uses flags 0 and the next start id: 1 for the run's first start, 2 for
                // the second, whatever the class.
                service.onStartCommand(intent, 0, ++startId);
            }
            idle();
        } else if (BroadcastReceiver.class.isAssignableFrom(component)) {
            requireRegistered(packages.getReceiverInfo(componentName, 0));
            // Each start makes a new receiver object, which is called with the application as its
            // context.
            BroadcastReceiver receiver = (BroadcastReceiver) component.getDeclaredConstructor().newInstance();
            receiver.onReceive(app, intent);
            idle();
        } else if (com.samsung.android.cocktailbar.SemAbsCocktailLoadablePanel.class.isAssignableFrom(component)) {
            showPanel(component);
            idle();
        } else {
            // Any other class fails here; run prints the failure and the run goes on.
            throw new IllegalArgumentException(component + " is no component");
        }
    }

    /**
     * The edge bar loads the panel as its host does: the panel is made with the app's context and
     * the bar's (System UI's), and its view is shown as a window at the display's right edge, where
     * taps reach it. A button's PendingIntent, sent from the bar, is followed as any start.
     */
    private void showPanel(Class<?> component) throws Exception {
        // A host package is installed first so that createPackageContext can make a context for
        // it.
        android.content.pm.PackageInfo host = new android.content.pm.PackageInfo();
        host.packageName = "com.android.systemui";
        host.applicationInfo = new android.content.pm.ApplicationInfo();
        host.applicationInfo.packageName = host.packageName;
        shadowOf(app.getPackageManager()).installPackage(host);
        android.content.Context bar = app.createPackageContext(host.packageName, 0);
        // The panel class needs a (Context, Context) constructor; it receives the app's context
        // and the host's.
        Object panel = component.getConstructor(android.content.Context.class, android.content.Context.class).newInstance(app, bar);
        View view = (View) component.getMethod("getView").invoke(panel);
        android.view.WindowManager.LayoutParams params = new android.view.WindowManager.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                android.view.WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                android.view.WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, android.graphics.PixelFormat.TRANSLUCENT);
        // At the right edge, halfway down (placed by its size, as the host's window manager does).
        android.util.DisplayMetrics display = app.getResources().getDisplayMetrics();
        // Measuring with an unspecified spec makes the view report its natural size, which is then
        // used to place the window.
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        params.gravity = android.view.Gravity.TOP | android.view.Gravity.LEFT;
        // Example: on a 1080x2340 display, a 200x600 view gets x 880 and y 870, flush with the
        // right edge and centred vertically.
        params.x = display.widthPixels - view.getMeasuredWidth();
        params.y = (display.heightPixels - view.getMeasuredHeight()) / 2;
        // FLAG_NOT_FOCUSABLE also makes the window not touch-modal, so topWindow(x, y) gives it
        // only touches inside its frame.
        app.getSystemService(android.view.WindowManager.class).addView(view, params);
    }

    /**
     * What the components started: each activity or service of this app that they started
     * explicitly, and that the manifest registers, is started in turn, a few levels deep.
     */
    private void follow() throws Exception {
        // Each level handles what the previous level's runs started. The loop returns at the first
        // level that started nothing and stops after LEVELS levels, whatever is still queued.
        for (int level = 1; level <= LEVELS; level++) {
            List<Intent> started = new ArrayList<>();
            // getNextStartedActivity takes intents off Robolectric's queue, so each intent is
            // handled once.
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                // An action aimed at this app's package reaches the activity whose filter takes it,
                // and so does an action aimed at no package that one of the app's activities takes.
                if (next.getComponent() == null && app.getPackageName().equals(next.getPackage())) {
                    next.setComponent(next.resolveActivity(app.getPackageManager()));
                } else if (next.getComponent() == null && next.getPackage() == null) {
                    // An implicit intent with no package gets a component only when it resolves
                    // inside this app. Example: a share intent that resolves to another app's
                    // activity keeps no component and is handled below as leaving the app.
                    ComponentName own = next.resolveActivity(app.getPackageManager());
                    if (own != null && own.getPackageName().equals(app.getPackageName())) next.setComponent(own);
                }
                started.add(next);
            }
            for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) {
                // A binding starts nothing: the bound service is already created and handed on.
                if (ShadowBindingContextImpl.bound(next)) say("bound: " + next.getComponent());
                else started.add(next);
            }
            if (started.isEmpty()) return;
            for (Intent intent : started) {
                ComponentName next = intent.getComponent();
                // For an intent with no component, or another package's component, the app's top
                // activity is paused and remembered as covered. accept then answers the intent if
                // it asked for a result.
                if (next == null || !next.getPackageName().equals(app.getPackageName())) {
                    say("started outside the app: " + intent + " " + describe(intent.getExtras()));
                    // It comes over the app's top activity (a chooser is translucent), which is paused.
                    ActivityController<? extends Activity> top = top();
                    if (top != null && top.get().isResumed()) top.pause();
                    // Only the latest outside start is remembered, so an earlier covered activity
                    // is replaced.
                    if (top != null) covered = top;
                    printLogs();
                    accept(intent);
                    continue;
                }
                say("started next (level " + level + "): " + next.getClassName() + " " + describe(intent.getExtras()));
                try {
                    // A followed start is never treated as a binding.
                    run(Class.forName(next.getClassName()), intent, false);
                } catch (IllegalStateException e) {
                    say(next.getClassName() + ": " + e.getMessage());
                }
            }
        }
    }

    /**
     * The user accepts what another app shows when an activity asked it for a result (a sign-in,
     * an instruction page): the activity gets RESULT_OK, as on a device where the user confirms.
     */
    private void accept(Intent intent) throws Exception {
        // Robolectric's instrumentation shadow records which activity started this intent and with
        // which request code; the lookup is reached by reflection.
        Object asked = ReflectionHelpers.callInstanceMethod(Shadow.extract(ShadowInstrumentation.getInstrumentation()),
                "getTargetAndRequestCodeForIntent", ReflectionHelpers.ClassParameter.from(Intent.class, intent));
        // A negative request code means a plain startActivity, which expects no result, so nothing
        // is answered.
        if ((int) ReflectionHelpers.getField(asked, "requestCode") < 0) return;
        // The result goes to the topmost activity that is not finishing, carrying the data
        // Device.answer gives for this intent.
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i).get();
            if (activity.isFinishing()) continue;
            say("the user accepts it: RESULT_OK to " + activity.getClass().getName());
            shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, Device.answer(intent));
            // The other app's activity closes with its answer, and the covered one is resumed.
            uncover();
            idle();
            show();
            return;
        }
    }

    /** One step of the user or of a later caller, then idling and the screen. */
    private void step(String step) throws Exception {
        say("> " + step);
        List<String> words = words(step);
        String word = words.get(0);
        // Any first word that is not a step keyword is taken as a class name.
        if (!word.startsWith("tap=") && !word.startsWith("draw=") && !word.startsWith("pen=") && !word.equals("back") && !word.startsWith("wait=")
                && !word.equals("screenshot") && !word.startsWith("notification=") && !word.equals("broadcast")) {
            Class<?> component = Class.forName(word);
            // For a provider, the rest of the step after the class name becomes a single
            // operation, so runProvider runs just that one. Example: "P call method=m" becomes
            // {"P", " call method=m"}.
            if (android.content.ContentProvider.class.isAssignableFrom(component)) {
                // A later caller's provider operation: "<provider> <op> [uri=...] ...".
                runProvider(component, new String[]{word, step.trim().substring(word.length())});
                return;
            }
            run(component, intent(component, words.subList(1, words.size())), words.contains("bind"));
            // run has already idled and shown the screen, so only follow remains.
            follow();
            return;
        }
        try {
            if (word.startsWith("tap=")) {
                // The target is the rest of the step, not just the first word, so targets with
                // spaces work: "tap=Save as" taps Save as.
                tap(step.trim().substring(4));
            } else if (word.startsWith("draw=")) {
                // Only the first word is used, so a path must contain no spaces.
                draw(word.substring(5), MotionEvent.TOOL_TYPE_FINGER);
            } else if (word.startsWith("pen=")) {
                draw(word.substring(4), MotionEvent.TOOL_TYPE_STYLUS);
            } else if (word.equals("screenshot")) {
                say("screenshot saved: " + Device.takeScreenshot(app, ++screenshots));
            } else if (word.startsWith("notification=")) {
                notification(step.trim().substring(13));
            } else if (word.equals("broadcast")) {
                // A broadcast as the system sends it: it reaches the receivers the app registered
                // for it and the manifest's.
                Intent broadcast = intent(null, words.subList(1, words.size()));
                // The intent has no component, so the words supply only the action, data and
                // extras.
                app.sendBroadcast(broadcast);
                say("broadcast " + broadcast.getAction() + " " + describe(broadcast.getExtras()));
            } else if (word.equals("back") && covered != null) {
                // The back key closes the other app's activity; the app's one under it is resumed.
                uncover();
            } else if (word.equals("back")) {
                // With no other app's activity on top, the back key's down and up go to the
                // topmost window that takes touches; nothing happens when no window does.
                View top = topWindow();
                if (top != null) {
                    top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                    top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                }
            } else {
                // The only keyword left is wait=, whose milliseconds move the main looper's clock.
                pass(Long.parseLong(word.substring(5)));
            }
            idle();
        } catch (RuntimeException e) {
            // A RuntimeException is printed, but the screen is still shown and whatever the step
            // started is still followed.
            say("the app threw:");
            e.printStackTrace(System.out);
            printLogs();
        }
        show();
        follow();
    }

    /**
     * A finger taps the view with that id name or visible text, in the topmost window holding it,
     * or the point x,y on the topmost window that takes a touch there.
     */
    private void tap(String target) {
        // A point target becomes three identical points, giving a down, a move and an up at the
        // same spot through draw.
        if (target.matches("\\d+,\\d+")) {
            // A point on the screen (screen pixels): the finger goes down, rests and lifts there.
            draw(target + ";" + target + ";" + target, MotionEvent.TOOL_TYPE_FINGER);
            return;
        }
        List<View> roots = windows();
        // Windows are searched from the top down, and the first one holding a match gets the tap.
        for (int i = roots.size() - 1; i >= 0; i--) {
            View view = find(roots.get(i), target);
            if (view == null) continue;
            int[] at = new int[2];
            view.getLocationInWindow(at);
            // The centre is taken in window coordinates, which the root's dispatchTouchEvent
            // accepts directly.
            float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
            // All three events share one down time, with event times of down, down+16 and down+50
            // ms; the looper clock itself does not move here.
            long down = SystemClock.uptimeMillis();
            roots.get(i).dispatchTouchEvent(Device.touch(down, down, MotionEvent.ACTION_DOWN, x, y, MotionEvent.TOOL_TYPE_FINGER));
            // The resting finger is reported again before it lifts, as a touch screen samples it.
            roots.get(i).dispatchTouchEvent(Device.touch(down, down + 16, MotionEvent.ACTION_MOVE, x, y, MotionEvent.TOOL_TYPE_FINGER));
            roots.get(i).dispatchTouchEvent(Device.touch(down, down + 50, MotionEvent.ACTION_UP, x, y, MotionEvent.TOOL_TYPE_FINGER));
            say("tapped " + view.getClass().getSimpleName() + " at " + (int) x + "," + (int) y);
            return;
        }
        // The tile is tried, by its label, only when no window shows the target.
        if (tile != null && target.contentEquals(tile.getQsTile().getLabel())) {
            // The tile in the quick panel.
            try {
                // A new Binder serves as the click's token.
                panel.tileService(tileIntent).onClick(new android.os.Binder());
            } catch (android.os.RemoteException e) {
                throw new IllegalStateException(e);
            }
            say("tapped tile " + target);
            return;
        }
        say("not found on screen: " + target);
    }

    private View find(View view, String target) {
        // A view that is not shown hides its whole subtree.
        if (!view.isShown()) return null;
        if (view.getId() != View.NO_ID) {
            try {
                // A view matches on its id entry name first, then its text, then its content
                // description.
                if (view.getResources().getResourceEntryName(view.getId()).equals(target)) return view;
            } catch (android.content.res.Resources.NotFoundException ignored) {
                // an id made in code has no name
            }
        }
        if (view instanceof TextView && target.contentEquals(((TextView) view).getText())) return view;
        if (target.contentEquals(String.valueOf(view.getContentDescription()))) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are searched from last to first, so among siblings the one drawn on top
            // wins.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View found = find(group.getChildAt(i), target);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * The user taps the latest posted notification: its content, or its action of that title. Its
     * PendingIntent is sent as the tap sends it.
     */
    private void notification(String target) throws PendingIntent.CanceledException {
        List<Notification> posted = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        // Only the last notification in the shadow's list can be tapped.
        Notification shown = posted.isEmpty() ? null : posted.get(posted.size() - 1);
        // "content" picks the body's intent. An action whose title equals the target overrides it,
        // and with several equal titles the last one wins because the loop never stops early.
        PendingIntent tapped = shown == null ? null : target.equals("content") ? shown.contentIntent : null;
        for (int i = 0; shown != null && shown.actions != null && i < shown.actions.length; i++) {
            if (target.contentEquals(shown.actions[i].title)) tapped = shown.actions[i].actionIntent;
        }
        if (tapped == null) {
            say("no notification shows " + target);
            return;
        }
        // Whatever the intent starts lands in Robolectric's started queues, where step's follow
        // picks it up.
        tapped.send();
        say("tapped " + target + " on the notification");
    }

    /**
     * One finger (or the pen) moves along the path (screen pixels) on the topmost window that takes
     * its first point.
     */
    private void draw(String path, int tool) {
        String[] points = path.split(";");
        String[] first = points[0].split(",");
        // The window is chosen by the first point only; later points go to the same window even
        // when they fall outside its frame.
        View top = topWindow(Float.parseFloat(first[0]), Float.parseFloat(first[1]));
        if (top == null) {
            say("no window to draw on");
            return;
        }
        int[] at = new int[2];
        // The window's screen position is subtracted, so events carry window coordinates. Example:
        // a window at 0,200 receives point 540,1000 as 540,800.
        top.getLocationOnScreen(at);
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i < points.length; i++) {
            String[] xy = points[i].split(",");
            // The first point is a down, the last an up, and the points in between are moves.
            int action = i == 0 ? MotionEvent.ACTION_DOWN
                    : i == points.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // A finger, or the pen, on the touch screen; it reports the lift's point as a move first.
            float x = Float.parseFloat(xy[0]) - at[0], y = Float.parseFloat(xy[1]) - at[1];
            if (action == MotionEvent.ACTION_UP) {
                // Point i has event time down+16*i, so three points fall at 0, 16 and 32 ms. The
                // up at 32 ms is preceded by a move at the same time and place.
                MotionEvent move = Device.touch(down, down + 16L * i, MotionEvent.ACTION_MOVE, x, y, tool);
                top.dispatchTouchEvent(move);
                move.recycle();
            }
            MotionEvent event = Device.touch(down, down + 16L * i, action, x, y, tool);
            top.dispatchTouchEvent(event);
            event.recycle();
            // The touch screen reports a sample each 16 ms, as the hand moves in real time, and the
            // main looper's clock moves with it (a finger held still past the timeout is a long press).
            try {
                // A real 16 ms sleep lets the app's own threads keep pace, then the looper's clock
                // moves the same 16 ms.
                Thread.sleep(16);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        }
        say("drew " + points.length + " points on " + top.getClass().getSimpleName());
    }

    private void runProvider(Class<?> component, String[] steps) throws Exception {
        ProviderInfo info = app.getPackageManager().getProviderInfo(new ComponentName(app, component), 0);
        // An unregistered provider fails the run with IllegalStateException.
        requireRegistered(info);
        ContentResolver resolver = app.getContentResolver();
        for (int i = 1; i < steps.length; i++) {
            List<String> words = words(steps[i]);
            String op = words.get(0);
            // A first word containing a dot is a class name, and step handles it, whether it is
            // another provider or any other component.
            if (op.contains(".")) {
                // Another provider's operation ("<provider> <op> ..."), as a step names it.
                step(steps[i]);
                continue;
            }
            Uri uri = Uri.parse("content://" + info.authority);
            String method = null, arg = null, selection = null;
            String[] args = null;
            Bundle extras = new Bundle();
            ContentValues values = new ContentValues();
            for (String word : words.subList(1, words.size())) {
                // Every word needs an '=', and one without it throws
                // StringIndexOutOfBoundsException; unknown keys fail as well.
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
            // The operation is echoed only after parsing, so a malformed one throws before it is
            // printed.
            say("> " + steps[i]);
            switch (op) {
                case "call":
                    say("result: " + describe(resolver.call(uri, method, arg, extras)));
                    break;
                case "query":
                    // A null cursor is allowed: describe prints null, and try-with-resources skips
                    // closing it.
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
            // Each operation is idled and followed, so whatever it started runs before the next
            // operation; no screen is shown.
            idle();
            follow();
        }
    }

    private Intent intent(Class<?> component, List<String> words) {
        // A null component gives an implicit intent, which is how broadcast uses it.
        Intent intent = component == null ? new Intent() : new Intent().setComponent(new ComponentName(app, component));
        Bundle extras = new Bundle();
        for (String word : words) {
            // Setup words are skipped, so the first command's whole word list can be passed in.
            if (word.equals("bind") || word.startsWith("screen=")
                    || word.startsWith("restriction.") || word.startsWith("installed=")
                    || word.startsWith("feature.") || word.startsWith("plugin=") || word.startsWith("media=")
                    || word.startsWith("file.") || word.startsWith("scrollable=")) continue;
            String key = word.substring(0, word.indexOf('='));
            // {files} is the app's own files folder.
            String value = word.substring(word.indexOf('=') + 1).replace("{files}", app.getFilesDir().getPath());
            if (key.equals("action")) intent.setAction(value);
            else if (key.equals("data")) intent.setData(Uri.parse(value));
            else if (key.startsWith("extra.")) put(extras, key.substring(6), value);
            else throw new IllegalArgumentException("unknown word " + word);
        }
        // Extras are put only when there are some, so getExtras stays null otherwise.
        if (!extras.isEmpty()) intent.putExtras(extras);
        return intent;
    }

    private static Object typed(String name, String value) {
        // The type follows the first ':' in the name; without one the value stays a string.
        // Example: count:int with 3 gives Integer 3.
        String type = name.contains(":") ? name.substring(name.indexOf(':') + 1) : "string";
        switch (type) {
            case "int": return Integer.parseInt(value);
            case "long": return Long.parseLong(value);
            case "bool": return Boolean.parseBoolean(value);
            case "float": return Float.parseFloat(value);
            // The value text is ignored for this type.
            case "null": return null;
            case "uri": return Uri.parse(value);
            case "rect": {
                String[] sides = value.split(",");
                return new Rect(Integer.parseInt(sides[0]), Integer.parseInt(sides[1]),
                        Integer.parseInt(sides[2]), Integer.parseInt(sides[3]));
            }
            case "ints": {
                // An empty value gives an empty array instead of failing to parse an empty number.
                String[] items = value.isEmpty() ? new String[0] : value.split(",");
                int[] ints = new int[items.length];
                for (int i = 0; i < items.length; i++) ints[i] = Integer.parseInt(items[i]);
                return ints;
            }
            case "component": return ComponentName.unflattenFromString(value);
            case "map": {
                // Bixby's parameters: each name with its list of values (name=v1/v2,name=v).
                java.util.HashMap<String, List<String>> map = new java.util.HashMap<>();
                for (String entry : value.split(",")) {
                    // Example: a=x/y,b=z gives {a=[x, y], b=[z]}; a later entry with the same name
                    // replaces the earlier one.
                    map.put(entry.substring(0, entry.indexOf('=')), List.of(entry.substring(entry.indexOf('=') + 1).split("/")));
                }
                return map;
            }
            // Unknown types, and string itself, keep the text unchanged.
            default: return value;
        }
    }

    private static String bare(String name) {
        // Drops the type suffix: count:int becomes count.
        return name.contains(":") ? name.substring(0, name.indexOf(':')) : name;
    }

    private static void put(Bundle bundle, String name, String value) {
        Object typed = typed(name, value);
        // The put method is chosen by the parsed value's class. uri, rect and component values are
        // Parcelable, map is a HashMap, and a null value passes no test and ends in putString with
        // null.
        if (typed instanceof Integer) bundle.putInt(bare(name), (Integer) typed);
        else if (typed instanceof Long) bundle.putLong(bare(name), (Long) typed);
        else if (typed instanceof Boolean) bundle.putBoolean(bare(name), (Boolean) typed);
        else if (typed instanceof Float) bundle.putFloat(bare(name), (Float) typed);
        else if (typed instanceof int[]) bundle.putIntArray(bare(name), (int[]) typed);
        else if (typed instanceof android.os.Parcelable) bundle.putParcelable(bare(name), (android.os.Parcelable) typed);
        else if (typed instanceof java.util.HashMap) bundle.putSerializable(bare(name), (java.util.HashMap<?, ?>) typed);
        else bundle.putString(bare(name), (String) typed);
    }

    private static void putValue(ContentValues values, String name, String value) {
        Object typed = typed(name, value);
        // ContentValues takes no arrays or Parcelables, so such values, a rect for instance, are
        // stored as their toString; null stays null.
        if (typed instanceof Integer) values.put(bare(name), (Integer) typed);
        else if (typed instanceof Long) values.put(bare(name), (Long) typed);
        else if (typed instanceof Boolean) values.put(bare(name), (Boolean) typed);
        else if (typed instanceof Float) values.put(bare(name), (Float) typed);
        else values.put(bare(name), typed == null ? null : String.valueOf(typed));
    }

    private static List<String> words(String text) {
        List<String> words = new ArrayList<>();
        // The text is trimmed first so leading whitespace does not produce an empty first word;
        // blank text gives an empty list.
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
        // Nested Intent values are printed together with their extras, recursively.
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            // An intent handed on (a chooser's) is shown with its extras.
            text.append(' ').append(key).append('=').append(value)
                    .append(value instanceof Intent ? " " + describe(((Intent) value).getExtras()) : "");
        }
        return text.append(" }").toString();
    }

    static String describe(Cursor cursor) {
        if (cursor == null) return "null";
        // The header gives the row count and column names, followed by one line per row with
        // columns joined by " | ", each read with getString.
        StringBuilder text = new StringBuilder(cursor.getCount() + " rows " + String.join(",", cursor.getColumnNames()));
        while (cursor.moveToNext()) {
            text.append("\n  ");
            for (int i = 0; i < cursor.getColumnCount(); i++) {
                text.append(i == 0 ? "" : " | ").append(cursor.getString(i));
            }
        }
        return text.toString();
    }

    /** The windows on screen, bottom first, as the window manager stacks them (by type, then as added). */
    private static List<View> windows() {
        List<View> roots = new ArrayList<>();
        // Only attached, VISIBLE roots count, so an activity whose decor start hid is left out.
        for (View view : android.view.SemSurfaceControl.windows()) {
            if (view.isAttachedToWindow() && view.getVisibility() == View.VISIBLE) roots.add(view);
        }
        return roots;
    }

    /**
     * The topmost window that takes touches (a window flagged not touchable lets them through), by
     * the flags the window manager holds for it (its copy, made when it was added or updated).
     */
    private static View topWindow() {
        List<View> roots = windows();
        for (int i = roots.size() - 1; i >= 0; i--) {
            // Windows are checked from the top down, skipping those flagged FLAG_NOT_TOUCHABLE.
            if ((roots.get(i).getViewRootImpl().getWindowFlags()
                    & android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) == 0) return roots.get(i);
        }
        return null;
    }

    /**
     * The topmost window that takes a touch at x,y (screen pixels): one whose frame holds the point
     * (within the touchable region its views report, where they report one), or a touch-modal one
     * (focusable, not flagged FLAG_NOT_TOUCH_MODAL), which takes every touch.
     */
    private static View topWindow(float x, float y) {
        List<View> roots = windows();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View root = roots.get(i);
            int flags = root.getViewRootImpl().getWindowFlags();
            if ((flags & android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) != 0) continue;
            int[] at = new int[2];
            root.getLocationOnScreen(at);
            // The bounds are half-open: a window at 0,0 that is 1080 wide does not hold x 1080.
            boolean inside = x >= at[0] && y >= at[1] && x < at[0] + root.getWidth() && y < at[1] + root.getHeight();
            // The window manager asks the view tree for its touchable insets, as the window's root does.
            android.view.ViewTreeObserver.InternalInsetsInfo insets = new android.view.ViewTreeObserver.InternalInsetsInfo();
            // The method is hidden, hence the reflection; the tree's listeners fill in the insets
            // object.
            org.robolectric.util.ReflectionHelpers.callInstanceMethod(root.getViewTreeObserver(), "dispatchOnComputeInternalInsets",
                    org.robolectric.util.ReflectionHelpers.ClassParameter.from(android.view.ViewTreeObserver.InternalInsetsInfo.class, insets));
            // Only a region-type answer narrows the hit; any other kind leaves the frame test as
            // it is.
            if ((int) org.robolectric.util.ReflectionHelpers.getField(insets, "mTouchableInsets")
                    == android.view.ViewTreeObserver.InternalInsetsInfo.TOUCHABLE_INSETS_REGION) {
                // The region is in window coordinates, hence the offset.
                inside &= insets.touchableRegion.contains((int) x - at[0], (int) y - at[1]);
            }
            // A touch-modal window takes the point even outside its frame, which hides every
            // window below it. The edge panel, being not focusable, takes only touches inside its
            // frame.
            if (inside || (flags & (android.view.WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    | android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)) == 0) return root;
        }
        return null;
    }

    /**
     * Prints each window's visible texts and writes the screen as a PNG: the picture the display
     * shows with the app's windows over it (activities', dialogs' and services' windows), each
     * read back through the hardware renderer, which also draws RuntimeShader paints and
     * RenderEffects.
     */
    private void show() throws Exception {
        // Whenever a tile is bound, its label and state are printed before the windows.
        if (tile != null) say("tile " + tile.getQsTile().getLabel() + ": " + (tile.getQsTile().getState() == android.service.quicksettings.Tile.STATE_ACTIVE ? "on" : "off"));
        android.content.ClipData clip = app.getSystemService(android.content.ClipboardManager.class).getPrimaryClip();
        // A text clip prints its text; a URI clip prints its MIME type, its URI and the picture's
        // size.
        if (clip != null) say("clipboard: " + (clip.getItemAt(0).getUri() == null ? clip.getItemAt(0).getText()
                : clip.getDescription().getMimeType(0) + " " + clip.getItemAt(0).getUri() + " " + picture(clip.getItemAt(0).getUri())));
        List<View> roots = windows();
        // With no windows there are no texts and no PNG, and shots stays unchanged.
        if (roots.isEmpty()) return;
        android.util.DisplayMetrics metrics = app.getResources().getDisplayMetrics();
        Bitmap screen = android.view.SemSurfaceControl.display(metrics.widthPixels, metrics.heightPixels);
        for (View root : roots) {
            List<String> texts = new ArrayList<>();
            collectTexts(root, texts);
            say("window " + root.getClass().getSimpleName() + " texts: " + texts);
        }
        File dir = new File("target/start");
        dir.mkdirs();
        // Example: name Foo gives Foo.png, then Foo-1.png, and so on.
        File png = new File(dir, name + (shots == 0 ? "" : "-" + shots) + ".png");
        shots++;
        try (FileOutputStream out = new FileOutputStream(png)) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        say("screen: " + png.getAbsolutePath());
    }

    /** The size of the picture a clip's uri holds. */
    private String picture(Uri uri) {
        BitmapFactory.Options size = new BitmapFactory.Options();
        // Only the bounds are decoded, so the size is read without decoding the pixels.
        size.inJustDecodeBounds = true;
        if ("file".equals(uri.getScheme())) BitmapFactory.decodeFile(uri.getPath(), size);
        // A content URI (a file provider's) is read through its provider, as the pasting app would.
        else try (java.io.InputStream in = app.getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, size);
        } catch (Exception e) {
            say("clipboard picture unreadable: " + e);
        }
        return size.outWidth + "x" + size.outHeight;
    }

    private static void collectTexts(View view, List<String> texts) {
        // A view that is not VISIBLE drops its whole subtree. Children are visited in order, so
        // texts come out in drawing order.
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

    /**
     * Two seconds of the main looper's clock pass, so delayed steps (a capture after 200 ms) run,
     * then the clock follows the real time while the component's own threads post work back; then
     * an activity that finished and a service that stopped itself are destroyed, as the device
     * would.
     */
    private void idle() {
        // Two seconds pass in 16 ms slices, which is 125 frames.
        pass(2000);
        // The renderer gives each attached texture view its surface.
        for (View root : windows()) Device.textureSurfaces(root);
        // What the program's background threads hand back to the main thread runs too: the idle
        // repeats while they post to the main looper within a second (models, extractors), or
        // while a task of AsyncTask's pool still runs (a text extraction), as a user waits for it.
        for (int round = 0; round < 20; round++) {
            // The waiting loop runs at most 20 rounds. A round ends the loop when nothing reaches
            // the main looper within a second, or within a minute while a pool task runs.
            // Otherwise the clock passes the real time the round took, at least 16 ms: 350 ms
            // becomes 22 slices.
            long began = System.currentTimeMillis();
            if (!awaitMainLooperWork(1000)) break;
            // The clock follows the real time the threads took, as on the device.
            pass(Math.max(16, System.currentTimeMillis() - began));
        }
        // The logs printed here come before the teardown's lines.
        printLogs();
        // The loop walks a copy, since finished activities are removed inside it.
        for (ActivityController<? extends Activity> activity : new ArrayList<>(activities)) {
            if (!activity.get().isFinishing()) continue;
            activities.remove(activity);
            say("finished: " + activity.get().getClass().getName());
            try {
                // One that a later one covered is already paused or stopped.
                if (activity.get().isResumed()) activity.pause();
                // Only the lifecycle steps not yet taken run, so no call repeats; a failure in any
                // of them is printed and the loop goes on.
                if (!stopped(activity)) activity.stop();
                activity.destroy();
            } catch (RuntimeException e) {
                say("destroying it threw " + e);
            }
            // The activity below comes back: restarted if it was stopped, and resumed.
            ActivityController<? extends Activity> below = top();
            // top() now gives the next activity down; one that is already resumed is left as it
            // is.
            if (below == null || below.get().isResumed()) continue;
            // A stopped activity is brought back with restart, resume and visible. visible runs
            // the activity's makeVisible, which shows the decor that start hid. A paused one only
            // resumes.
            if (stopped(below)) below.restart().resume().visible();
            else below.resume();
        }
        for (Map.Entry<Class<?>, Service> service : new ArrayList<>(services.entrySet())) {
            Object shadow = Shadow.extract(service.getValue());
            // Only services that called stopSelf are handled, as recorded by Robolectric's shadow.
            if (!(shadow instanceof ShadowService) || !((ShadowService) shadow).isStoppedBySelf()) continue;
            services.remove(service.getKey());
            Device.serviceRunning(app, service.getKey(), false);
            say("stopped: " + service.getKey().getName());
            // Device decides whether the stop destroys the service; when serviceStops reports
            // false, onDestroy is not called.
            if (!Device.serviceStops(new ComponentName(app, service.getKey()))) continue;
            try {
                service.getValue().onDestroy();
            } catch (RuntimeException e) {
                say("destroying it threw " + e);
            }
        }
        // This runs any work the teardown posted before the notifications are compared.
        ShadowLooper.idleMainLooper();
        printLogs();
        List<Notification> now = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        // Removed notifications are reported first, then new ones; the notifications list
        // remembers what has been shown, so each is printed once.
        for (Notification gone : new ArrayList<>(notifications)) {
            if (now.contains(gone)) continue;
            notifications.remove(gone);
            say("notification removed: " + gone.extras.getCharSequence(Notification.EXTRA_TITLE));
        }
        for (Notification posted : now) {
            if (notifications.contains(posted)) continue;
            notifications.add(posted);
            StringBuilder actions = new StringBuilder();
            for (int i = 0; posted.actions != null && i < posted.actions.length; i++) actions.append(" [").append(posted.actions[i].title).append(']');
            say("notification posted: " + posted.extras.getCharSequence(Notification.EXTRA_TITLE) + ", "
                    + posted.extras.getCharSequence(Notification.EXTRA_TEXT) + actions);
        }
    }

    /** The topmost activity that runs and is not finishing, or null. */
    private ActivityController<? extends Activity> top() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (!activities.get(i).get().isFinishing()) return activities.get(i);
        }
        return null;
    }

    /** The other app's activity is gone: the app's activity it covered, if still there, is resumed. */
    private void uncover() {
        // The covered activity is resumed only if it is still on the stack and not already
        // resumed; covered is cleared either way.
        if (covered != null && activities.contains(covered) && !covered.get().isResumed()) covered.resume();
        covered = null;
    }

    /**
     * mStopped is read by reflection from the activity, and currentState from the controller.
     */
    private static boolean stopped(ActivityController<? extends Activity> activity) {
        // One only created (it finished in onCreate) counts as stopped, as the activity thread records it.
        return ReflectionHelpers.<Boolean>getField(activity.get(), "mStopped") || ReflectionHelpers.getField(activity, "currentState").toString().equals("CREATED");
    }

    /** The clock passes in frame-sized slices, so animations move frame by frame. */
    private static void pass(long millis) {
        // Example: 2000 ms is 125 slices of 16 ms, 40 ms is 16, 16 and 8, and zero or less passes
        // nothing.
        for (long left = millis; left > 0; left -= 16) {
            ShadowLooper.idleMainLooper(Math.min(16, left), TimeUnit.MILLISECONDS);
        }
    }

    /** Waits for main looper work: the given time, or while AsyncTask's pool runs a task, a minute at most. */
    private static boolean awaitMainLooperWork(long millis) {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        java.util.concurrent.ThreadPoolExecutor tasks = (java.util.concurrent.ThreadPoolExecutor) android.os.AsyncTask.THREAD_POOL_EXECUTOR;
        long began = System.currentTimeMillis();
        // Polls every 10 ms while the main looper is idle, until millis have passed or, while a
        // pool task is active, for up to a minute.
        while (main.isIdle() && (System.currentTimeMillis() < began + millis
                || tasks.getActiveCount() > 0 && System.currentTimeMillis() < began + 60000)) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt ends the wait and reports no work.
                return false;
            }
        }
        // Returns true when work has reached the main looper.
        return !main.isIdle();
    }

    private void printLogs() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        // Printing resumes at printedLogs, so only the lines added since the last call are
        // printed.
        for (; printedLogs < logs.size(); printedLogs++) {
            ShadowLog.LogItem item = logs.get(printedLogs);
            say("log " + item.tag + ": " + item.msg + (item.throwable != null ? " " + item.throwable : ""));
        }
    }

    private static void say(String text) {
        // Every line of a multi-line text, such as a cursor's rows, gets the prefix.
        System.out.println("[start] " + text.replace("\n", "\n[start] "));
    }
}
