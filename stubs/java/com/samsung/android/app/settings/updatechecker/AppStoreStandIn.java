// Stand-in for the app store's update-check server that CheckForUpdates asks (the store's host,
// over https): once installed, each request to that host is answered here, never sent, with the
// store's XML reply saying that no update is available (the app id from the request, result code
// 1, version name left out). Requests to any other https host go to the JDK's own handler.
// The start command and the tests install it before anything runs.
package com.samsung.android.app.settings.updatechecker;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;

public final class AppStoreStandIn extends URLStreamHandler {
    private static final String STORE_HOST = "vas.samsungapps.com";
    private static boolean sInstalled;
    private final URL mDefaultHttps;

    private AppStoreStandIn(URL defaultHttps) {
        mDefaultHttps = defaultHttps;
    }

    public static synchronized void install() {
        if (sInstalled) {
            return;
        }
        try {
            // A URL made before the factory is set keeps the JDK's https handler for other hosts.
            AppStoreStandIn handler = new AppStoreStandIn(new URL("https://localhost/"));
            URL.setURLStreamHandlerFactory(protocol -> "https".equals(protocol) ? handler : null);
        } catch (Error e) {
            // Another Robolectric sandbox of this JVM installed its copy, which answers the same.
        } catch (MalformedURLException e) {
            throw new IllegalStateException("app store stand-in not installed: " + e);
        }
        sInstalled = true;
    }

    @Override
    protected URLConnection openConnection(URL url) throws IOException {
        if (!STORE_HOST.equalsIgnoreCase(url.getHost())) {
            return new URL(mDefaultHttps, url.toExternalForm()).openConnection();
        }
        String appId = "";
        for (String parameter : String.valueOf(url.getQuery()).split("&")) {
            if (parameter.startsWith("appId=")) {
                appId = parameter.substring("appId=".length());
            }
        }
        String reply = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><result><appId>" + appId
                + "</appId><resultCode>1</resultCode><resultMsg>no update</resultMsg></result>";
        return new URLConnection(url) {
            @Override
            public void connect() {
                connected = true;
            }

            @Override
            public InputStream getInputStream() {
                connect();
                return new ByteArrayInputStream(reply.getBytes(StandardCharsets.UTF_8));
            }
        };
    }
}
