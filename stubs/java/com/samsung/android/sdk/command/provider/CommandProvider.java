// Stand-in for the command SDK's provider; only the filter AspectRatioPredicate's merged kind
// calls: whether the provider holds a command id.
package com.samsung.android.sdk.command.provider;

import java.util.HashSet;
import java.util.Set;

public class CommandProvider {
    public final Set<String> commands = new HashSet<>();

    public static boolean a(CommandProvider provider, String commandId) {
        return provider.commands.contains(commandId);
    }
}
