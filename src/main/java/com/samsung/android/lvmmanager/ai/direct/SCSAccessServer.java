/*
 * Sends image-editing and sketch-guided editing requests to a remote vision service over gRPC and
 * reports results through an AIDelegate.Callback. request() first checks the client info and
 * resolves the server endpoint, fetching it when none is stored. On shop demo devices it also
 * refreshes a cached token, then dispatches by request type to runEditImage or
 * runSketchGuidedEditing. Those build a ScsVisionRequest and hand it to procScsVisionRequest,
 * which opens a channel, adds header interceptors, arms a main-thread timeout and starts a
 * streaming or unary observer. setClientInfo must be called before request, and the other setters
 * only affect requests started after them.
 */
package com.samsung.android.lvmmanager.ai.direct;

import app.vision.data.MaskEdit;
import app.vision.data.SketchInpaint;
import app.vision.data.ScsVisionRequestBuilder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.samsung.android.lvmmanager.ai.AIDelegate;
import com.samsung.android.lvmmanager.ai.connector.ConnectorSourceBase;
import com.samsung.android.lvmmanager.ai.direct.scs.EditDataRequestMaker;
import com.samsung.android.lvmmanager.ai.direct.scs.SketchGuidedEditingRequestMaker;
import com.samsung.android.lvmmanager.ai.rdu.RduToken;
import com.samsung.android.lvmmanager.ai.rdu.RduTokenDatabase;
import com.samsung.android.lvmmanager.ai.rdu.RduTokenRequester;
import com.samsung.android.lvmmanager.ai.type.AIDrawingRequestContent;
import com.samsung.android.lvmmanager.ai.type.ClientInfo;
import com.samsung.android.lvmmanager.ai.type.EditImageRequestContent;
import com.samsung.android.lvmmanager.ai.type.SketchGuidedEditingRequestContent;
import com.samsung.android.lvmmanager.utils.DeviceUtils;
import com.samsung.android.lvmmanager.utils.LogFilter;
import com.samsung.android.lvmmanager.utils.StringUtil;
import com.samsung.android.lvmmanager.utils.Utils;
import com.samsung.scs.vision.ScsVisionGrpc;
import com.samsung.scs.vision.ScsVisionRequest;

import io.grpc.CallOptions;
import io.grpc.ClientInterceptor;
import io.grpc.ClientInterceptors;
import io.grpc.ManagedChannel;
import io.grpc.okhttp.OkHttpChannelBuilder;
import io.grpc.stub.InternalClientCalls;

import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class SCSAccessServer extends ConnectorSourceBase implements SCSCommonInterface {
    private static final String TAG = "SCSAccessServer";

    /**
     * Chooses how image payloads are encoded; the same value is passed both to the request makers
     * and to the observer, so they agree on the format.
     */
    public enum REQUEST_DATA_TYPE {
        BASE64,
        BYTE_STRING
    }

    /**
     * Holds only the most recently created observer; each new request replaces it, so cancel() and
     * any pending timeout reach only the latest call.
     */
    private RpcObserverBase mRpcObserver;
    private Runnable mTimeoutRunnable;
    private boolean mUseFailOverConsecutiveFailure = USE_FAIL_OVER_CONSECUTIVE_FAILURE;
    /**
     * Starts at 35000 ms (35 s) and can be changed with setTimeoutTime before a request is
     * started.
     */
    private int mTimeoutTimeMs = REQUEST_TIMEOUT_MS_DEFAULT;
    private final static int REQUEST_TIMEOUT_MS_DEFAULT = 35000;
    /**
     * Bound to the main looper, so the timeout runnable always runs on the main thread, whichever
     * thread issued the request.
     */
    private final Handler mTimeoutHandler = new Handler(Looper.getMainLooper());
    /**
     * Stays null until setAdditionalMetaDataHeader is called; it is read when the header
     * interceptor is built for each request.
     */
    private Map<String, String> mMetaDataHeader = null;
    /**
     * request() refuses to run while this is null, and checkRduToken writes the server URL and
     * access token into it.
     */
    private ClientInfo mClientInfo = null;
    private static final boolean USE_FAIL_OVER_CONSECUTIVE_FAILURE = true;
    /**
     * When true a GrpcObserver handles the call; when false a UnaryRpcObserver does.
     */
    private boolean mUseStreamGrpc = true; // false: use unary
    private REQUEST_DATA_TYPE mRequestDataType = REQUEST_DATA_TYPE.BYTE_STRING;

    /**
     * Uses the server target stored in SCSConfiguration; request() has already filled it in, or
     * failed, before this point.
     */
    private void procScsVisionRequest(Context appContext, EditImageRequestContent requestContent,
                                      AIDelegate.Callback callback, ScsVisionRequest scsVisionRequest) {
        LogFilter.i(TAG, "@procScsVisionRequest, with server target");
        final String edp = SCSConfiguration.getInstance().getServerTarget();
        LogFilter.i(TAG, "@procScsVisionRequest, edp " + edp);

        procScsVisionRequest(appContext, requestContent, callback, scsVisionRequest, edp);
    }
    private void procScsVisionRequest(Context appContext, EditImageRequestContent requestContent,
            AIDelegate.Callback callback, ScsVisionRequest scsVisionRequest, String edp) {
        LogFilter.i(TAG, "@procScsVisionRequest");
        LogFilter.i(TAG, "@procScsVisionRequest, edp " + edp);

        // Captured before the channel is set up, so the start time handed to the observer includes
        // channel creation.
        final long requestTime = System.currentTimeMillis();
        //setup channel
        OkHttpChannelBuilder channelBuilder = OkHttpChannelBuilder.forTarget(edp);
        // Sets the HTTP/2 flow-control window to 1,000,000 bytes, which lets large image responses
        // arrive with fewer window updates.
        channelBuilder.flowControlWindow(1000000);

        // A new channel is built for every request; it is passed to the observer, which keeps it
        // for the rest of the call.
        ManagedChannel channel = channelBuilder.build();
        LogFilter.i(TAG, "@procScsVisionRequest, try to create ch using okhttp + flow ctrl wind 1000000");
        // Marks the call options as async, so a stub built directly with the constructor acts like
        // one from the generated async factory.
        CallOptions callOptions = InternalClientCalls.setStubType(CallOptions.DEFAULT, InternalClientCalls.StubType.ASYNC);
        ScsVisionGrpc.ScsVisionStub stub = new ScsVisionGrpc.ScsVisionStub(channel, callOptions);

        List<ClientInterceptor> headers = Arrays.asList(LvmClientInterceptor.getInterceptor(mMetaDataHeader, mClientInfo));
        // Rebuilds the stub on the intercepted channel but keeps the async call options, so every
        // call carries the extra metadata and client info headers.
        stub = new ScsVisionGrpc.ScsVisionStub(ClientInterceptors.intercept(stub.getChannel(), headers),
                stub.getCallOptions());

        // The runnable reads mRpcObserver when it fires rather than capturing the observer created
        // below; if a newer request has replaced the field by then, the timeout acts on that newer
        // observer.
        mTimeoutRunnable = new Runnable() {
            @Override
            public void run() {
                if (mRpcObserver == null) {
                    LogFilter.i(TAG, "@procScsVisionRequest.timeoutRunnable, observer is null");
                    return;
                }

                // A cancel that arrives before the deadline makes this timeout a no-op, so a
                // cancelled call is not reported as a timeout as well.
                if (mRpcObserver.isCanceled()) {
                    LogFilter.i(TAG, "@procScsVisionRequest.timeoutRunnable, timeout but already canceled");
                    return;
                }

                LogFilter.i(TAG, "@procScsVisionRequest.timeoutRunnable, timeout");
                mRpcObserver.notify(RpcObserverBase.NOTIFY.TIMEOUT);
            }
        };

        if (mUseStreamGrpc) {
            LogFilter.i(TAG, "@procScsVisionRequest, create grpc stream observer");
            mRpcObserver = new GrpcObserver();
        } else {
            LogFilter.i(TAG, "@procScsVisionRequest, create unary rpc observer");
            mRpcObserver = new UnaryRpcObserver();
        }

        LogFilter.i(TAG, "@procScsVisionRequest, register timeout " + mTimeoutTimeMs);
        // The countdown starts before the observer sends anything; with the default value, TIMEOUT
        // is signalled 35000 ms after this point unless the call has been cancelled.
        mTimeoutHandler.postDelayed(mTimeoutRunnable, mTimeoutTimeMs);
        if (mRpcObserver == null) {
            Utils.sendErrorCallback(TAG, callback, AIDelegate.ERROR_TYPE.ERROR_WRONG_RESPONSE,
                "rpc observer is null", "");
            return;
        }

        LogFilter.i(TAG, "@procScsVisionRequest, request grpc? " + mUseStreamGrpc);
        // Passes the runnable and handler along with the observer, together with a response
        // strategy chosen from the requested response image type.
        mRpcObserver.request(scsVisionRequest,
                appContext, mTimeoutRunnable, callback, channel, mTimeoutHandler,
                stub, requestTime, requestContent, mClientInfo, mUseFailOverConsecutiveFailure,
                getResponseStrategy(requestContent.responseImageType), mRequestDataType);
    }

    /**
     * Reuses the token stored for this client id while it is still valid; otherwise it requests a
     * new one from the target and stores it. Either way the token's server URL and access token
     * end up in mClientInfo. Returns false after sending an error callback when the client id is
     * empty or the database is unavailable.
     */
    private boolean checkRduToken(Context context, AIDelegate.Callback callback, String target) {
        String clientId = mClientInfo.getClientId();
        if (clientId == null || clientId.isEmpty()) {
            Utils.sendErrorCallback(TAG, callback, AIDelegate.ERROR_TYPE.ERROR_AUTH_FAILED,
                "ssp-app-id is empty", "");
            return false;
        }

        RduToken rduToken = null;
        RduTokenDatabase rduTokenDatabase = RduTokenDatabase.getInstance(context);
        if (rduTokenDatabase == null) {
            Utils.sendErrorCallback(TAG, callback, AIDelegate.ERROR_TYPE.ERROR_AUTH_FAILED,
                "rduTokenDatabase is null", "");
            return false;
        }

        clientId = mClientInfo.getClientId();
        rduToken = rduTokenDatabase.getRduTokenDao().getRduToken(clientId);

        boolean needToCreate = true;
        if (rduToken != null) {
            // The comparison is strict: a token whose validTime equals the current time is treated
            // as expired and requested again.
            if (System.currentTimeMillis() < rduToken.validTime) {
                needToCreate = false;
            }
        }

        if (needToCreate) {
            rduToken = RduTokenRequester.request(target, mClientInfo);
            rduTokenDatabase.getRduTokenDao().insertRduToken(rduToken);
            LogFilter.d(TAG, "rduToken created. valid Time is " + rduToken.validTime);
        } else {
            LogFilter.i(TAG, "rduToken already existed.");
        }

        mClientInfo.setSspServer(rduToken.serverUrl);
        mClientInfo.setSspToken(rduToken.accessToken);
        return true;
    }

    /**
     * Asks GcloudHttp to describe the image as a prompt; a null or empty prompt is reported as an
     * ERROR response with isError set, and anything else as DONE.
     */
    private void runImageToPrompt(Context appContext, AIDrawingRequestContent requestContent,
            AIDelegate.Callback callback)
            throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException,
            NoSuchProviderException {
        GcloudHttp gcLoudHttp = new GcloudHttp();
        String prompt = gcLoudHttp.runDescribeImage(appContext,
                requestContent.getImageToPromptRequestContent(), callback);

        AIDelegate.Callback.RESULT_CODE resultCode = AIDelegate.Callback.RESULT_CODE.DONE;

        AIDelegate.ResponseResult rsp = new AIDelegate.ResponseResult();
        rsp.predictions = prompt;

        if (StringUtil.isNullOrEmpty(prompt)) {
            resultCode = AIDelegate.Callback.RESULT_CODE.ERROR;
            rsp.isError = true;
        }

        callback.onResponse(resultCode, rsp);
    }

    @Override
    public void cancel() {
        // Only the latest observer is cancelled; an earlier call whose observer has been replaced
        // cannot be reached from here.
        LogFilter.i(TAG, "@cancel");
        if (mRpcObserver != null) {
            LogFilter.i(TAG, "@cancel, send cancel to the observer");
            mRpcObserver.cancel();
        } else {
            LogFilter.i(TAG, "@cancel, the observer is null");
        }
    }

    /**
     * The order matters: client info is checked first, the endpoint is resolved second, the demo
     * token third, and only then is the request dispatched by type.
     */
    @Override
    public void request(Context appContext, AIDelegate.REQ_TYPE reqType,
                        AIDelegate.RequestContent requestContent, AIDelegate.Callback callback) {
        LogFilter.i(TAG, "@request");

        if (mClientInfo == null) {
            Utils.sendErrorCallback(TAG, callback,
                AIDelegate.ERROR_TYPE.ERROR_UNKNOWN, "client info shouldn't be null", "");
            return;
        }

        String target = SCSConfiguration.getInstance().getServerTarget();
        if (StringUtil.isNullOrEmpty(target)) {
            LogFilter.i(TAG, "@request, try to get server target");
            // When no endpoint is stored yet, the configuration is fetched, and the target is read
            // again only if that update succeeded.
            if (false == SCSConfiguration.getInstance().updateEndpoint(appContext, mClientInfo)) {
                Utils.sendErrorCallback(TAG, callback, AIDelegate.ERROR_TYPE.ERROR_WRONG_RESPONSE,
                    "server target setting failed", "");
                return;
            }
            target = SCSConfiguration.getInstance().getServerTarget();
        }

        LogFilter.i(TAG, "@request, endpoint is " + SCSConfiguration.getInstance().getServerTarget());

        // The token step runs only on shop demo devices; on other devices mClientInfo keeps
        // whatever server and token it already had.
        if (DeviceUtils.isShopDemo(appContext)) {
            if (false == checkRduToken(appContext, callback, target)) {
                Utils.sendErrorCallback(TAG, callback, AIDelegate.ERROR_TYPE.ERROR_WRONG_RESPONSE,
                    "rduToken check failed", "");
                return;
            }
        }

        if (reqType == AIDelegate.REQ_TYPE.REQ_TYPE_EDIT_IMG) {
            EditImageRequestContent editImageRequestContent =
                    (EditImageRequestContent)requestContent;
            runEditImage(appContext, editImageRequestContent, callback);
        } else if (reqType == AIDelegate.REQ_TYPE.REQ_TYPE_AI_DRAWING) {
            SketchGuidedEditingRequestContent sketchGuidedEditingRequestContent =
                    (SketchGuidedEditingRequestContent)requestContent;
            // This path passes no prompt info, so the sketch request is built with a null
            // promptInfo.
            runSketchGuidedEditing(appContext, sketchGuidedEditingRequestContent, null, callback);
        } else {
            // Request types other than these two are only logged, and no callback is sent for
            // them.
            LogFilter.i(TAG, "@request, not supported request type " + reqType);
        }
    }

    @Override
    public void runEditImage(final Context appContext,
                             final EditImageRequestContent requestContent,
                             final AIDelegate.Callback callback) {
        LogFilter.i(TAG, "@runEditImage, use grpc? / req type. "
                + mUseStreamGrpc + " / " + mRequestDataType);

        // The maker builds the mask-edit payload in the configured encoding; a null result means
        // the payload could not be built, and the request stops with an error callback.
        MaskEdit maskEdit = (MaskEdit) EditDataRequestMaker.make(mRequestDataType, requestContent);
        if (maskEdit == null) {
            LogFilter.e(TAG, "@runEditImage, failed to make data request data");
            Utils.sendErrorCallback(TAG, callback,
                    AIDelegate.ERROR_TYPE.ERROR_WRONG_RESPONSE,
                    "failed to make data request data", "");
            return;
        }

        // Starts from an empty default request and sets only the editing field.
        ScsVisionRequestBuilder requestBuilder =
                ScsVisionRequest.DEFAULT_INSTANCE.toBuilder();

        requestBuilder.setEditing(maskEdit);
        ScsVisionRequest scsVisionRequest = requestBuilder.build();

        procScsVisionRequest(appContext, requestContent, callback, scsVisionRequest);
    }

    @Override
    public void runSketchGuidedEditing(final Context appContext,
                                       final SketchGuidedEditingRequestContent requestContent,
                                       final String promptInfo,
                                       final AIDelegate.Callback callback) {
        LogFilter.i(TAG, "@runSketchGuidedEditing, use grpc? / req type. "
                + mUseStreamGrpc + " / " + mRequestDataType);

        // The sketch payload is built in the same encoding as the edit path, and promptInfo is
        // passed through unchanged.
        SketchInpaint sketchInpaint = (SketchInpaint) SketchGuidedEditingRequestMaker.make(mRequestDataType,
                requestContent, promptInfo);
        if (sketchInpaint == null) {
            LogFilter.e(TAG, "@runAIDrawing, failed to make data request data");
            Utils.sendErrorCallback(TAG, callback,
                    AIDelegate.ERROR_TYPE.ERROR_WRONG_RESPONSE,
                    "failed to make data request data", "");
            return;
        }

        ScsVisionRequestBuilder requestBuilder =
                ScsVisionRequest.DEFAULT_INSTANCE.toBuilder();

        requestBuilder.setSketchGuidedEditing(sketchInpaint);

        ScsVisionRequest scsVisionRequest = requestBuilder.build();

        // The endpoints are checked in order: dev, then staging, then the stored default. If dev
        // resolves, the request goes there and staging is never checked, even when useStg is also
        // set. Any exception while resolving is logged, and the next option is tried.
        if (requestContent.useDev) {
            try {
                LogFilter.i(TAG, "@runSketchGuidedEditing, check dev endpoint");
                String devEndpoint = SCSConfiguration.getInstance().getDevEndpoint();
                if (StringUtil.isNullOrEmpty(devEndpoint)) {
                    LogFilter.e(TAG, "@runSketchGuidedEditing, dev endpoint is null. try to get from server");

                    String conifgUrl = SCSConfiguration.getInstance().getDevConfigEndpoint();
                    SCSConfiguration.ConfigResponse response =
                            SCSConfiguration.getInstance().updateServerTarget(appContext, mClientInfo,
                                    conifgUrl, 443);
                    if (response != null) {
                        devEndpoint = response.endpoint;
                    }
                }

                if (!StringUtil.isNullOrEmpty(devEndpoint)) {
                    LogFilter.i(TAG, "@runSketchGuidedEditing, request using dev");
                    procScsVisionRequest(appContext, requestContent, callback,
                            scsVisionRequest, devEndpoint);
                    return;
                }

                LogFilter.i(TAG, "@runSketchGuidedEditing, dev is null using default endpoint");
            }
            catch (Exception e) {
                LogFilter.e(TAG, e.getMessage());
            }
        }

        if (requestContent.useStg) {
            try {
                LogFilter.i(TAG, "@runSketchGuidedEditing, check stg endpoint");
                String stgEndpoint = SCSConfiguration.getInstance().getStgEndpoint();
                if (StringUtil.isNullOrEmpty(stgEndpoint)) {
                    LogFilter.e(TAG, "@runSketchGuidedEditing, stg endpoint is null. try to get from server");

                    String conifgUrl = SCSConfiguration.getInstance().getStgConfigEndpoint();
                    // Works like the dev lookup, using the staging configuration URL and port 443.
                    SCSConfiguration.ConfigResponse response =
                            SCSConfiguration.getInstance().updateServerTarget(appContext, mClientInfo,
                                    conifgUrl, 443);
                    if (response != null) {
                        stgEndpoint = response.endpoint;
                    }
                }

                if (!StringUtil.isNullOrEmpty(stgEndpoint)) {
                    LogFilter.i(TAG, "@runSketchGuidedEditing, request using stg");
                    procScsVisionRequest(appContext, requestContent, callback,
                            scsVisionRequest, stgEndpoint);
                    return;
                }

                LogFilter.i(TAG, "@runSketchGuidedEditing, stg is null using default endpoint");
            }
            catch (Exception e) {
                LogFilter.e(TAG, e.getMessage());
            }
        }

        LogFilter.i(TAG, "@runSketchGuidedEditing, using stored endpoint "
                + " d:" + requestContent.useDev + " s:" + requestContent.useStg);

        // Reached when neither dev nor staging was requested or resolved; it uses the endpoint
        // that request() stored earlier.
        procScsVisionRequest(appContext, requestContent, callback, scsVisionRequest);
    }

    @Override
    public void setAdditionalMetaDataHeader(Map<String, String> headers) {
        // Keeps the map as given; a new interceptor is built from it on each later call to
        // procScsVisionRequest.
        mMetaDataHeader = headers;
    }

    public void setClientInfo(ClientInfo clientInfo) { mClientInfo = clientInfo; }

    public void setRequestDataType(REQUEST_DATA_TYPE requestDataType) {
        LogFilter.i(TAG, "@setRequestDataType, " + requestDataType);
        mRequestDataType = requestDataType;
    }

    @Override
    public void setTimeoutTime(int ms) {
        LogFilter.i(TAG, "@setTimeoutTime, " + ms);
        // Applies only to timeouts posted after this call; a timeout already posted keeps its
        // original delay.
        mTimeoutTimeMs = ms;
    }

    public void setUseFailOverConsecutiveFailure(boolean useFailOver) {
        // The flag is passed to each new observer at request time, so changing it does not affect
        // a call already in progress.
        mUseFailOverConsecutiveFailure = useFailOver;
        LogFilter.i(TAG, "@setUseFailOverConsecutiveFailure, change to " + useFailOver);
    }

    public void setUsingGrpc(boolean useGrpc) {
        LogFilter.i(TAG, "@setUsingGrpc, " + useGrpc);
        // true selects the streaming observer and false selects the unary one for later requests.
        mUseStreamGrpc = useGrpc;
    }
}
