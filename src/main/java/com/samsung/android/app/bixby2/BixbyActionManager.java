/*
 * Routes named assistant actions to handlers that start or stop the screen recorder, report its
 * state, or fetch a captured image from another service in the app's package. Each outcome is
 * reported as a JSON object through the callback given to setAction. Recorder actions answer at
 * once. The capture-image action binds to one of two services chosen by a Rune flag, sends it a
 * Message carrying the parameters, and answers later when a reply reaches ResponseHandler. A
 * single lazily created instance holds the current callback and the bound Messenger, so replies go
 * to whichever callback the latest setAction stored.
 */
package com.samsung.android.app.bixby2;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SemContext;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.Parcelable;
import android.os.RemoteException;
import android.os.SemUserHandle;
import android.os.UserHandle;

import com.samsung.android.app.SemDualAppManager;
import com.samsung.android.app.bixby2.Constants.BixbyActions;
import com.samsung.android.app.bixby2.Constants.BixbyResponse;
import com.samsung.android.app.smartcapture.baseutil.device.DeviceUtils;
import com.samsung.android.app.smartcapture.baseutil.feature.FeatureUtils;
import com.samsung.android.app.smartcapture.baseutil.feature.Rune;
import com.samsung.android.app.smartcapture.baseutil.log.Log;
import com.samsung.android.app.smartcapture.screenrecorder.ScreenRecorderService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BixbyActionManager {

    private static final String TAG = "BixbyActionManager";
    /**
     * This is set at the start of every setAction, and every send method calls it, so it must be
     * set before any handler runs.
     */
    private BixbyActionHandler.ActionCallback mActionCallback = null;
    /**
     * Messenger for the most recently connected capture service; it is cleared when that service
     * disconnects.
     */
    private Messenger mMessenger;
    private static final String SMARTSELECT_EDGE_PACKAGE_NAME = "com.samsung.android.app.smartcapture";
    private static final String MAIN_SERVICE_CLASS_NAME = "com.samsung.android.app.smartcapture.smartselect.SmartClipMainService";
    private static final String MAIN_AI_SERVICE_CLASS_NAME = "com.samsung.android.app.smartcapture.aiassist.bixby.BixbyResponseService";

    /**
     * volatile lets the double-checked locking in getInstance hand other threads a fully
     * constructed instance.
     */
    private static volatile BixbyActionManager sInstance;
    /**
     * Only a caller that still finds no instance inside the class lock creates one. The second
     * null check stops a thread that waited on the lock from creating a second instance.
     */
    public static BixbyActionManager getInstance() {
        if (sInstance == null) {
            synchronized (BixbyActionManager.class) {
                if (sInstance == null) {
                    sInstance = new BixbyActionManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Starts ScreenRecorderService through an action intent and reports success at once. The reply
     * only means startService was called, not that recording began.
     */
    private void handleStartRecorderAction(Context context) {
        Intent intent = new Intent(context, ScreenRecorderService.class);
        intent.setAction("com.samsung.android.app.screenrecorder.ACTION_START");
        context.startService(intent);

        sendResponse(BixbyResponse.RESULT_SUCCESS, null);
    }

    /**
     * Same as the start handler but with the stop action; success is likewise reported without
     * waiting for the service.
     */
    private void handleStopRecorderAction(Context context) {
        Intent intent = new Intent(context, ScreenRecorderService.class);
        intent.setAction("com.samsung.android.app.screenrecorder.ACTION_STOP");
        context.startService(intent);

        sendResponse(BixbyResponse.RESULT_SUCCESS, null);
    }

    /**
     * Gives one of three answers: disable when the feature flag is off, otherwise true or false
     * depending on whether ScreenRecorderService is currently running.
     */
    private void handleScreenRecorderStatus(Context context) {
        if (!FeatureUtils.isScreenRecorderEnabled()) {
            sendResponse(BixbyResponse.RESULT_DISABLE, null);
        } else {
            if (DeviceUtils.isServiceRunning(context, ScreenRecorderService.class.getName())) {
                sendResponse(BixbyResponse.RESULT_TRUE, null);
            } else {
                sendResponse(BixbyResponse.RESULT_FALSE, null);
            }
        }
    }

    private void handleGetCaptureImagesAction(Context context, Bundle params) {
        // The Rune flag selects the response service; otherwise the smart-select main service
        // handles the request. Both paths use the same message codes and ResponseHandler.
        if (Rune.SUPPORT_AFTER_ONEUI_6_1_1) {
            connectToBixbyResponseService(context, params);
        } else {
            connectToSmartClipService(context, params);
        }
    }

    private void connectToSmartClipService(Context context, Bundle params) {
        // A service that is not already running counts as unsupported, so the request fails
        // immediately with NOT_SUPPORTED.
        if (!DeviceUtils.isServiceRunning(context, MAIN_SERVICE_CLASS_NAME)) {
            Log.i(TAG, "Smart select service is not running");
            sendResponse(BixbyResponse.RESULT_FAIL, BixbyResponse.NOT_SUPPORTED);
            return;
        }
        final Intent intent = new Intent();
        intent.setClassName(SMARTSELECT_EDGE_PACKAGE_NAME, MAIN_SERVICE_CLASS_NAME);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        intent.putExtras(params);
        // The bind targets the focused user; a dual-app user id is replaced by user 0 before the
        // handle is built.
        int userId = DeviceUtils.getFocusedUserId(context.getApplicationContext());
        if (SemDualAppManager.isDualAppId(userId)) {
            userId = 0;
        }
        UserHandle userHandle = DeviceUtils.createUserHandle(userId);
        // If no handle can be built for that id, the current user is used instead.
        if (userHandle == null) {
            userHandle = SemUserHandle.SEM_CURRENT;
        }
        // The request is sent only from onServiceConnected, because the Messenger needs the binder
        // that the connection delivers.
        SemContext.semBindServiceAsUser(context, intent, new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName className, IBinder service) {
                BixbyActionManager.this.mMessenger = new Messenger(service);

                // Message what 1 carries the original parameters and a replyTo Messenger backed by
                // a new ResponseHandler, which is where the service's answer arrives.
                Message msg = Message.obtain();
                msg.what = 1;
                msg.obj = params;
                msg.replyTo = new Messenger(new ResponseHandler());
                try {
                    BixbyActionManager.this.mMessenger.send(msg);
                } catch (RemoteException e) {
                    // A failed send is logged, and nothing is sent back through the callback for
                    // this request.
                    Log.e(TAG, "SmartClip onServiceConnected:" + e);
                }
                Log.i(TAG, "SmartClip onServiceConnected");
            }

            @Override
            public void onServiceDisconnected(ComponentName arg0) {
                // Only the stored Messenger is cleared; no response is sent on disconnect.
                BixbyActionManager.this.mMessenger = null;
                Log.i(TAG, "SmartClip onServiceDisconnected");
            }
        }, 0, userHandle);
    }

    /**
     * Instances are built with the no-argument Handler constructor inside onServiceConnected,
     * which the platform calls on the main thread, so replies are handled on the main Looper.
     */
    public class ResponseHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            Response response = new Response();
            // what 2 becomes a response with no uri, which sendPreviewResponse reports as a
            // failure. what 3 uses msg.obj as the Uri. Any other code goes to Handler's default
            // and sends nothing.
            switch (msg.what) {
                case 2:
                    response.setAction(BixbyActions.ACTION_GET_CAPTURE_IMAGES);
                    response.setData("uri", null);
                    sendPreviewResponse(response);
                    break;
                case 3:
                    Uri result = (Uri) msg.obj;
                    response.setAction(BixbyActions.ACTION_GET_CAPTURE_IMAGES);
                    response.setData("uri", result);
                    sendPreviewResponse(response);
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    }

    /**
     * Only capture-image responses are answered. A non-null Uri gives success with the Uri, a null
     * one gives failure with NO_VALID_URI, and any other action returns without calling the
     * callback.
     */
    private void sendPreviewResponse(Response response) {
        String action = response.getAction();
        Log.i(TAG, "Response received: " + action);
        if (BixbyActions.ACTION_GET_CAPTURE_IMAGES.equals(action)) {
            Uri dataList = (Uri) response.getData("uri");
            if (dataList != null) {
                sendResponseUri(BixbyResponse.RESULT_SUCCESS, dataList);
            } else {
                sendResponse(BixbyResponse.RESULT_FAIL, BixbyResponse.NO_VALID_URI);
            }
        }
    }

    /**
     * Builds an object with result and an optional description. For example,
     * sendResponse(RESULT_FAIL, NOT_SUPPORTED) yields
     * {"result":"failure","description":"NotSupported"}, while a null reason leaves description
     * out. A JSON error is logged and the partly built object is still delivered.
     */
    private void sendResponse(String result, String reason) {
        JSONObject responseObj = new JSONObject();
        try {
            responseObj.put(BixbyResponse.RESULT, result);
            if (reason!=null) {
                responseObj.put(BixbyResponse.DESCRIPTION, reason);
            }
        } catch (JSONException e) {
            Log.e(TAG, "Generating result json failed : " + e);
        }
        mActionCallback.onComplete(responseObj);
    }

    /**
     * Wraps the single Uri in a one-element array under contents, giving the shape
     * {"result":"success","contents":{"captureImages":[uri]}}.
     */
    private void sendResponseUri(String result, Uri uris) {
        JSONObject responseObj = new JSONObject();
        JSONObject contentObj = new JSONObject();
        JSONArray arr = new JSONArray();

        arr.put(uris);

        try {
            responseObj.put(BixbyResponse.RESULT, result);
            contentObj.put(BixbyResponse.CAPTURE_IMAGES, arr);
            responseObj.put(BixbyResponse.CONTENTS, contentObj);
        } catch (JSONException e) {
            Log.e(TAG, "Generating result json failed : " + e);
        }
        mActionCallback.onComplete(responseObj);
    }

    /**
     * Holds an action name and Parcelable data in a Bundle. setData casts its argument to
     * Parcelable, so only Parcelable values or null can be stored.
     */
    public static class Response {
        private String mAction;
        private Bundle mBundle;

        public Response() {
            mBundle = new Bundle();
        }

        public String getAction() {
            return mAction;
        }

        public Object getData(String key) {
            return mBundle.getParcelable(key);
        }

        public void setAction(String action) {
            this.mAction = action;
        }

        public void setData(String key, Object data) {
            mBundle.putParcelable(key, (Parcelable) data);
        }
    }

    /**
     * Entry point from BixbyActionHandler: it stores the callback first, then dispatches on the
     * action name. Unknown names get an immediate failure with NOT_SUPPORTED. actionName must not
     * be null, since switching on a null String throws.
     */
    public void setAction(Context context, String actionName, Bundle params, BixbyActionHandler.ActionCallback actionCallback) {
        mActionCallback = actionCallback;
        Log.i(TAG, "setAction : " + actionName);
        switch (actionName) {
            case BixbyActions.ACTION_START_SCREEN_RECORDER:
                handleStartRecorderAction(context);
                break;
            case BixbyActions.ACTION_STOP_SCREEN_RECORDER:
                handleStopRecorderAction(context);
                break;
            case BixbyActions.ACTION_SCREEN_RECORDER_STATUS:
                handleScreenRecorderStatus(context);
                break;
            case BixbyActions.ACTION_GET_CAPTURE_IMAGES:
                handleGetCaptureImagesAction(context, params);
                break;
            default:
                sendResponse(BixbyResponse.RESULT_FAIL, BixbyResponse.NOT_SUPPORTED);
                break;
        }
    }

    /**
     * Same bind-and-send flow as connectToSmartClipService, but the intent carries no flags and
     * the focused user id is used as is, with no dual-app mapping to user 0.
     */
    private void connectToBixbyResponseService(Context context, Bundle params) {
        if (!DeviceUtils.isServiceRunning(context, MAIN_AI_SERVICE_CLASS_NAME)) {
            Log.i(TAG, "BixbyResponseService is not running");
            sendResponse(BixbyResponse.RESULT_FAIL, BixbyResponse.NOT_SUPPORTED);
            return;
        }
        final Intent intent = new Intent();
        intent.setClassName(SMARTSELECT_EDGE_PACKAGE_NAME, MAIN_AI_SERVICE_CLASS_NAME);
        intent.putExtras(params);
        int userId = DeviceUtils.getFocusedUserId(context.getApplicationContext());
        UserHandle userHandle = DeviceUtils.createUserHandle(userId);
        if (userHandle == null) {
            userHandle = SemUserHandle.SEM_CURRENT;
        }
        SemContext.semBindServiceAsUser(context, intent, new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName className, IBinder service) {
                BixbyActionManager.this.mMessenger = new Messenger(service);
                Message msg = Message.obtain();
                msg.what = 1;
                msg.obj = params;
                msg.replyTo = new Messenger(new ResponseHandler());
                try {
                    BixbyActionManager.this.mMessenger.send(msg);
                } catch (RemoteException e) {
                    Log.e(TAG, "BixbyResponseService Connected error:" + e);
                }
                Log.i(TAG, "BixbyResponseService Connected");
            }

            @Override
            public void onServiceDisconnected(ComponentName arg0) {
                BixbyActionManager.this.mMessenger = null;
                Log.i(TAG, "BixbyResponseService Disconnected");
            }
        }, 0, userHandle);
    }
}
