package com.samsung.android.app.smartcapture.screenshot.core;

import android.content.Context;
import android.hardware.input.InputManager;
import android.os.IBinder;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.InputEvent;
import android.view.MotionEvent;

import com.samsung.android.app.smartcapture.baseutil.log.Log;

import java.lang.reflect.Method;

/**
 * Injects touch events into the screen below the capture UI, as a finger would: a down, moves and
 * an up (a drag that scrolls the app underneath), or a cancel. Injecting needs the platform's
 * hidden InputManager.injectInputEvent; where it is refused, each send answers false.
 */
public final class TouchEventInjectionManager {
    private static final String TAG = "TouchEventInjectionManager";
    private static final int INJECT_INPUT_EVENT_MODE_WAIT_FOR_FINISH = 2;
    private static TouchEventInjectionManager sInstance;

    private final InputManager mInputManager;
    private IBinder mWindowTokenToSkip;
    private long mDownTime;

    private TouchEventInjectionManager(Context context) {
        mInputManager = (InputManager) context.getApplicationContext().getSystemService(Context.INPUT_SERVICE);
    }

    /** windowToken names the capture UI's own window, which the events must not land on. */
    public static synchronized TouchEventInjectionManager getInstance(Context context, IBinder windowToken) {
        if (sInstance == null) {
            sInstance = new TouchEventInjectionManager(context);
        }
        sInstance.mWindowTokenToSkip = windowToken;
        return sInstance;
    }

    public boolean sendActionDownEvent(float x, float y) {
        mDownTime = SystemClock.uptimeMillis();
        return inject(MotionEvent.ACTION_DOWN, x, y, mDownTime);
    }

    /** Moves from the start to the end point in steps, one every 5 ms. */
    public boolean sendActionMoveEvent(float fromX, float fromY, float toX, float toY, int steps) {
        int count = Math.max(steps, 1);
        for (int i = 1; i <= count; i++) {
            float x = fromX + (toX - fromX) * i / count;
            float y = fromY + (toY - fromY) * i / count;
            if (!inject(MotionEvent.ACTION_MOVE, x, y, SystemClock.uptimeMillis())) {
                return false;
            }
            SystemClock.sleep(5);
        }
        return true;
    }

    public boolean sendActionCancelEvent(float x, float y) {
        return inject(MotionEvent.ACTION_CANCEL, x, y, SystemClock.uptimeMillis());
    }

    /** A whole drag: down at the start, moves spread over duration ms, up at the end. */
    public boolean sendDragTransaction(float fromX, float fromY, float toX, float toY, int duration) {
        if (!sendActionDownEvent(fromX, fromY)) {
            return false;
        }
        int steps = Math.max(duration / 5, 1);
        boolean moved = sendActionMoveEvent(fromX, fromY, toX, toY, steps);
        return inject(MotionEvent.ACTION_UP, toX, toY, SystemClock.uptimeMillis()) && moved;
    }

    private boolean inject(int action, float x, float y, long eventTime) {
        MotionEvent event = MotionEvent.obtain(mDownTime, eventTime, action, x, y, 0);
        event.setSource(InputDevice.SOURCE_TOUCHSCREEN);
        try {
            Method inject = InputManager.class.getMethod("injectInputEvent", InputEvent.class, int.class);
            return (Boolean) inject.invoke(mInputManager, event, INJECT_INPUT_EVENT_MODE_WAIT_FOR_FINISH);
        } catch (ReflectiveOperationException | RuntimeException e) {
            Log.e(TAG, "inject : " + e);
            return false;
        } finally {
            event.recycle();
        }
    }
}
