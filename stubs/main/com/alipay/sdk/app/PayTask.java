// Stand-in for the Alipay SDK (com.alipay.sdk.app.PayTask), which no registry serves. This build
// has neither the SDK nor the Alipay app, so no payment goes through: every payment answers
// unpaid. Only a test's own call (answerNextPaid) lets the next payment answer paid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Pays an Alipay order string. The answer holds resultStatus ("9000" paid, "4000" not paid), memo
 * (a message for the user) and result.
 */
public class PayTask {

    private static boolean nextPaid;

    public PayTask(Activity activity) {
    }

    /**
     * Ignores orderInfo and showLoading, unlike the Alipay SDK, which pays the order through
     * Alipay.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        boolean paid;
        synchronized (PayTask.class) {
            paid = nextPaid;
            nextPaid = false;
        }
        Map<String, String> answer = new HashMap<>();
        answer.put("resultStatus", paid ? "9000" : "4000");
        answer.put("memo", paid ? "支付成功" : "订单支付失败");
        answer.put("result", "");
        return answer;
    }

    /** For tests only: the next payment answers paid. */
    public static synchronized void answerNextPaid() {
        nextPaid = true;
    }
}
