// Stands in for the vendor Command SDK's ICommandActionCallback (the result of performing a
// command), an SDK with no file in the tree.
package com.samsung.android.sdk.command.provider;

import com.samsung.android.sdk.command.Command;

public interface ICommandActionCallback {
    void onActionFinished(int result, String responseMessage, Command command);
}
