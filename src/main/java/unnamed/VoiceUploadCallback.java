/*
 * Reports how a voice message's upload ended and passes back its MessageVoiceBean, so each result
 * can be matched to its message.
 */
package unnamed;

import com.mm.michat.chat.bean.MessageVoiceBean;

/** The answer of a voice message's upload, with the message it was for. */
public interface VoiceUploadCallback<T> {

    void onSuccess(T data, MessageVoiceBean messageVoiceBean);

    void onFail(int code, String message, MessageVoiceBean messageVoiceBean);
}
