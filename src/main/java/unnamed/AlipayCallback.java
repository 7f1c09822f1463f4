/*
 * Receives an Alipay payment's outcome; AlipayHelper calls it on the main thread.
 */
package unnamed;

/**
 * The outcome of an Alipay payment: Alipay's resultStatus ("9000" paid) and its message.
 */
public interface AlipayCallback {
    void onResult(String resultStatus, String memo);
}
