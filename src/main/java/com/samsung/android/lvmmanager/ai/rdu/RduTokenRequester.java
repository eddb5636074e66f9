/*
 * Fetches a new token from a remote gRPC service and turns it into an RduToken for storage.
 * request opens a channel to the given target and adds an interceptor built from the client info
 * and a metadata header map. It then makes one blocking createToken call carrying a device-based
 * id and builds the token from the response. Any exception is logged and turned into a null
 * result. Once a channel exists, it is shut down on every exit path.
 */
package com.samsung.android.lvmmanager.ai.rdu;

import app.proto.ScsConfigStub;

import app.session.TokenMessageBuilder;
import app.session.TokenMessage;
import app.session.Session;

import com.samsung.android.lvmmanager.ai.direct.LvmClientInterceptor;
import com.samsung.android.lvmmanager.ai.type.ClientInfo;
import com.samsung.android.lvmmanager.utils.DeviceUtils;
import com.samsung.android.lvmmanager.utils.GrpcUtils;
import com.samsung.android.lvmmanager.utils.LogFilter;

import com.google.common.base.Preconditions;
import com.google.protobuf.UninitializedMessageException;

import io.grpc.CallOptions;
import io.grpc.Channel;
import io.grpc.ClientInterceptors;
import io.grpc.ManagedChannel;
import io.grpc.ManagedChannelBuilder;
import io.grpc.stub.InternalClientCalls;

import java.util.Arrays;
import java.util.Map;

public class RduTokenRequester {
    private static final String TAG = "RduTokenRequester";
    private static final String M_DUID = "M_DUID:";

    private static Map<String, String> mMetaDataHeader;

    public static RduToken request(String url, ClientInfo clientInfo) {
        ManagedChannel channel = null;
        try {
            // Built once and used both for the log line and as the request body.
            String uniqueId = M_DUID + DeviceUtils.getDeviceId();

            LogFilter.i(TAG, uniqueId);

            channel = ManagedChannelBuilder.forTarget(url)
                    .build();
            // Marks the call as blocking, to match the synchronous createToken call below.
            CallOptions callOptions = InternalClientCalls.setStubType(CallOptions.DEFAULT,
                    InternalClientCalls.StubType.BLOCKING);
            Preconditions.checkNotNull(channel, "channel");

            Channel interceptedChannel = ClientInterceptors.intercept(channel, Arrays.asList(LvmClientInterceptor.getRduInterceptor(mMetaDataHeader, clientInfo)));
            ScsConfigStub scsConfigStub = new ScsConfigStub(interceptedChannel, callOptions);
            // The request starts from the default message, with value set and bit 1 set in
            // bitField. buildPartial does no checks of its own, so isInitialized is tested by
            // hand. A failure there throws, and the catch turns it into null.
            TokenMessageBuilder builder = TokenMessage.DEFAULT_INSTANCE.toBuilder();
            builder.value = uniqueId;
            builder.bitField = 1 | builder.bitField;
            TokenMessage request = builder.buildPartial();
            if (!request.isInitialized()) {
                throw new UninitializedMessageException(request);
            }
            Session agr = scsConfigStub.createToken(request);

            LogFilter.i(TAG, "RDU Token response create time is " + agr.getCreatedTime());
            LogFilter.i(TAG, "RDU Token response expired time is " + agr.getExpiredTime());

            // Both response times are decimal strings; they are added and the sum is multiplied by
            // 1000. Example: created 1000 and expired 3600 give (1000 + 3600) * 1000 = 4600000. A
            // non-numeric string throws NumberFormatException, so the method returns null.
            long validTime = (Long.parseLong(agr.getCreatedTime()) + Long.parseLong(agr.getExpiredTime())) * 1000L;
            // The token is keyed by the client id, the value the DAO stores as ssp_app_id and
            // looks tokens up by.
            RduToken rduToken = new RduToken(clientInfo.getClientId(), agr.getAccessToken(), agr.getServerUrl(), validTime);

            // The channel is shut down below, whether the request succeeds or an exception is
            // thrown.
            return rduToken;
        } catch (Exception e) {
            LogFilter.i(TAG, e.getMessage());
            return null;
        } finally {
            if (channel != null) {
                GrpcUtils.shutDown(channel);
            }
        }
    }
}
