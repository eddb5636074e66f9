/*
 * Gathers static pass-through methods that reach vendor-specific platform calls from one place,
 * grouped into nested classes named after the platform type each one extends. Nearly every method
 * hands its arguments unchanged to a matching Sem-prefixed static helper in the android packages,
 * or calls the standard API directly, and returns its result with no state, checks or error
 * handling added. PointerIcon differs: it reaches hidden methods by reflection, logs failures
 * through the shared logger and returns null or does nothing instead of throwing. No call order is
 * required, and the logger is the only shared state.
 */
package com.samsung.android.app.smartcapture.baseutil.sep;

import android.app.PendingIntent;
import android.app.SemTaskChangeCallback;
import android.content.ContentResolver;
import android.content.ServiceConnection;
import android.graphics.Insets;
import android.hardware.display.SemWifiDisplayStatus;
import android.media.projection.MediaProjection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.view.SemBlurInfo;

import com.samsung.android.app.smartcapture.baseutil.log.Logger;
import com.samsung.android.app.smartcapture.baseutil.reflections.ReflectionUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class SepWrapper {
    /**
     * One logger for the whole wrapper; nested classes reach it through getLog and pass their own
     * tag with each message, as PointerIcon does.
     */
    private static final Logger log = Logger.getLogger("SepWrapper");

    public static Logger getLog() {
        return log;
    }

    public static class Toast {
        public static void semSetPreferredDisplayType(android.widget.Toast toast, int preferredDisplayType) {
            android.widget.SemToast.semSetPreferredDisplayType(toast, preferredDisplayType);
        }
    }

    public static class Environment {
        /**
         * Calls the standard android.os.Environment method directly with no vendor helper; it
         * reports whether the app holds all-files access.
         */
        public static boolean isExternalStorageManager() {
            return android.os.Environment.isExternalStorageManager();
        }
    }

    public static class InputManager {
        /**
         * The manager is passed through and the int that comes back is whatever the vendor helper
         * returns; no mapping to named lid states is done here.
         */
        public static int semGetLidState(android.hardware.input.InputManager manager) {
            return android.hardware.input.SemInputManager.semGetLidState(manager);
        }

        /**
         * Pair this with semUnregisterOnPointerIconChangedListener, passing the same listener
         * instance that was registered here.
         */
        public static void semRegisterOnPointerIconChangedListener(android.hardware.input.InputManager manager, android.hardware.input.SemInputManager.SemOnPointerIconChangedListener listener, Handler handler) {
            android.hardware.input.SemInputManager.semRegisterOnPointerIconChangedListener(manager, listener, handler);
        }

        public static void semUnregisterOnPointerIconChangedListener(android.hardware.input.InputManager manager, android.hardware.input.SemInputManager.SemOnPointerIconChangedListener listener) {
            android.hardware.input.SemInputManager.semUnregisterOnPointerIconChangedListener(manager, listener);
        }
    }

    public static class InputMethodManager {
        public static void semForceHideSoftInput(android.view.inputmethod.InputMethodManager manager) {
            android.view.inputmethod.SemInputMethodManager.semForceHideSoftInput(manager);
        }

        public static boolean semIsInputMethodShown(android.view.inputmethod.InputMethodManager manager) {
            return android.view.inputmethod.SemInputMethodManager.semIsInputMethodShown(manager);
        }
    }

    public static class Intent {
        /**
         * The wrapper returns nothing, so any effect of the vendor helper lands on the intent
         * passed in; the task id and boolean are forwarded as they are.
         */
        public static void semSetLaunchOverTargetTask(android.content.Intent intent, int taskId, boolean includeDestTopAliasWithTaskAffinity) {
            android.content.SemIntent.semSetLaunchOverTargetTask(intent, taskId, includeDestTopAliasWithTaskAffinity);
        }
    }

    public static class UserHandle {

        /**
         * Returns the vendor SEM_CURRENT handle itself, read on each call and not cached here.
         */
        public static android.os.UserHandle getSemCurrent() {
            return android.os.SemUserHandle.SEM_CURRENT;
        }

        public static int semGetMyUserId() {
            return android.os.SemUserHandle.semGetMyUserId();
        }

        public static android.os.UserHandle semOf(int userId) {
            return android.os.SemUserHandle.semOf(userId);
        }
    }

    public static class DisplayManager {
        /**
         * Fetches a fresh status object on each call and reads only its connected state; when more
         * than one field is needed, use semGetWifiDisplayStatus once so that all fields come from
         * the same snapshot.
         */
        public static int getConnectedState(android.hardware.display.DisplayManager displayManager) {
            return android.hardware.display.SemDisplayManager.semGetWifiDisplayStatus(displayManager).getConnectedState();
        }

        public static SemWifiDisplayStatus semGetWifiDisplayStatus(android.hardware.display.DisplayManager displayManager) {
            return android.hardware.display.SemDisplayManager.semGetWifiDisplayStatus(displayManager);
        }
    }

    public static class KeyguardManager {

        public static void semDismissKeyguard(android.app.KeyguardManager keyguardManager) {
            android.app.SemKeyguardManager.semDismissKeyguard(keyguardManager);
        }

        public static boolean semIsKeyguardShowingAndNotOccluded(android.app.KeyguardManager keyguardManager) {
            return android.app.SemKeyguardManager.semIsKeyguardShowingAndNotOccluded(keyguardManager);
        }

        /**
         * Both the PendingIntent and the plain Intent are forwarded; which one is acted on is
         * decided by the vendor helper, not here.
         */
        public static void semSetPendingIntentAfterUnlock(android.app.KeyguardManager keyguardManager, PendingIntent pendingIntent, android.content.Intent intent) {
            android.app.SemKeyguardManager.semSetPendingIntentAfterUnlock(keyguardManager, pendingIntent, intent);
        }
    }

    public static class Settings {
        public static class System {
            /**
             * def is forwarded as the fallback value, and nothing is cached here, so each call
             * asks the helper again.
             */
            public static int semGetIntForUser(ContentResolver cr, String name, int def, int userHandle) {
                return android.provider.SemSettings.System.semGetIntForUser(cr, name, def, userHandle);
            }

        }
    }

    public static class Configuration {
        public static int semDisplayDeviceType(android.content.res.Configuration configuration) {
            return android.content.res.SemConfiguration.semDisplayDeviceType(configuration);
        }
    }

    public static class Context {
        /**
         * Calls the standard Context.createWindowContext directly; type is a window type and
         * options may be null.
         */
        public static android.content.Context createWindowContext(android.content.Context context, int type, Bundle options) {
            return context.createWindowContext(type, options);
        }

        /**
         * The wrapper is void, so callers see the result of the bind only through callbacks on
         * conn.
         */
        public static void semBindServiceAsUser(android.content.Context context, android.content.Intent service,
                ServiceConnection conn, int flags, android.os.UserHandle user) {
            android.content.SemContext.semBindServiceAsUser(context, service, conn, flags, user);
        }

        public static void semStartServiceAsUser(android.content.Context context, android.content.Intent service, android.os.UserHandle user) {
            android.content.SemContext.semStartServiceAsUser(context, service, user);
        }
    }

    public static class MediaProjectionManager {
        public static MediaProjection semGetMediaProjection(android.media.projection.MediaProjectionManager mediaProjectionManager) {
            return android.media.projection.SemMediaProjectionManager.semGetMediaProjection(mediaProjectionManager);
        }
    }

    public static class PointerIcon {
        /**
         * Tag passed with every message this class writes to the shared logger.
         */
        private static String TAG = "SepWrapper.PointerIcon";

        /**
         * Reaches the forced default pointer icon through two reflective hops: a hidden static
         * accessor on android.view.PointerIcon yields the input manager service object, then a
         * method looked up on that object's runtime class is invoked. Returns null when the
         * service is null, when the result is not a PointerIcon, or when one of the three caught
         * reflection exceptions occurs, which is logged first.
         */
        public static android.view.PointerIcon getForcedDefaultPointerIcon() {
            try {
                final Method getInputManagerService = android.view.PointerIcon.class.getDeclaredMethod("getInputManagerService");
                // Lifts access checks so that a non-public accessor can still be invoked.
                getInputManagerService.setAccessible(true);
                // A null receiver makes this a static call, and a null argument array is treated
                // by reflection as no arguments.
                Object inputManagerService = getInputManagerService.invoke(null, null);
                if (inputManagerService != null) {
                    // getDeclaredMethod searches only the runtime class itself and not its
                    // superclasses; no setAccessible is applied here, so an inaccessible method
                    // ends in the IllegalAccessException branch and returns null.
                    final Method getForcedDefaultPointerIcon = inputManagerService.getClass().getDeclaredMethod("getForcedDefaultPointerIcon");
                    final Object forcedDefaultPointerIcon = getForcedDefaultPointerIcon.invoke(inputManagerService);
                    // instanceof is false for null, so an absent icon falls through to the final
                    // return null.
                    if (forcedDefaultPointerIcon instanceof android.view.PointerIcon) {
                        return (android.view.PointerIcon) forcedDefaultPointerIcon;
                    }
                }
            } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
                // InvocationTargetException wraps whatever the invoked method threw; other runtime
                // exceptions, such as a SecurityException from setAccessible, are not caught here
                // and reach the caller.
                getLog().error(TAG, "getForcedDefaultPointerIcon : " + e);
                return null;
            }
            return null;
        }

        /**
         * Calls the hidden static setDefaultPointerIconInternal(int, PointerIcon, boolean) by name
         * through ReflectionUtils, always passing true as the third argument. Any exception is
         * logged with this class's tag and swallowed, so callers get no signal that the icon was
         * not set.
         */
        public static void setDefaultPointerIcon(int flag, android.view.PointerIcon icon) {
            try {
                ReflectionUtils.invokeStaticMethod("android.view.PointerIcon", "setDefaultPointerIconInternal",
                        new Class[]{int.class, android.view.PointerIcon.class, boolean.class},
                        new Object[]{flag, icon, true});
            } catch (Exception e) {
                getLog().error(TAG, "setDefaultPointerIcon: " + e.toString());
            }
        }
    }

    public static class SoundPool {
        public static void semSetSituationType(android.media.SoundPool soundPool, int type, String name) {
            android.media.SemSoundPool.semSetSituationType(soundPool, type, name);
        }

        public static void semSetStreamType(android.media.SoundPool soundPool, int streamType) {
            android.media.SemSoundPool.semSetStreamType(soundPool, streamType);
        }
    }

    public static class TelephonyManager {
        public static boolean semIsVideoCall(android.telephony.TelephonyManager telephonyManager) {
            return android.telephony.SemTelephonyManager.semIsVideoCall(telephonyManager);
        }
    }

    public static class PackageManager {
        /**
         * Returns the feature level the vendor helper reports for the given feature name; no
         * default or range is applied here.
         */
        public static int semGetSystemFeatureLevel(android.content.pm.PackageManager packageManager, String feature) {
            return android.content.pm.SemPackageManager.semGetSystemFeatureLevel(packageManager, feature);
        }
    }

    public static class WindowManager {

        public static class LayoutParams {
            /**
             * These helpers return void and take the LayoutParams, so their effect lands on the
             * object passed in; the flag ints are forwarded unchanged.
             */
            public static void semAddExtensionFlags(android.view.WindowManager.LayoutParams layoutParams, int flags) {
                android.view.SemWindowManagerLayoutParams.semAddExtensionFlags(layoutParams, flags);
            }

            public static void semAddPrivateFlags(android.view.WindowManager.LayoutParams layoutParams, int privateFlags) {
                android.view.SemWindowManagerLayoutParams.semAddPrivateFlags(layoutParams, privateFlags);
            }

            public static void semSetReceiveInsetsIgnoringZOrder(android.view.WindowManager.LayoutParams layoutParams, boolean receiveInsets) {
                android.view.SemWindowManagerLayoutParams.semSetReceiveInsetsIgnoringZOrder(layoutParams, receiveInsets);
            }

        }
    }

    public static class MediaRecorder {
        /**
         * A static mapping from an audioSource value, so it needs no AudioManager instance.
         */
        public static int semGetInputSource(int audioSource) {
            return android.media.SemAudio.semGetInputSource(audioSource);
        }
    }

    public static class AudioDeviceInfo {
        public static int semGetInternalType(android.media.AudioDeviceInfo audioDeviceInfo) {
            return android.media.SemAudio.semGetInternalType(audioDeviceInfo);
        }
    }

    public static class AudioRecord {
        public static class Builder {
            /**
             * Returns the builder that the vendor helper gives back, so the call can sit inside a
             * builder chain.
             */
            public static android.media.AudioRecord.Builder semAllowConcurrentCapture(android.media.AudioRecord.Builder builder, boolean enabled) {
                return android.media.SemAudio.semAllowConcurrentCapture(builder, enabled);
            }
        }
    }

    public static class AudioManager {
        /**
         * Calls the standard AudioManager.getParameters directly; keyValuePairs uses the key=value
         * query format with entries separated by semicolons, and the reply string is returned
         * unparsed.
         */
        public static String getParameters(android.media.AudioManager audioManager, String keyValuePairs) {
            return audioManager.getParameters(keyValuePairs);
        }

        public static int semGetCurrentDeviceType(android.media.AudioManager audioManager) {
            return android.media.SemAudio.semGetCurrentDeviceType(audioManager);
        }

        public static int semGetDeviceOut(int deviceType) {
            return android.media.SemAudio.semGetDeviceOut(deviceType);
        }

        public static int semGetStreamType(int streamType) {
            return android.media.SemAudio.semGetStreamType(streamType);
        }

        public static boolean semIsRecordActive(android.media.AudioManager audioManager, int attr) {
            return android.media.SemAudio.semIsRecordActive(audioManager, attr);
        }
    }

    public static class SemActivityTaskManager {
        /**
         * Both calls go through the vendor manager's getInstance singleton; unregister with the
         * same callback instance that was registered.
         */
        public static void registerTaskChangeCallback(SemTaskChangeCallback callback) {
            android.app.SemActivityTaskManager.getInstance().registerTaskChangeCallback(callback);
        }

        public static void unregisterTaskChangeCallback(SemTaskChangeCallback callback) {
            android.app.SemActivityTaskManager.getInstance().unregisterTaskChangeCallback(callback);
        }
    }

    public static class ActivityManager {
        /**
         * activityManager is not passed on; the vendor helper is called with no arguments.
         */
        public static int semGetCurrentUser(android.app.ActivityManager activityManager) {
            return android.app.SemActivityManager.semGetCurrentUser();
        }

        public static void semSetProcessImportant(android.app.ActivityManager activityManager, IBinder binder, int i, boolean b) {
            android.app.SemActivityManager.semSetProcessImportant(activityManager, binder, i, b);
        }
    }

    public static class WindowInsets {
        /**
         * Calls the standard method directly; typeMask is a bitmask of WindowInsets.Type values,
         * for example displayCutout() from the nested Type class, and the insets are returned even
         * while those bars are hidden.
         */
        public static Insets getInsetsIgnoringVisibility(android.view.WindowInsets windowInsets, int typeMask) {
            return windowInsets.getInsetsIgnoringVisibility(typeMask);
        }

        public static class Type {
            public static int displayCutout() {
                return android.view.WindowInsets.Type.displayCutout();
            }
        }

    }

    public static class View {
        /**
         * Blur goes through SemBlurKt, while the other View helpers here go through SemView.
         */
        public static void semSetBlurInfo(android.view.View view, SemBlurInfo semBlurInfo) {
            android.view.SemBlurKt.semSetBlurInfo(view, semBlurInfo);
        }

        public static void semSetHoverPopupType(android.view.View view, int type) {
            android.view.SemView.semSetHoverPopupType(view, type);
        }

        public static void semSetRoundedCornerColor(android.view.View view, int cornerFlags, int cornerColor) {
            android.view.SemView.semSetRoundedCornerColor(view, cornerFlags, cornerColor);

        }

        public static void semSetRoundedCorners(android.view.View view, int cornerRadius) {
            android.view.SemView.semSetRoundedCorners(view, cornerRadius);
        }
    }

    public static class LinearLayout{
        /**
         * Calls the same SemView helper as View.semSetRoundedCornerColor; a LinearLayout is a
         * View, so this class only narrows the accepted parameter type.
         */
        public static void semSetRoundedCornerColor(android.widget.LinearLayout layout, int cornerFlags, int cornerColor) {
            android.view.SemView.semSetRoundedCornerColor(layout, cornerFlags, cornerColor);

        }

        public static void semSetRoundedCorners(android.widget.LinearLayout layout, int cornerRadius) {
            android.view.SemView.semSetRoundedCorners(layout, cornerRadius);
        }
    }

    public static class TextView {
        public static void semAddStrokeTextEffect(android.widget.TextView textView, float lineWidth, int color, float miterLimit) {
            android.widget.SemTextView.semAddStrokeTextEffect(textView, lineWidth, color, miterLimit);
        }

        public static void semClearAllTextEffect(android.widget.TextView textView) {
            android.widget.SemTextView.semClearAllTextEffect(textView);
        }

        public static void semSetButtonShapeEnabled(android.widget.TextView textView, boolean enabled, int buttonShape) {
            android.widget.SemTextView.semSetButtonShapeEnabled(textView, enabled, buttonShape);
        }

        public static void semSetMultiSelectionEnabled(android.widget.TextView textView, boolean enabled) {
            android.widget.SemTextView.semSetMultiSelectionEnabled(textView, enabled);
        }
    }

    public static class Build {
        public static class VERSION {
            /**
             * Fixed reference values kept in this class and not read from the device; getSemInt
             * and getSemPlatformInt below read the live values from android.os.SemBuild.VERSION at
             * call time.
             */
            public static final int ONEUI_2_5 = 110500;
            public static final int ONEUI_3_1_1 = 120500;
            public static final int ONE_UI_4_0 = 130000;
            public static final int ONE_UI_4_1 = 130100;
            public static final int ONE_UI_4_1_1 = 130500;
            public static final int ONE_UI_5_0 = 140000;
            public static final int ONE_UI_6_1 = 150100;
            public static final int ONE_UI_6_1_1 = 150500;
            public static final int ONE_UI_7_0 = 160000;

            public static int getSemInt() {
                return android.os.SemBuild.VERSION.SEM_INT;
            }

            public static int getSemPlatformInt() {
                return android.os.SemBuild.VERSION.SEM_PLATFORM_INT;
            }
        }
    }
}
