/*
 * Forwards its own intent's action to ScreenRecorderService, collapses the status bar panels when
 * that system service is available, and finishes at once without showing any content.
 */
package com.samsung.android.app.smartcapture.screenrecorder;

import android.app.SemStatusBarManager;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.samsung.android.app.smartcapture.screenrecorder.util.Log;

public class ScreenRecorderStarterActivity extends AppCompatActivity {
    private static final String TAG = ScreenRecorderStarterActivity.class.getSimpleName();

    private Intent makeActionIntent() {
        Intent intent = new Intent(this, ScreenRecorderService.class);
        String action = getIntent().getAction();
        intent.setAction(action);
        // Stops requested from here carry Quick panel as the stop source, which the service
        // reports as an analytics event.
        if ("com.samsung.android.app.screenrecorder.ACTION_STOP".equals(action)) {
            intent.putExtra("Way to stop", "Quick panel");
        }
        return intent;
    }

    @Override // androidx.appcompat.app.AppCompatActivity, androidx.fragment.app.FragmentActivity, androidx.activity.ComponentActivity, android.app.Activity
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Log.i(TAG, "onCreate");
        startService(makeActionIntent());
        SemStatusBarManager semStatusBarManager = (SemStatusBarManager) getSystemService("sem_statusbar");
        if (semStatusBarManager != null) {
            semStatusBarManager.collapsePanels();
        }
        // finish runs inside onCreate itself, so the activity closes as soon as the service has
        // been started.
        finish();
    }
}
