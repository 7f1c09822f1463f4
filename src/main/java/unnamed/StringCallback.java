package unnamed;

import okhttp3.Call;

/**
 * Gets the reply body of a request as a String. Every method runs on the main thread; id is the
 * request's number.
 */
public abstract class StringCallback {

    /** The reply body (a String) of a request that got an HTTP success. */
    public abstract void onResponse(Object response, long id);

    /** The request failed on the way, or the server answered with an HTTP error. */
    public abstract void onError(Call call, Exception e, long id);

    /** Upload progress of a multipart body: progress from 0 to 1 of total bytes. */
    public void inProgress(float progress, long total, long id) {
    }
}
