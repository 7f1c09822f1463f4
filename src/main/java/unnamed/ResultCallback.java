/*
 * Callback for one server request, typed by the data that a success carries.
 */
package unnamed;

/**
 * The answer of a server request. onFail gets the server's errno and message, or -1 when the
 * request did not get through (network error).
 */
public interface ResultCallback<T> {

    void onSuccess(T data);

    void onFail(int code, String message);
}
