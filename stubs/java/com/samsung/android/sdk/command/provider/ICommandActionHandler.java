// Stands in for the vendor Command SDK's ICommandActionHandler, which the app implements to offer
// its commands, an SDK with no file in the tree.
package com.samsung.android.sdk.command.provider;

import com.samsung.android.sdk.command.Command;
import com.samsung.android.sdk.command.action.CommandAction;

import java.util.List;

public interface ICommandActionHandler {
    List<Command> createStatelessCommands();

    Command loadStatefulCommand(String commandId);

    void performCommandAction(String commandId, CommandAction action, ICommandActionCallback callback);
}
