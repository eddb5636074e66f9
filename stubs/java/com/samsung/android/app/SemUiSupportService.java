// Stand-in for the vendor framework's SemUiSupportService: a Service that owns one window of its
// own. Here the window is a Dialog's window in the overlay layer: it is made in onCreate with the
// parameters of createLayoutParams, shown (its decor made visible) from onStartCommand, and its key
// and touch events pass through the service's dispatch methods.
package com.samsung.android.app;

import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SemWindowManagerLayoutParams;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public abstract class SemUiSupportService extends Service {
    private Context mUiContext;
    private Dialog mDialog;

    @Override
    public void onCreate() {
        super.onCreate();
        mUiContext = new ContextThemeWrapper(this, android.R.style.Theme_DeviceDefault_Light_NoActionBar);
        mDialog = new Dialog(mUiContext) {
            @Override
            public boolean dispatchKeyEvent(KeyEvent event) {
                return SemUiSupportService.this.dispatchKeyEvent(event);
            }

            @Override
            public boolean dispatchTouchEvent(MotionEvent ev) {
                return SemUiSupportService.this.dispatchTouchEvent(ev);
            }

            @Override
            public void onAttachedToWindow() {
                SemUiSupportService.this.onAttachedToWindow();
            }
        };
        Window window = mDialog.getWindow();
        if (window != null) {
            // The decor first: making it would size a dialog theme's floating window to its content.
            window.getDecorView();
            WindowManager.LayoutParams params = createLayoutParams();
            window.setAttributes(params);
            // The window keeps a copy of the params: the vendor flags go with it.
            SemWindowManagerLayoutParams.semAddExtensionFlags(window.getAttributes(),
                    SemWindowManagerLayoutParams.getExtensionFlags(params));
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show();
            // Shown as an activity's window is on resume: its decor is made visible.
            mDialog.getWindow().getDecorView().setVisibility(View.VISIBLE);
        }
        return START_NOT_STICKY;
    }

    public WindowManager.LayoutParams createLayoutParams() {
        return new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, PixelFormat.TRANSLUCENT);
    }

    public Context getContext() {
        return mUiContext != null ? mUiContext : this;
    }

    public Window getWindow() {
        return mDialog != null ? mDialog.getWindow() : null;
    }

    public WindowManager.LayoutParams getWindowAttributes() {
        Window window = getWindow();
        return window != null ? window.getAttributes() : null;
    }

    public void setContentView(int layoutResId) {
        if (mDialog != null) {
            mDialog.setContentView(layoutResId);
        }
    }

    public void setContentView(View view) {
        if (mDialog != null) {
            mDialog.setContentView(view);
        }
    }

    public <T extends View> T findViewById(int id) {
        return mDialog != null ? mDialog.findViewById(id) : null;
    }

    public boolean dispatchKeyEvent(KeyEvent event) {
        Window window = getWindow();
        return window != null && window.superDispatchKeyEvent(event);
    }

    public boolean dispatchTouchEvent(MotionEvent ev) {
        Window window = getWindow();
        return window != null && window.superDispatchTouchEvent(ev);
    }

    public void onAttachedToWindow() {
    }

    public void stopUiSupportService() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        stopSelf();
    }

    @Override
    public void onDestroy() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        super.onDestroy();
    }
}
