/*
 * Downloads one URL with a shared OkHttp client and streams the body to savePath. It reports
 * progress only when the length is known and only when the whole percent changes, then reports
 * success or failure. Every report passes through run, which either posts to the main looper or
 * calls the listener on OkHttp's callback thread. setSavePath must be called before start.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads one file to a path on a background thread, telling its listener the progress in
 * percent, then the saved path or the failure (-1 for a network or file error, otherwise the HTTP
 * status).
 */
public class FileDownloader {

    /**
     * One client for all downloads, so its connection pool and threads are shared.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final String url;
    private final Listener listener;
    /** Whether the listener is called on the main thread. */
    private final boolean onMainThread;
    /**
     * Read on the background thread inside save; it is not final, so it must be set before start,
     * not during the download.
     */
    private String savePath;

    public FileDownloader(String url, Listener listener, boolean onMainThread) {
        this.url = url;
        this.listener = listener;
        this.onMainThread = onMainThread;
    }

    /** The file to write; its folder is made when missing. */
    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public void start() {
        Request request = new Request.Builder().url(url).build();
        // Asynchronous: start returns at once and the listener hears back later.
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                AppLog.warn("FileDownloader: download failed: " + url + " " + e);
                fail(-1);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A non-2xx status is reported as the status itself, for example 404; -1 is
                    // reserved for exceptions.
                    if (!response.isSuccessful()) {
                        fail(response.code());
                        return;
                    }
                    save(response.body());
                    // Success is reported only after the output stream is closed, so the file is
                    // complete when the listener reads it.
                    deliverSuccess();
                } catch (IOException e) {
                    AppLog.warn("FileDownloader: saving failed: " + savePath + " " + e);
                    fail(-1);
                } finally {
                    // Closing the response also releases the body's input stream, which save does
                    // not close itself.
                    response.close();
                }
            }
        });
    }

    private void save(ResponseBody body) throws IOException {
        File file = new File(savePath);
        File dir = file.getParentFile();
        // Missing parent folders are created. mkdirs' result is unchecked, and a failure shows up
        // as an IOException from FileOutputStream.
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        // contentLength is -1 when the server does not send a length; progress is then never
        // reported.
        long total = body.contentLength();
        long done = 0;
        int lastPercent = -1;
        InputStream in = body.byteStream();
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                done += n;
                if (total > 0) {
                    // done is multiplied before dividing to avoid rounding to zero: 8192 of 200000
                    // bytes gives 819200 / 200000 = 4.
                    int percent = (int) (done * 100 / total);
                    // Reports each percent at most once, so there are at most 101 progress calls
                    // instead of one per 8 KB buffer.
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        deliverProgress(percent);
                    }
                }
            }
        } finally {
            out.close();
        }
    }

    private void deliverProgress(final int percent) {
        run(new Runnable() {
            @Override
            public void run() {
                listener.onProgress(percent);
            }
        });
    }

    private void deliverSuccess() {
        run(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(savePath);
            }
        });
    }

    private void fail(final int error) {
        run(new Runnable() {
            @Override
            public void run() {
                listener.onFail(error);
            }
        });
    }

    /**
     * With onMainThread, each report is posted in call order to the main looper, so progress
     * always arrives before success. Otherwise the listener runs on the network thread and must
     * not touch views.
     */
    private void run(Runnable r) {
        if (onMainThread) {
            new Handler(Looper.getMainLooper()).post(r);
        } else {
            r.run();
        }
    }

    public interface Listener {
        /** The file is complete at path. */
        void onSuccess(String path);

        /** Percent of the file received so far. */
        void onProgress(int progress);

        /**
         * error is -1 for a network or file error, otherwise the HTTP status code.
         */
        void onFail(int error);
    }
}
