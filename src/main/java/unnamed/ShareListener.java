/*
 * Callback for one share; it receives a result, an error or a cancel.
 */
package unnamed;

/**
 * The outcome of a share.
 */
public interface ShareListener {

    void onComplete(Object response);

    void onError(Exception e);

    void onCancel();
}
