// Stand-in for the Tencent iLive SDK (com.tencent.ilivesdk.data), not the real SDK.
package com.tencent.ilivesdk.data;

/** One address a pushed stream can be watched at. */
public class ILivePushUrl {

    private final String url;

    public ILivePushUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
