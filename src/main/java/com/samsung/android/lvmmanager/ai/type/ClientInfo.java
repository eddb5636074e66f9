/*
 * Holds six client strings: a client ID and key, a package name and signing key, and an ssp token
 * and server. The constructor stores all six without checks, so any may be null. Only the ssp
 * token and server can be replaced later through setters; the other four stay fixed once the
 * object is built.
 */
package com.samsung.android.lvmmanager.ai.type;

/**
 * Class for client information.
 *
 */
public class ClientInfo {
    private String clientId;
    private String clientKey;
    private String packageName;
    private String packageSigningKey;
    private String sspToken;
    private String sspServer;

    public ClientInfo(String clientId, String clientKey, String packageName, String packageSigningKey, String sspToken, String sspServer) {
        this.clientId = clientId;
        this.clientKey = clientKey;
        this.packageName = packageName;
        this.packageSigningKey = packageSigningKey;
        this.sspToken = sspToken;
        this.sspServer = sspServer;
    }

    public String getClientId() {
        return clientId;
    }

    public String getClientKey() {
        return clientKey;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPackageSigningKey() {
        return packageSigningKey;
    }

    public String getSspServer() {
        return sspServer;
    }

    public String getSspToken() {
        return sspToken;
    }

    public void setSspServer(String sspServer) {
        this.sspServer = sspServer;
    }

    public void setSspToken(String sspToken) {
        this.sspToken = sspToken;
    }
}
