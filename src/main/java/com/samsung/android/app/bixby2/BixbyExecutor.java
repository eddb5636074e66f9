/*
 * Initializes the assistant SDK with the application context and registers one shared
 * BixbyActionHandler for each of the four ACTION names in Constants.BixbyActions. The constructor
 * must run before addActionHandler, which uses the SDK instance fetched there.
 */
package com.samsung.android.app.bixby2;

import android.app.Application;

import com.samsung.android.app.bixby2.Constants.BixbyActions;
import com.samsung.android.sdk.bixby2.Sbixby;

public class BixbyExecutor {

    private Sbixby mSbixby;

    public BixbyExecutor(Application application) {
        Sbixby.initialize(application.getApplicationContext());
        mSbixby = Sbixby.getInstance();
    }

    public void addActionHandler() {
        BixbyActionHandler actionHandler = new BixbyActionHandler();

        mSbixby.addActionHandler(BixbyActions.ACTION_START_SCREEN_RECORDER, actionHandler);
        mSbixby.addActionHandler(BixbyActions.ACTION_STOP_SCREEN_RECORDER, actionHandler);
        mSbixby.addActionHandler(BixbyActions.ACTION_SCREEN_RECORDER_STATUS, actionHandler);
        mSbixby.addActionHandler(BixbyActions.ACTION_GET_CAPTURE_IMAGES, actionHandler);
    }
}
