// Stand-in for the vendor framework's MediaProjectionManager.semGetMediaProjection, which
// android-all's MediaProjectionManager lacks (callers name this holder). The device hands the
// screen recorder a projection of the screen once the user has accepted the capture prompt: the
// platform's MediaProjection, over the token the device's projection service keeps (started,
// valid until stopped, video and audio allowed, its callbacks told of the stop).
package android.media.projection;

import android.app.ActivityThread;
import android.hardware.display.DisplayManager;
import android.os.RemoteException;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class SemMediaProjectionManager {
    private SemMediaProjectionManager() {
    }

    public static MediaProjection semGetMediaProjection(MediaProjectionManager mediaProjectionManager) {
        return new MediaProjection(ActivityThread.currentApplication(), new ScreenProjection());
    }

    /** The projection service's token for one accepted screen capture. */
    private static final class ScreenProjection extends IMediaProjection.Stub {
        private final List<IMediaProjectionCallback> callbacks = new CopyOnWriteArrayList<>();
        private volatile boolean valid = true;
        private volatile int taskId = -1;
        private volatile android.app.ActivityOptions.LaunchCookie launchCookie;

        @Override
        public void start(IMediaProjectionCallback callback) {
            callbacks.add(callback);
        }

        @Override
        public void stop() throws RemoteException {
            valid = false;
            for (IMediaProjectionCallback callback : callbacks) {
                callback.onStop();
            }
            callbacks.clear();
        }

        @Override
        public boolean canProjectAudio() {
            return true;
        }

        @Override
        public boolean canProjectVideo() {
            return true;
        }

        @Override
        public boolean canProjectSecureVideo() {
            return false;
        }

        @Override
        public int applyVirtualDisplayFlags(int flags) {
            // A screen capture mirrors the screen, and is neither public nor limited to its own content.
            return (flags | DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR)
                    & ~(DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC | DisplayManager.VIRTUAL_DISPLAY_FLAG_OWN_CONTENT_ONLY);
        }

        @Override
        public void registerCallback(IMediaProjectionCallback callback) {
            callbacks.add(callback);
        }

        @Override
        public void unregisterCallback(IMediaProjectionCallback callback) {
            callbacks.remove(callback);
        }

        @Override
        public android.app.ActivityOptions.LaunchCookie getLaunchCookie() {
            return launchCookie;
        }

        @Override
        public int getTaskId() {
            return taskId;
        }

        /**
         * Any caller may set the launch cookie and task id here, whereas the projection service
         * lets only holders of MANAGE_MEDIA_PROJECTION set them.
         */
        @Override
        public void setLaunchCookie(android.app.ActivityOptions.LaunchCookie cookie) {
            launchCookie = cookie;
        }

        @Override
        public void setTaskId(int id) {
            taskId = id;
        }

        @Override
        public boolean isValid() {
            return valid;
        }

        @Override
        public void notifyVirtualDisplayCreated(int displayId) {
        }
    }
}
