/*
 * Plain holder for one token row: the app id used as its key, the access token, a server URL and a
 * validity time.
 */
package com.samsung.android.lvmmanager.ai.rdu;

public class RduToken {
    public String sspAppId;

    public String accessToken;

    public String serverUrl;

    public long validTime;

    public RduToken(String sspAppId, String accessToken, String serverUrl, long validTime) {
        this.sspAppId = sspAppId;
        this.accessToken = accessToken;
        this.serverUrl = serverUrl;
        this.validTime = validTime;
    }
}
