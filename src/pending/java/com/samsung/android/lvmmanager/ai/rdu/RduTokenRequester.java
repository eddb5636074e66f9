package com.samsung.android.lvmmanager.ai.rdu;

import app.proto.ScsConfigStub;

import app.session.TokenMessageBuilder;
import app.session.TokenMessage;
import app.session.Session2;

import rpc.CallOptions;
import rpc.ChannelRegistry;
import rpc.ClientChannel;
import rpc.ClientInterceptors;

import stub.ClientCalls;
import stub.StubType;

import messages.MessageBuilder;

import preconditions.Requirements;

import com.samsung.android.lvmmanager.ai.direct.LvmClientInterceptor;
import com.samsung.android.lvmmanager.ai.type.ClientInfo;
import com.samsung.android.lvmmanager.utils.DeviceUtils;
import com.samsung.android.lvmmanager.utils.GrpcUtils;
import com.samsung.android.lvmmanager.utils.LogFilter;

import io.grpc.ManagedChannel;

import java.util.Arrays;
import java.util.Map;

public class RduTokenRequester {
    private static final String TAG = "RduTokenRequester";
    private static final String M_DUID = "M_DUID:";

    private static Map<String, String> mMetaDataHeader;

    public static RduToken request(String url, ClientInfo clientInfo) {
        try {
            // The device id, with its prefix, is both logged and sent as the token request value.
            String uniqueId = M_DUID + DeviceUtils.getDeviceId();

            LogFilter.i(TAG, uniqueId);

            ManagedChannel channel = ChannelRegistry.getDefault()
                    .newChannelBuilder(url)
                    .build();
            CallOptions callOptions = CallOptions.DEFAULT
                    .withOption(ClientCalls.STUB_TYPE_OPTION, StubType.BLOCKING);
            Requirements.requireNotNull(channel, "channel");

            ClientChannel interceptedChannel = ClientInterceptors.intercept(channel, Arrays.asList(LvmClientInterceptor.getRduInterceptor(mMetaDataHeader, clientInfo)));
            ScsConfigStub scsConfigStub = new ScsConfigStub(interceptedChannel, callOptions);
            TokenMessageBuilder builder = TokenMessage.DEFAULT_INSTANCE.createBuilder();
            builder.value = uniqueId;
            // Sets bit 0 to mark value as present before the message is built.
            builder.bitField = 1 | builder.bitField;
            builder.commit();
            TokenMessage request = builder.buildPartial();
            // Throws inside the try, so a message that is not initialized also ends in null.
            if (!request.isInitialized()) {
                throw MessageBuilder.newUninitializedMessageException(request);
            }
            Session2 agr = scsConfigStub.createToken(request);

            LogFilter.i(TAG, "RDU Token response create time is " + agr.getCreatedTime());
            LogFilter.i(TAG, "RDU Token response expired time is " + agr.getExpiredTime());

            // Created time plus expiry length, in seconds, scaled to milliseconds; for example
            // (1000 + 3600) * 1000 = 4600000.
            long validTime = (Long.parseLong(agr.getCreatedTime()) + Long.parseLong(agr.getExpiredTime())) * 1000L;
            RduToken rduToken = new RduToken(clientInfo.getClientId(), agr.getAccessToken(), agr.getServerUrl(), validTime);

            // The channel is shut down only on success; when an exception is thrown it is left
            // open.
            GrpcUtils.shutDown(channel);
            return rduToken;
        } catch (Exception e) {
            LogFilter.i(TAG, e.getMessage());
            return null;
        }
    }
}
