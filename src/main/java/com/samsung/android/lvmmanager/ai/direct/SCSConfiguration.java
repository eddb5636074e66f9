/*
 * Works out which server endpoint the program talks to by asking a configuration server over gRPC,
 * and caches the answer in SharedPreferences along with the time it was read and a server-supplied
 * next-callable offset. updateEndpoint reads those preferences and decides whether a refresh is
 * due. If so, it calls updateServerTarget up to five times, one second apart, and stores the first
 * answer it gets. If every try fails, it falls back to the endpoint saved earlier. One shared
 * instance from getInstance holds the current endpoint in mServerTarget, while the request headers
 * live in the static mMetaDataHeader. Optional staging and dev lookups run on their own threads
 * and write only to their own fields.
 */
package com.samsung.android.lvmmanager.ai.direct;

import app.proto.EndpointResponse;
import app.proto.IntValue;
import app.proto.IntValueBuilder;
import app.proto.ScsConfigStub;

import android.content.Context;
import android.content.SharedPreferences;

import com.samsung.android.lvmmanager.ai.type.ClientInfo;
import com.samsung.android.lvmmanager.utils.DeviceUtils;
import com.samsung.android.lvmmanager.utils.GrpcUtils;
import com.samsung.android.lvmmanager.utils.LogFilter;
import com.samsung.android.lvmmanager.utils.StringUtil;

import com.google.common.base.Preconditions;
import com.google.protobuf.UninitializedMessageException;

import io.grpc.CallOptions;
import io.grpc.Channel;
import io.grpc.ClientInterceptor;
import io.grpc.ClientInterceptors;
import io.grpc.Deadline;
import io.grpc.ManagedChannel;
import io.grpc.ManagedChannelBuilder;
import io.grpc.stub.InternalClientCalls;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * All state lives in the single instance handed out by getInstance, so every caller shares the
 * same endpoint, thresholds and failure counter.
 */
public class SCSConfiguration implements SCSCommonInterface {

    /**
     * Static and shared by every call: setAdditionalMetaDataHeader replaces it, and
     * updateServerTarget reassigns it after DeviceUtils has added its MCC and network country
     * entries.
     */
    public static Map<String, String> mMetaDataHeader;
    private static final String TAG = "SCSConfiguration";
    private static final String SERVER_TARGET_GETTER_ADDRESS_DEFAULT = "scs-config.example";
    private static final int SERVER_TARGET_GETTER_PORT = 443;
    private static final String LVM_PREFERENCE_FILE = "lvm_pref";
    private static final String LVM_SCS_ENDPOINT_READ_DATA_KEY = "LVM_SCS_ENDPOINT_READ_DATA_KEY";
    private static final String LVM_SCS_ENDPOINT_READ_DATE_KEY = "LVM_SCS_ENDPOINT_READ_DATE_KEY";
    private static final String LVM_SCS_ENDPOINT_NEXT_CALLABLE_TIME_OFFSET_KEY = "LVM_SCS_ENDPOINT_NEXT_CALLABLE_TIME_OFFSET_KEY";
    /**
     * 86,400,000 ms is 24 hours, the default age after which a saved endpoint counts as stale.
     */
    public static final long LVM_SCS_ENDPOINT_READ_EXPIRED_TIME_MS = 86400000;
    public static final int ENDPOINT_REQUEST_LIMIT_SEC = 10;
    public static final String CONFIG_SERVER_ENDPOINT_PRD = "scs-config.example";
    /**
     * The retry loop in updateEndpoint runs at most this many times, sleeping
     * LVM_SCS_ENDPOINT_READ_RETRY_SLEEP_MS after each failed try.
     */
    private static final int LVM_SCS_ENDPOINT_READ_RETRY_CNT = 5;
    private static final int LVM_SCS_CONSECUTIVE_FAIL_CNT_THR = 1;
    private static final int LVM_SCS_ENDPOINT_READ_RETRY_SLEEP_MS = 1000;
    /**
     * isOverFailureCountLimit uses a strict greater-than, so with the default of 1 it turns true
     * on the second increaseFailureCounter call after a reset.
     */
    private int mConsecutiveFailCntThr = LVM_SCS_CONSECUTIVE_FAIL_CNT_THR;
    private int mConsecutiveFailCnt = 0;
    private String mServerTargetGetterAddress = SERVER_TARGET_GETTER_ADDRESS_DEFAULT;
    private int mServerTargetGetterPort = SERVER_TARGET_GETTER_PORT;
    /**
     * Empty until it is filled from preferences, a server answer, fail-over or setServerTarget;
     * getServerTarget returns it as it stands.
     */
    private String mServerTarget = "";
    private long mEndPointExpiredTimeOffsetMs = LVM_SCS_ENDPOINT_READ_EXPIRED_TIME_MS;

    // stg, dev endpoint
    private String mStgConfigEndpoint = "";
    /**
     * Filled only by setStgEndpoint or by the background thread started in updateSTGEndpoint, so
     * it may still be empty right after updateEndpoint returns.
     */
    private String mServerTargetSTG = "";
    private String mDevConfigEndpoint = "";
    private String mServerTargetDEV = "";

    /**
     * Refreshes only the main endpoint, with both the staging and dev lookups turned off.
     */
    public boolean updateEndpoint(final Context context, final ClientInfo clientInfo) {
        return updateEndpoint(context, clientInfo, /* updateSTG */ false, /* updateDEV */ false);
    }

    /**
     * Returns true when no refresh is due, when a refresh succeeds, or when fail-over finds a
     * saved endpoint. It returns false only when the refresh fails and nothing is saved. The
     * staging and dev threads are started but never awaited, so their outcome does not affect the
     * result. The method blocks for up to five server calls plus one-second sleeps.
     */
    public boolean updateEndpoint(final Context context, final ClientInfo clientInfo, boolean updateSTG, boolean updateDEV) {
        if (updateSTG)
            updateSTGEndpoint(context, clientInfo);
        if (updateDEV)
            updateDEVEndpoint(context, clientInfo);
        ConfigResponse configResponse;
        boolean rt = true;

        // Compare time with prev stored time
        final SharedPreferences prefs = context.getSharedPreferences(LVM_PREFERENCE_FILE, Context.MODE_PRIVATE);
        // Missing keys come back as null and 0. A read time of 0 lies more than 24 hours in the
        // past, so a first run always triggers a refresh.
        final String edp  = prefs.getString(LVM_SCS_ENDPOINT_READ_DATA_KEY, null);
        final long lastSavedTime  = prefs.getLong(LVM_SCS_ENDPOINT_READ_DATE_KEY, 0);
        final long callableTimeOffset = prefs.getLong(LVM_SCS_ENDPOINT_NEXT_CALLABLE_TIME_OFFSET_KEY, 0);

        LogFilter.i(TAG, "@updateEndpoint, edp "+edp);
        LogFilter.i(TAG, "@updateEndpoint, " +
                "last saved time "+lastSavedTime+
                "\n\tcurrent time "+Calendar.getInstance().getTimeInMillis()+
                "\n\ttime thr "+ mEndPointExpiredTimeOffsetMs+
                "\n\tnext callable time "+(lastSavedTime+callableTimeOffset)+
                "\n\tcallable time offset "+callableTimeOffset);
        // for cached endpoint
        if (StringUtil.isNullOrEmpty(mServerTarget) && !StringUtil.isNullOrEmpty(edp)) {
            mServerTarget = edp;
            LogFilter.i(TAG, "@updateEndpoint, init server target from prefs to "+mServerTarget);
        }

        LogFilter.i(TAG, "@updateEndpoint, old v "+ isOverExpirationTime(lastSavedTime, mEndPointExpiredTimeOffsetMs));
        LogFilter.i(TAG, "@updateEndpoint, endpoint is null or empty "+StringUtil.isNullOrEmpty(edp));
        LogFilter.i(TAG, "@isOverNextCallableTimeMs, is over? "+isOverExpirationTime(lastSavedTime, callableTimeOffset));

        // Refresh triggers: the endpoint is older than the expiry offset, none is saved, or the
        // saved time plus the server's callable offset has passed. For example, saved at T with
        // offset 3,600,000 ms, a call at T+1h refreshes even though 24 hours have not gone by.
        // With an offset of 0, the third test holds whenever the save time is in the past.
        if (isOverExpirationTime(lastSavedTime, mEndPointExpiredTimeOffsetMs) // 현재 마지막 endpoint 읽은 시간이 업데이트 주기 오래 전일 때 or
                || StringUtil.isNullOrEmpty(edp) // 일단 prefs에 엔드포인트가 없을 때 or
                || isOverExpirationTime(lastSavedTime, callableTimeOffset) // 마지막 시간에서 config server가 retry하라고 한 시간이 현재 시간보다 이전일 때
        ) {
            boolean isSuccess = false;
            for (int i = 0; i< LVM_SCS_ENDPOINT_READ_RETRY_CNT; i++) { // 5번 재시도
                try {
                    LogFilter.i(TAG, "@updateEndpoint, try to read from server "+i+"/"+ LVM_SCS_ENDPOINT_READ_RETRY_CNT);
                    // A thrown exception skips the null check below: the catch sleeps and moves
                    // straight to the next try.
                    configResponse = updateServerTarget(context, clientInfo, mServerTargetGetterAddress, mServerTargetGetterPort);
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        Thread.sleep(LVM_SCS_ENDPOINT_READ_RETRY_SLEEP_MS);
                    } catch (InterruptedException ex) {
                        // An interrupt during this sleep ends updateEndpoint with a
                        // RuntimeException, while an interrupt in the sleep at the loop's end is
                        // only logged and the loop goes on.
                        throw new RuntimeException(ex);
                    }
                    continue;
                }

                if (configResponse != null) {
                    // mServerTarget has to be set first, because saveSCSEndpoint is handed
                    // getServerTarget() and so stores the new value.
                    mServerTarget = configResponse.endpoint;
                    saveSCSEndpoint(context, getServerTarget(), configResponse.nextCallableTimeOffsetMs);
                    LogFilter.i(TAG, "@updateEndpoint, update server target is successful");
                    isSuccess = true;
                    break;
                } else {
                    LogFilter.w(TAG, "@updateEndpoint, retry "+i);
                }

                // Reached only when updateServerTarget returned null without throwing, so each
                // failed try waits one second before the next.
                try {
                    Thread.sleep(LVM_SCS_ENDPOINT_READ_RETRY_SLEEP_MS);
                } catch (InterruptedException e) {
                    LogFilter.w(TAG, e.getMessage());
                }
            }

            LogFilter.i(TAG, "@updateEndpoint, success? "+isSuccess);
            /**
             * 새 엔드포인트 읽어오기를 실패하면 마지막에 저장했던 엔드포인트 다시 읽어오도록 fail-over함.
             * **/
            if (!isSuccess) {
                rt = false;
            }
        } else {
            LogFilter.i(TAG, "@updateEndpoint, not update server target");
        }

        if (!rt) {
            rt = runFailOver(context);
        }

        LogFilter.i(TAG, "@updateEndpoint, server target is "+getServerTarget());
        return rt;
    }

    /**
     * Holder idiom: INSTANCE is built on the first getInstance call, and JVM class initialization
     * makes sure it is built once.
     */
    public static class Holder {
        private static final SCSConfiguration INSTANCE = new SCSConfiguration();

        private Holder() {}
    }

    private SCSConfiguration() {}

    public static SCSConfiguration getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Returns null when nothing has been saved or resetEndPointSharedPrefs has cleared the key.
     */
    private String getLastSavedEndpoint(Context context) {
        LogFilter.i(TAG, "@getLastSavedEndpoint");
        SharedPreferences sharedPreferences = context.getSharedPreferences(LVM_PREFERENCE_FILE, Context.MODE_PRIVATE);
        String result = sharedPreferences.getString(LVM_SCS_ENDPOINT_READ_DATA_KEY, null);
        LogFilter.i(TAG, "@getLastSavedEndpoint, last saved edp "+result);
        return result;
    }

    /**
     * True when targetTime is older than now minus thr. For example, now 100,000 and thr 30,000
     * give a cutoff of 70,000, so a targetTime of 60,000 returns true and 80,000 returns false.
     */
    private boolean isOverExpirationTime(final long targetTime, final long thr) {
        return (targetTime < (Calendar.getInstance().getTimeInMillis()-thr));
    }

    /**
     * True only if a non-empty endpoint is saved. On false, mServerTarget is left as it was.
     */
    private boolean runFailOver(final Context context) {
        LogFilter.i(TAG, "@runFailOver");
        String edp = getLastSavedEndpoint(context);
        boolean rt = true;

        if (!StringUtil.isNullOrEmpty(edp)) {
            mServerTarget = edp;
            LogFilter.i(TAG, "@request, endpoint fail-over is successful " + getServerTarget());
        } else {
            rt = false;
            LogFilter.e(TAG, "@request, endpoint fail-over is failed");
        }

        return rt;
    }

    /**
     * The read date is set to now, so the callable offset counts from this save. apply() writes to
     * disk asynchronously, but in-memory reads see the new values at once.
     */
    private void saveSCSEndpoint(final Context context, final String newEndpoint, final long nextCallableTimeOffsetMs) {
        LogFilter.i(TAG, "@saveSCSEndpoint, save "+newEndpoint);
        SharedPreferences sharedPreferences = context.getSharedPreferences(LVM_PREFERENCE_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        final long newTime = Calendar.getInstance().getTimeInMillis();
        editor.putString(LVM_SCS_ENDPOINT_READ_DATA_KEY, newEndpoint);
        editor.putLong(LVM_SCS_ENDPOINT_READ_DATE_KEY, newTime);
        editor.putLong(LVM_SCS_ENDPOINT_NEXT_CALLABLE_TIME_OFFSET_KEY, nextCallableTimeOffsetMs);
        editor.apply();
    }

    /**
     * Returns at once when no dev configuration address is set. The thread asks that address on
     * the shared port, logs any exception and writes mServerTargetDEV only on success.
     */
    private void updateDEVEndpoint(final Context context, final ClientInfo clientInfo) {
        LogFilter.i(TAG, "@updateDEVEndpoint");
        if (StringUtil.isNullOrEmpty(mDevConfigEndpoint)) {
            LogFilter.e(TAG, "@updateDEVEndpoint, dev endpoint is null or empty");
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                ConfigResponse configResponse = null;
                try {
                    configResponse = updateServerTarget(context, clientInfo, mDevConfigEndpoint, mServerTargetGetterPort);
                } catch (Exception e) {
                    LogFilter.e(TAG, "@updateEndpoint.thread : "+e.getMessage());
                }
                if (configResponse != null) {
                    mServerTargetDEV = configResponse.endpoint;
                    LogFilter.i(TAG, "@updateEndpoint.thread, update server target DEV is successful "+mServerTargetDEV);
                }
            }
        }).start();
    }

    /**
     * Same as the dev lookup, but it asks mStgConfigEndpoint and writes mServerTargetSTG.
     */
    private void updateSTGEndpoint(final Context context, final ClientInfo clientInfo) {
        LogFilter.i(TAG, "@updateSTGEndpoint");
        if (StringUtil.isNullOrEmpty(mStgConfigEndpoint)) {
            LogFilter.e(TAG, "@updateSTGEndpoint, stg endpoint is null or empty");
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                ConfigResponse configResponse = null;
                try {
                    configResponse = updateServerTarget(context, clientInfo, mStgConfigEndpoint, mServerTargetGetterPort);
                } catch (Exception e) {
                    LogFilter.e(TAG, "@updateEndpoint.thread : "+e.getMessage());
                }
                if (configResponse != null) {
                    mServerTargetSTG = configResponse.endpoint;
                    LogFilter.i(TAG, "@updateEndpoint.thread, update server target STG is successful "+mServerTargetSTG);
                }
            }
        }).start();
    }

    public String getDevConfigEndpoint() {
        LogFilter.i(TAG, "@getDevConfigEndpoint, "+ mDevConfigEndpoint);
        return mDevConfigEndpoint;
    }

    public String getDevEndpoint() {
        LogFilter.i(TAG, "@getDevEndpoint, "+mServerTargetDEV);
        return mServerTargetDEV;
    }

    public String getServerTarget() {
        return mServerTarget;
    }

    public String getStgConfigEndpoint() {
        LogFilter.i(TAG, "@getStgConfigEndpoint, "+ mStgConfigEndpoint);
        return mStgConfigEndpoint;
    }

    public String getStgEndpoint() {
        LogFilter.i(TAG, "@getStgEndpoint, "+mServerTargetSTG);
        return mServerTargetSTG;
    }

    /**
     * Nothing in this class calls this; callers report each failure and read the result through
     * isOverFailureCountLimit.
     */
    public void increaseFailureCounter() {
        mConsecutiveFailCnt++;
        LogFilter.i(TAG, "@increaseFailureCounter, cnt "+mConsecutiveFailCnt);
    }

    public boolean isOverFailureCountLimit() {
        LogFilter.i(TAG, "@isOverFailureCountLimit, "+ (mConsecutiveFailCnt > mConsecutiveFailCntThr));
        return mConsecutiveFailCnt > mConsecutiveFailCntThr;
    }

    /**
     * Clears all three keys, so the next updateEndpoint sees no endpoint and a read time of 0, and
     * refreshes.
     */
    public void resetEndPointSharedPrefs(final Context context) {
        LogFilter.i(TAG, "@resetEndPointSharedPrefs, delete endpoint in prefs");
        SharedPreferences sharedPreferences = context.getSharedPreferences(LVM_PREFERENCE_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(LVM_SCS_ENDPOINT_READ_DATA_KEY);
        editor.remove(LVM_SCS_ENDPOINT_READ_DATE_KEY);
        editor.remove(LVM_SCS_ENDPOINT_NEXT_CALLABLE_TIME_OFFSET_KEY);
        editor.apply();
    }

    public void resetFailureCounter() {
        mConsecutiveFailCnt = 0;
        LogFilter.i(TAG, "@resetFailureCounter, reset cnt "+mConsecutiveFailCnt);
    }

    @Override
    public void setAdditionalMetaDataHeader(Map<String, String> metaDataHeader) {
        mMetaDataHeader = metaDataHeader;
    }

    /**
     * Changes only the main lookup; the staging and dev threads use their own addresses but still
     * this port.
     */
    public void setConfigServer(String address, int port) {
        mServerTargetGetterAddress = address;
        mServerTargetGetterPort = port;
        LogFilter.i(TAG, "@setConfigServer, "+mServerTargetGetterAddress+" "+mServerTargetGetterPort);
    }

    public void setConsecutiveFailCntThreshold(int cntThr) {
        mConsecutiveFailCntThr = cntThr;
        LogFilter.i(TAG, "@setConsecutiveFailCntThreshold, set to "+cntThr);
    }

    public void setDevConfigEndpoint(String endpoint) {
        LogFilter.i(TAG, "@setDevConfigEndpoint, "+endpoint);
        mDevConfigEndpoint = endpoint;
    }

    public void setDevEndpoint(String endpoint) {
        mServerTargetDEV = endpoint;
    }

    /**
     * Affects only the age test in updateEndpoint; the callable offset in preferences is separate.
     */
    public void setEndPointExpirationTimeMs(final long expTime) {
        LogFilter.i(TAG, "@setEndPointExpiredTimeMs, set to "+expTime);
        mEndPointExpiredTimeOffsetMs = expTime;
    }

    /**
     * Changes the offset but not the saved read time, so the next refresh becomes due at the old
     * save time plus this offset.
     */
    public void setNextCallableTimeOffsetMs(Context context, final long offset) {
        LogFilter.i(TAG, "@setNextCallableTimeOffsetMs, set to "+offset);
        SharedPreferences sharedPreferences = context.getSharedPreferences(LVM_PREFERENCE_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong(LVM_SCS_ENDPOINT_NEXT_CALLABLE_TIME_OFFSET_KEY, offset);
        editor.apply();
    }

    public void setServerTarget(String target) {
        mServerTarget = target;
    }

    public void setStgConfigEndpoint(String endpoint) {
        LogFilter.i(TAG, "@setStgConfigEndpoint, "+endpoint);
        mStgConfigEndpoint = endpoint;
    }

    public void setStgEndpoint(String endpoint) {
        mServerTargetSTG = endpoint;
    }

    /**
     * Opens a new channel on each call and always shuts it down in finally. Returns null for an
     * empty address or an incomplete response, and lets call failures through to the caller, which
     * updateEndpoint's loop then retries.
     */
    public ConfigResponse updateServerTarget(
            Context context, ClientInfo clientInfo, String address, int port) throws Exception {
        LogFilter.i(TAG, "@updateServerTarget");
        ConfigResponse result = null;
        if (StringUtil.isNullOrEmpty(address)) {
            LogFilter.e(TAG, "@updateServerTarget, edp is null or empty");
            return result;
        }
        long t;
        ManagedChannel channel;

        t = System.currentTimeMillis();
        channel = ManagedChannelBuilder.forAddress(address, port).build();
        LogFilter.i(TAG, "@updateServerTarget, getter address " + address);

        // getter server에서 server target 가져옴
        try {
            // Starts from the shared header map, which may be null; DeviceUtils gets the map and
            // returns the one to use, and that map becomes the new shared header.
            Map<String, String> authMap = null;
            if (mMetaDataHeader != null) {
                authMap = mMetaDataHeader;
            }
            authMap = DeviceUtils.setMcc(context, authMap);
            authMap = DeviceUtils.setNetworkCountryCode(context, authMap);
            mMetaDataHeader = authMap;
            // Marks the call options as blocking, so getEndpoint below waits on the calling
            // thread.
            CallOptions modifiedOp = InternalClientCalls.setStubType(CallOptions.DEFAULT, InternalClientCalls.StubType.BLOCKING);
            Preconditions.checkNotNull(channel, "channel");
            // The interceptor gets the headers and clientInfo, so every call on clientChannel
            // carries them.
            Channel clientChannel = ClientInterceptors.intercept(channel,
                    Arrays.asList(new ClientInterceptor[]{LvmClientInterceptor.getInterceptor(mMetaDataHeader, clientInfo)}));
            IntValueBuilder intValueBuilder = IntValue.DEFAULT_INSTANCE.toBuilder();
            // The request carries model type 1, with its presence bit set so the message counts as
            // initialized.
            intValueBuilder.modelType_ = 1;
            intValueBuilder.bitField0 |= 0x1;
            IntValue request = intValueBuilder.build();
            if (!request.isInitialized()) {
                throw new UninitializedMessageException(request);
            }
            TimeUnit timeUnit = TimeUnit.SECONDS;
            // A 10-second deadline from now. A call that runs past it fails, and
            // updateServerTarget passes that failure up to its caller.
            Deadline deadline = Deadline.after(10L, timeUnit);
            CallOptions finalOp = modifiedOp.withDeadline(deadline);
            EndpointResponse endPointResponse = new ScsConfigStub(clientChannel, finalOp).getEndpoint(request);
            LogFilter.i(TAG, "@updateServerTarget, set server target time : " + (System.currentTimeMillis() - t));

            // Each missing level of the response yields a null result, which updateEndpoint counts
            // as a failed try and retries.
            if (endPointResponse == null) {
                LogFilter.e(TAG, "@updateServerTarget, endPointResponse is Null");
            } else {
                if (endPointResponse.getResult() == null) {
                    LogFilter.e(TAG, "@updateServerTarget, endPointResponse.getResult is Null");
                } else {
                    if (endPointResponse.getResult().getEndpoint() == null) {
                        LogFilter.e(TAG, "@updateServerTarget, endPointResponse.getResult().getEndpoint() is Null");
                    } else {
                        String endpoint = endPointResponse.getResult().getEndpoint();
                        LogFilter.i(TAG, "@updateServerTarget, server target is " + endpoint);

                        // The server gives the offset in seconds. Multiplying by 1000 turns 3600
                        // into 3,600,000 ms, the unit updateEndpoint adds to the saved time.
                        long nextCallableTimePoint = endPointResponse.nextCallableTime_;
                        nextCallableTimePoint*=1000;
                        LogFilter.i(TAG, "@updateServerTarget, next callable time(ms) is "+nextCallableTimePoint);

                        result = new ConfigResponse(endpoint, nextCallableTimePoint);
                    }
                }
            }
        } catch (Exception e) {
            // Rethrown unchanged. The finally block still shuts down the channel on both the
            // success and the failure path.
            throw e;
        } finally {
            GrpcUtils.shutDown(channel);
        }

        return result;
    }

    /**
     * Carries a server answer: the endpoint to use and the wait in milliseconds before the server
     * may be asked again, counted from the time it was saved.
     */
    public static class ConfigResponse {
        public String endpoint;
        public long nextCallableTimeOffsetMs;
        public ConfigResponse(String endpoint, long nextCallableTimeOffsetMs) {
            this.endpoint = endpoint;
            this.nextCallableTimeOffsetMs = nextCallableTimeOffsetMs;
        }
    }
}
