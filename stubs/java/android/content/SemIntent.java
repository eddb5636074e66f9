// Stand-in for the vendor framework's Intent.semSetLaunchOverTargetTask, which android-all's Intent
// lacks (callers name this holder). A plain device launches the activity as the intent's flags
// say, so nothing is added.
package android.content;

public final class SemIntent {
    private SemIntent() {
    }

    public static void semSetLaunchOverTargetTask(Intent intent, int taskId, boolean includeDestTopAliasWithTaskAffinity) {
    }
}
