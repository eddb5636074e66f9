/*
 * Holds the caller identity, credentials, server URL and request type for a visual service request
 * as values fixed at build(). The Builder collects them through chained setters, and build()
 * copies whatever it holds at that moment, so one builder can make several objects and any setter
 * left uncalled leaves null. Nothing is checked or read here; the getters only return what was
 * set.
 */
package com.samsung.android.sdk.scs.ai.visual;

/**
 * Who is calling a visual service and where the request goes.
 */
public class VisualAppInfo {
    /**
     * CLOUD is the only value, which is why the builder can default to it.
     */
    public enum RequestType {
        CLOUD
    }

    private final String appId;
    private final String packageName;
    private final String accessToken;
    private final String signingKey;
    private final String apiKey;
    private final String serverUrl;
    private final RequestType requestType;

    /**
     * Copies field by field; the fields are final Strings and an enum, so a built object cannot
     * change afterwards.
     */
    private VisualAppInfo(Builder builder) {
        this.appId = builder.appId;
        this.packageName = builder.packageName;
        this.accessToken = builder.accessToken;
        this.signingKey = builder.signingKey;
        this.apiKey = builder.apiKey;
        this.serverUrl = builder.serverUrl;
        this.requestType = builder.requestType;
    }

    public String getAppId() {
        return appId;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getSigningKey() {
        return signingKey;
    }

    public String getApiKey() {
        return apiKey;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public RequestType getRequestType() {
        return requestType;
    }

    public static class Builder {
        private String appId;
        private String packageName;
        private String accessToken;
        private String signingKey;
        private String apiKey;
        private String serverUrl;
        /**
         * Defaults to CLOUD; setRequestType(null) stores null, since the setter does not check its
         * argument.
         */
        private RequestType requestType = RequestType.CLOUD;

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setPackageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        public Builder setAccessToken(String accessToken) {
            this.accessToken = accessToken;
            return this;
        }

        public Builder setSigningKey(String signingKey) {
            this.signingKey = signingKey;
            return this;
        }

        public Builder setApiKey(String apiKey) {
            this.apiKey = apiKey;
            return this;
        }

        public Builder setServerUrl(String serverUrl) {
            this.serverUrl = serverUrl;
            return this;
        }

        public Builder setRequestType(RequestType requestType) {
            this.requestType = requestType;
            return this;
        }

        /**
         * Each call makes a new object from the builder's current fields; later setter calls do
         * not reach objects already built.
         */
        public VisualAppInfo build() {
            return new VisualAppInfo(this);
        }
    }
}
