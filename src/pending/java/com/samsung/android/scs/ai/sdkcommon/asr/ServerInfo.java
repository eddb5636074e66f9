/*
 * Describes a server, adding an endpoint string to the feature, display name and optional auth
 * flag held by ServerType. It travels through a Parcel: writeToParcel writes the superclass fields
 * and then the endpoint, and the Parcel constructor reads them back in that same order. Equality,
 * hash and text form each combine the superclass result with the endpoint.
 */
package com.samsung.android.scs.ai.sdkcommon.asr;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public final class ServerInfo extends ServerType {

    private final String endpoint;

    public ServerInfo(ServerFeature feature, String displayName,
                      String endpoint) {
        super(feature, displayName);
        this.endpoint = endpoint;
    }

    public ServerInfo(ServerFeature feature, String displayName,
                      String endpoint, boolean needAuth) {
        super(feature, displayName, needAuth);
        this.endpoint = endpoint;
    }

    /**
     * super(source) has to consume the superclass fields first, so that readString lands on the
     * endpoint written last by writeToParcel.
     */
    public ServerInfo(Parcel source) {
        super(source);
        this.endpoint = source.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The endpoint is written after the superclass fields, which must stay in step with the
        // Parcel constructor.
        dest.writeString(this.endpoint);
    }

    public static final Parcelable.Creator<ServerInfo> CREATOR = new Parcelable.Creator<ServerInfo>() {
        @Override
        public ServerInfo createFromParcel(Parcel source) {
            return new ServerInfo(source);
        }

        @Override
        public ServerInfo[] newArray(int size) {
            return new ServerInfo[size];
        }
    };

    public String getEndpoint() {
        return endpoint;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        if (!super.equals(o)) return false;
        ServerInfo that = (ServerInfo) o;
        return endpoint.equals(that.endpoint);
    }

    @Override
    public int hashCode() {
        // The superclass hash is folded in with the endpoint, so two objects that differ in either
        // part usually hash differently.
        return Objects.hash(super.hashCode(), endpoint);
    }

    @Override
    public String toString() {
        return "ServerInfo{" +
                "endpoint='" + endpoint + '\'' + ", " +
                super.toString() +
                '}';
    }
}
