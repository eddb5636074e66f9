/*
 * Runs one of four device or startup tasks chosen by an integer kind. 0 dismisses the keyguard
 * through DeviceUtils. 1 restores the stored per-app locales one time. 2 hands kind 3 to a
 * background executor, and any other value writes the app's profile through ProfileInstaller. The
 * locale branch uses the enabled state of the AppLocalesMetadataHolderService component as a done
 * flag: it reads the record file and applies locales only while that component is not enabled,
 * then enables it. Context and kind are fixed at construction, so an instance repeats the same
 * task each time it runs.
 */
package com.samsung.android.app.smartcapture.baseutil.device;

import android.app.LocaleManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.LocaleList;
import android.util.Log;
import android.util.Xml;

import androidx.profileinstaller.ProfileInstaller;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class KeyguardDismissRunnable implements Runnable {
    /**
     * Picks the branch in run(): 0, 1 and 2 have their own cases, and every other value falls to
     * the profile write.
     */
    public final int kind;
    public final Context context;

    public KeyguardDismissRunnable(Context context, int kind) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public final void run() {
        Context context = this.context;
        switch (this.kind) {
            case 0:
                DeviceUtils.dismissKeyguard(context);
                return;
            case 1:
                ComponentName componentName = new ComponentName(context, "androidx.appcompat.app.AppLocalesMetadataHolderService");
                // Any state other than COMPONENT_ENABLED_STATE_ENABLED (value 1), including the
                // default state, means the restore has not run yet.
                if (context.getPackageManager().getComponentEnabledSetting(componentName) != 1) {
                    LocaleManager localeManager = (LocaleManager) context.getSystemService(Context.LOCALE_SERVICE);
                    // A missing LocaleManager counts as an empty list, so the file is still read
                    // but its result is never applied.
                    LocaleList requestedLocales = localeManager != null
                            ? localeManager.getApplicationLocales() : LocaleList.getEmptyLocaleList();
                    // No locales set yet: restore the ones stored in the record file
                    if (requestedLocales.isEmpty()) {
                        // Stays empty if the file is absent, fails to parse, or has no locales
                        // element. An empty tag string yields an empty LocaleList.
                        String appLocales = "";
                        FileInputStream stream = null;
                        try {
                            stream = context.openFileInput("androidx.appcompat.app.AppCompatDelegate.application_locales_record_file");
                        } catch (FileNotFoundException e) {
                            Log.w("AppLocalesStorageHelper",
                                    "Reading app Locales : Locales record file not found: androidx.appcompat.app.AppCompatDelegate.application_locales_record_file");
                        }
                        if (stream != null) {
                            try {
                                XmlPullParser parser = Xml.newPullParser();
                                parser.setInput(stream, "UTF-8");
                                // The depth before the first event is recorded so the loop stops
                                // when an end tag brings the parser back to it.
                                int depth = parser.getDepth();
                                int type;
                                while ((type = parser.next()) != XmlPullParser.END_DOCUMENT
                                        && (type != XmlPullParser.END_TAG || parser.getDepth() > depth)) {
                                    if (type == XmlPullParser.END_TAG || type == XmlPullParser.TEXT) {
                                        continue;
                                    }
                                    // The first start tag named locales supplies the value and
                                    // ends the scan. Other start tags are passed over.
                                    if (parser.getName().equals("locales")) {
                                        appLocales = parser.getAttributeValue(null, "application_locales");
                                        break;
                                    }
                                }
                            } catch (XmlPullParserException | IOException e) {
                                Log.w("AppLocalesStorageHelper",
                                        "Reading app Locales : Unable to parse through file :androidx.appcompat.app.AppCompatDelegate.application_locales_record_file");
                            } finally {
                                // Runs after both a finished parse and a parse failure. A failing
                                // close is ignored.
                                try {
                                    stream.close();
                                } catch (IOException e) {
                                }
                            }
                            if (!appLocales.isEmpty()) {
                                Log.d("AppLocalesStorageHelper",
                                        "Reading app Locales : Locales read from file: androidx.appcompat.app.AppCompatDelegate.application_locales_record_file , appLocales: "
                                                .concat(appLocales));
                            } else {
                                // An empty result, whether from a parse failure or an absent
                                // value, removes the record file instead of keeping it.
                                context.deleteFile("androidx.appcompat.app.AppCompatDelegate.application_locales_record_file");
                            }
                        }
                        if (localeManager != null) {
                            // For example, a stored value of "en-US,fr" becomes a two-entry
                            // LocaleList that is applied to the whole app.
                            localeManager.setApplicationLocales(LocaleList.forLanguageTags(appLocales));
                        }
                    }
                    // DONT_KILL_APP keeps the app process alive while the component is enabled.
                    // Enabling it marks the restore as done.
                    context.getPackageManager().setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
                }
                return;
            // The pool has zero core threads and at most one, so the task gets a fresh worker.
            // With a keep-alive of 0, that worker ends once it goes idle.
            case 2:
                // Runs the default case on a background thread
                new ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue()).execute(new KeyguardDismissRunnable(context, 3));
                return;
            default:
                // Reached for kind 3, which case 2 submits, and for any other value not listed.
                ProfileInstaller.writeProfile(context);
                return;
        }
    }
}
