/*
 * Raises device performance while recording. The constructor reads the chip name and creates a
 * DVFS manager with a hint. start and stop are meant to be called in pairs. start broadcasts
 * "enable" on chips not named exynos and acquires the manager; stop broadcasts "disable" and
 * releases it.
 */
package com.samsung.android.app.smartcapture.screenrecorder.util;

import android.content.Context;
import android.content.Intent;

import com.samsung.android.app.smartcapture.baseutil.sep.SemDvfsManagerWrapper;
import com.samsung.android.app.smartcapture.baseutil.sep.SemSystemPropertiesWrapper;
import com.samsung.android.os.SemDvfsManager;

public class Booster {

    private static final String TAG = "Booster";
    private static final String CHIP_NAME_EXYNOS = "exynos";
    private static final int HINT_TYPE_SCREEN_RECORDER_BOOSTER = 4912;

    private SemDvfsManager mBooster = null;
    private Context mContext;
    private String mChipName;

    public Booster(Context context) {
        mContext = context;
        prepareBooster();
    }

    private void prepareBooster() {
        Log.i(TAG, "prepareBooster");
        // Lowercased so the exynos prefix test in start and stop matches regardless of the
        // property's case.
        mChipName = SemSystemPropertiesWrapper.get("ro.hardware.chipname").toLowerCase();
        Log.i(TAG, "prepareBooster chipName is " + mChipName);

        mBooster = SemDvfsManagerWrapper.createInstance(mContext);
        setHint();
    }

    private void setHint() {
        // The hint is only set when the manager reports it as supported.
        if (mBooster.checkHintSupported(HINT_TYPE_SCREEN_RECORDER_BOOSTER)) {
            Log.i(TAG, "set hint");
            mBooster.setHint(HINT_TYPE_SCREEN_RECORDER_BOOSTER);
        }
    }

    public void start() {
        // A null chip name skips the broadcast, but the manager is still acquired.
        if (mChipName != null && !mChipName.startsWith(CHIP_NAME_EXYNOS)) {
            Log.i(TAG, "send enable boost Broadcast for QC");
            Intent intent = new Intent("com.samsung.intent.action.SCREEN_RECORDER");
            intent.putExtra("type", "enable");
            mContext.sendBroadcast(intent);
        }

        if (mBooster != null) {
            Log.i(TAG, "mGPUMinBooster acquire");
            mBooster.acquire();
        }
    }

    public void stop() {
        if (mChipName != null && !mChipName.startsWith(CHIP_NAME_EXYNOS)) {
            Log.i(TAG, "send disable boost Broadcast for QC");
            Intent intent = new Intent("com.samsung.intent.action.SCREEN_RECORDER");
            intent.putExtra("type", "disable");
            mContext.sendBroadcast(intent);
        }

        if (mBooster != null) {
            Log.i(TAG, "mBooster release");
            mBooster.release();
        }
    }
}
