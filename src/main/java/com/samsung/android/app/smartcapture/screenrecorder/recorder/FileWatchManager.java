/*
 * Watches the screen-recording root directory for deletions and stops the recording once the file
 * it writes to has been removed. start creates a handler thread whose one task is the blocking
 * watchFile loop. Each deletion event in that directory triggers an existence check of the file
 * behind mRC.uri. When that file is gone, the stop request is posted to the main looper. release
 * interrupts the loop so it can cancel its keys and let the thread quit.
 */
package com.samsung.android.app.smartcapture.screenrecorder.recorder;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.samsung.android.app.smartcapture.baseutil.file.MediaSaveUtil;
import com.samsung.android.app.smartcapture.screenrecorder.util.Log;
import com.samsung.android.app.smartcapture.screenrecorder.util.MediaUtil;

import java.io.File;
import java.io.IOException;
import java.nio.file.FileSystems;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardWatchEventKinds;
import java.nio.file.WatchEvent;
import java.nio.file.WatchKey;
import java.nio.file.WatchService;

public class FileWatchManager {
    private static final String TAG = FileWatchManager.class.getSimpleName();
    /**
     * Created once per process in the static block and shared by every instance; it stays null if
     * creation failed, and the constructor turns that into an IOException.
     */
    private static WatchService mWatchService;
    private final ScreenRecorder mScreenRecorder;
    private final ScreenRecorderContext mRC;
    private HandlerThread mWatchFileThread;
    private Handler mWatchFileHandler;
    /**
     * Loop flag, cleared only when the recording file is found to be missing.
     */
    private boolean mIsWatchingTempFile = true;

    static {
        try {
            mWatchService = FileSystems.getDefault().newWatchService();
        } catch (IOException ioException) {
            Log.e(TAG, "newWatchService()", ioException);
        }
    }

    public FileWatchManager(ScreenRecorder sr, ScreenRecorderContext rc) throws IOException {
        mRC = rc;
        mScreenRecorder = sr;
        if (mWatchService == null) {
            throw new IOException();
        }
    }

    private void cancelWatchKey(WatchKey watchKey) {
        if (watchKey != null && watchKey.isValid()) {
            watchKey.cancel();
        }
    }

    /**
     * Asks for a stop only if the recorder reports it is not already finishing, and posts the
     * request to the main thread with code -60005.
     */
    private void stopRecording() {
        if (mScreenRecorder.isRecordingNotFinishing()) {
            new Handler(Looper.getMainLooper()).post(new Runnable(){
                public void run() {
                    mScreenRecorder.stop(-60005);
                }
            });
        }
    }

    private void stopThread() {
        if (mWatchFileThread != null && mWatchFileThread.isAlive()) {
            mWatchFileThread.quitSafely();
        }
    }

    private void watchFile() {
        WatchKey watchDirectory = null;
        WatchKey watchFile = null;
        try {
            Path dirPath = Paths.get(MediaSaveUtil.getScreenRecordingRootDirecotry(mRC.context));
            // Only ENTRY_DELETE is registered, so creating or editing files in the directory never
            // wakes the loop.
            watchDirectory = dirPath.register(mWatchService, StandardWatchEventKinds.ENTRY_DELETE);

            while (mIsWatchingTempFile) {
                try {
                    // take blocks until a key is signalled, and the one-second sleep lets further
                    // deletions collect on that key before pollEvents drains them. An interrupt
                    // from release during either call cancels both keys and ends the loop.
                    watchFile = mWatchService.take();
                    Thread.sleep(1000);
                } catch (InterruptedException interruptedException) {
                    cancelWatchKey(watchFile);
                    cancelWatchKey(watchDirectory);
                    break;
                }

                for (WatchEvent<?> watchEvent : watchFile.pollEvents()) {
                    if (watchEvent.kind().equals(StandardWatchEventKinds.ENTRY_DELETE)) {
                        Path variableWatchable = ((Path) watchFile.watchable());
                        // Only keys for the recording directory count. The check then tests the
                        // recording file's own path, not the deleted entry's name, so any deletion
                        // in the directory prompts it.
                        if (variableWatchable.equals(dirPath)) {
                            Path temp = Paths.get(MediaUtil.getAbsolutePath(mRC.context, mRC.uri));
                            File file = new File(temp.toString());
                            if (!file.exists()) {
                                mIsWatchingTempFile = false;
                                break;
                            }
                        }
                    }
                }

                if (!mIsWatchingTempFile) {
                    stopRecording();
                    cancelWatchKey(watchFile);
                    cancelWatchKey(watchDirectory);
                    break;
                } else if (!watchFile.reset()) {
                    Log.e(TAG, "watchTempFile : watchkey could not be reset");
                    break;
                }
            }
        } catch (IOException ioException) {
            Log.e(TAG, "watchFileRunnable()", ioException);
            stopRecording();
        } catch (NullPointerException nullPointerException) {
            Log.w(TAG, "Skip watchFileRunnable : " + mRC.uri, nullPointerException);
        } finally {
            // However the loop ends, the handler thread is told to quit once this task returns.
            stopThread();
        }
        Log.i(TAG, "watchFile : end");
    }

    private void watchTempRecordingFile() {
        mWatchFileThread = new HandlerThread("WatchFileThread");
        mWatchFileThread.start();
        mWatchFileHandler = new Handler(mWatchFileThread.getLooper());
        mWatchFileHandler.post(new Runnable() {
            @Override
            public void run() {
                watchFile();
            }
        });
    }

    public void release() {
        if (mWatchFileThread != null && mWatchFileThread.isAlive()) {
            mWatchFileThread.interrupt();
        }
    }

    public void start() {
        watchTempRecordingFile();
    }
}
