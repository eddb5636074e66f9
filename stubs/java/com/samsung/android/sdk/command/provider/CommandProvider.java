// Stand-in for the command SDK's provider, which the settings and voice apps call to list, read and
// set the app's commands; each call goes to the handler kept by CommandSdk: call
// "get_stateless_commands", "load_stateful_command" (arg: command id) or "perform_action" (arg:
// command id, extras "action_type" int, default 1, and "new_state" bool). The filter
// AspectRatioPredicate's merged kind also asks whether the provider holds a command id.
package com.samsung.android.sdk.command.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.samsung.android.sdk.command.Command;
import com.samsung.android.sdk.command.CommandSdk;
import com.samsung.android.sdk.command.action.BooleanAction;
import com.samsung.android.sdk.command.action.CommandAction;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class CommandProvider extends ContentProvider {
    public final Set<String> commands = new HashSet<>();

    public static boolean a(CommandProvider provider, String commandId) {
        return provider.commands.contains(commandId);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        ICommandActionHandler handler = CommandSdk.getInstance().getHandler();
        if (handler == null) {
            return null;
        }
        Bundle reply = new Bundle();
        switch (method) {
            case "get_stateless_commands": {
                ArrayList<Bundle> list = new ArrayList<>();
                for (Command command : handler.createStatelessCommands()) {
                    commands.add(command.getCommandId());
                    list.add(command.toBundle());
                }
                reply.putParcelableArrayList("commands", list);
                break;
            }
            case "load_stateful_command":
                reply.putBundle("command", handler.loadStatefulCommand(arg).toBundle());
                break;
            case "perform_action": {
                int actionType = extras != null ? extras.getInt("action_type", BooleanAction.TYPE_BOOLEAN) : BooleanAction.TYPE_BOOLEAN;
                boolean newState = extras != null && extras.getBoolean("new_state");
                CommandAction action = actionType == BooleanAction.TYPE_BOOLEAN ? new BooleanAction(newState)
                        : new CommandAction() {
                            @Override
                            public int getActionType() {
                                return actionType;
                            }
                        };
                handler.performCommandAction(arg, action, (result, responseMessage, command) -> {
                    reply.putInt("result", result);
                    reply.putString("responseMessage", responseMessage);
                    if (command != null) {
                        reply.putBundle("command", command.toBundle());
                    }
                });
                break;
            }
            default:
                return null;
        }
        return reply;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
