// Stands in for the vendor Command SDK's entry point, an SDK with no file in the tree: it keeps the
// app's command action handler, which the CommandProvider stand-in calls.
package com.samsung.android.sdk.command;

import com.samsung.android.sdk.command.provider.ICommandActionHandler;

public class CommandSdk {
    private static CommandSdk sInstance;

    private ICommandActionHandler mHandler;

    public static synchronized CommandSdk getInstance() {
        if (sInstance == null) {
            sInstance = new CommandSdk();
        }
        return sInstance;
    }

    public ICommandActionHandler getHandler() {
        return mHandler;
    }

    public void setHandler(ICommandActionHandler handler) {
        mHandler = handler;
    }
}
