// Stand-in for the Tencent iLive SDK (com.tencent.ilivesdk.data), not the real SDK.
package com.tencent.ilivesdk.data;

import java.util.ArrayList;
import java.util.List;

/** Result of starting a stream push: the addresses it can be watched at. */
public class ILivePushRes {

    private final List<ILivePushUrl> urls;

    public ILivePushRes(List<ILivePushUrl> urls) {
        this.urls = new ArrayList<>(urls);
    }

    public List<ILivePushUrl> getUrls() {
        return urls;
    }
}
