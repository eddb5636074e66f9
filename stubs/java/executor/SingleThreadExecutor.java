// Stand-in for the vendor analytics SDK's worker: runs the tracker's tasks one after another on one
// thread.
package executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SingleThreadExecutor {
    private static SingleThreadExecutor sInstance;

    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();

    public static synchronized SingleThreadExecutor getInstance() {
        if (sInstance == null) {
            sInstance = new SingleThreadExecutor();
        }
        return sInstance;
    }

    public static void execute(Runnable task) {
        getInstance().mExecutor.execute(task);
    }
}
