/*
 * Runs the Alipay SDK's blocking payV2 on a thread named "alipay". It then hands the result's
 * resultStatus and memo to the callback through runOnUiThread.
 */
package unnamed;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * Pays an Alipay order string through the Alipay SDK. The SDK blocks until the payment ends, so it
 * runs on its own thread; the outcome reaches the callback on the main thread.
 */
public class AlipayHelper {

    public static void pay(final Activity activity, final String orderInfo, final AlipayCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The true argument asks the SDK to show its loading indicator; the call does not
                // return until the payment flow ends.
                final Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(result.get("resultStatus"), result.get("memo"));
                    }
                });
            }
        }, "alipay").start();
    }
}
