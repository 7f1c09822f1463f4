/*
 * Reports how a video message's upload ended and passes back its MessageVideoBean, so the caller
 * knows which message the result belongs to.
 */
package unnamed;

import com.mm.michat.chat.bean.MessageVideoBean;

/** The answer of a video message's upload, with the message it was for. */
public interface VideoUploadCallback<T> {

    void onSuccess(T data, MessageVideoBean messageVideoBean);

    void onFail(int code, String message, MessageVideoBean messageVideoBean);
}
