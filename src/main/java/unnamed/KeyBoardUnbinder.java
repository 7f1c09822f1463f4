/*
 * Fills QqEmoticonsKeyBoard's thirteen view fields from its layout and hooks eight of those views
 * to the keyboard's handler methods with debounced click listeners. Each clickable view is also
 * kept in a field of its own. That is needed because unbind first sets the keyboard's fields to
 * null and then still has to reach the views to remove their listeners. A lookup that misses, or
 * finds the wrong view type, throws from the constructor.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.chat.ui.emoticons.QqEmoticonsKeyBoard;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsEditText;
import com.mm.michat.chat.ui.keyboard.widget.FuncLayout;

/**
 * Binds the views of QqEmoticonsKeyBoard into its fields and wires its eight buttons to their
 * handlers. A second unbind() throws.
 */
public class KeyBoardUnbinder<T extends QqEmoticonsKeyBoard> implements Unbinder {
  /**
   * The bound keyboard; it becomes null after unbind, which is what makes a repeated unbind throw.
   */
  protected T target;

  /**
   * This field and the seven below it mirror the clickable views, so their listeners can be
   * removed after the keyboard's fields are gone.
   */
  private View voiceView;

  private View quickreplyView;

  private View emoticonView;

  private View plusView;

  private View imageView;

  private View sendgiftsView;

  private View callVideoView;

  private View callAudioView;

  /**
   * target is final because every anonymous listener below calls into it.
   */
  public KeyBoardUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.etChat = finder.findRequiredViewAsType(source, R.id.et_chat, "field 'etChat'", EmoticonsEditText.class);
    // A single lookup serves both the field and the click method, so the description names both;
    // view is reassigned for each clickable view that follows.
    View view = finder.findRequiredView(source, R.id.btn_voice, "field 'btnVoice' and method 'btn_voice'");
    // castView checks that the found view is a Button and throws, naming btnVoice, if it is not.
    target.btnVoice = finder.castView(view, R.id.btn_voice, "field 'btnVoice'", Button.class);
    voiceView = view;
    // Debounced, so a second click arriving before the main thread has handled the first is
    // dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_voice();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_quickreply, "field 'btnQuickreply' and method 'btnQuickreply'");
    target.btnQuickreply = finder.castView(view, R.id.btn_quickreply, "field 'btnQuickreply'", ImageView.class);
    quickreplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnQuickreply();
      }
    });
    target.llAllbottom = finder.findRequiredViewAsType(source, R.id.ll_allbottom, "field 'llAllbottom'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.btn_emoticon, "field 'btnEmoticon' and method 'btn_emoticon'");
    target.btnEmoticon = finder.castView(view, R.id.btn_emoticon, "field 'btnEmoticon'", ImageView.class);
    emoticonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_emoticon();
      }
    });
    // The plus button's handler is btn_plug, the name the keyboard declares for it.
    view = finder.findRequiredView(source, R.id.btn_plus, "field 'btnPlus' and method 'btn_plug'");
    target.btnPlus = finder.castView(view, R.id.btn_plus, "field 'btnPlus'", ImageView.class);
    plusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_plug();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_image, "field 'btnImage' and method 'btn_image'");
    target.btnImage = finder.castView(view, R.id.btn_image, "field 'btnImage'", ImageView.class);
    imageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_image();
      }
    });
    // btnTalk and btnSend are bound as fields only; no click handler is set on them here.
    target.btnTalk = finder.findRequiredViewAsType(source, R.id.btn_talk, "field 'btnTalk'", TextView.class);
    target.btnSend = finder.findRequiredViewAsType(source, R.id.btn_send, "field 'btnSend'", Button.class);
    view = finder.findRequiredView(source, R.id.btn_sendgifts, "field 'btn_sendgifts' and method 'btn_sendgifts'");
    target.btn_sendgifts = finder.castView(view, R.id.btn_sendgifts, "field 'btn_sendgifts'", ImageView.class);
    sendgiftsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_sendgifts();
      }
    });
    // lyKvml must be a FuncLayout, or the lookup throws.
    target.lyKvml = finder.findRequiredViewAsType(source, R.id.ly_kvml, "field 'lyKvml'", FuncLayout.class);
    // The video-call button runs the handler that the keyboard declares for it (btn_camera).
    view = finder.findRequiredView(source, R.id.btn_call_video, "field 'btnCallVideo' and method 'btn_camera'");
    target.btnCallVideo = finder.castView(view, R.id.btn_call_video, "field 'btnCallVideo'", ImageView.class);
    callVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_camera();
      }
    });
    // The last clickable view; its listener is removed with the others in unbind.
    view = finder.findRequiredView(source, R.id.btn_call_audio, "field 'btn_call_audio' and method 'btn_call_audio'");
    target.btn_call_audio = finder.castView(view, R.id.btn_call_audio, "field 'btn_call_audio'", ImageView.class);
    callAudioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_call_audio();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The fields are cleared first; the kept views below still reach the listeners.
    target.etChat = null;
    target.btnVoice = null;
    target.btnQuickreply = null;
    target.llAllbottom = null;
    target.btnEmoticon = null;
    target.btnPlus = null;
    target.btnImage = null;
    target.btnTalk = null;
    target.btnSend = null;
    target.btn_sendgifts = null;
    target.lyKvml = null;
    target.btnCallVideo = null;
    target.btn_call_audio = null;

    // Each listener holds the keyboard, so removing it stops the views from calling into a
    // released keyboard.
    voiceView.setOnClickListener(null);
    voiceView = null;
    quickreplyView.setOnClickListener(null);
    quickreplyView = null;
    emoticonView.setOnClickListener(null);
    emoticonView = null;
    plusView.setOnClickListener(null);
    plusView = null;
    imageView.setOnClickListener(null);
    imageView = null;
    sendgiftsView.setOnClickListener(null);
    sendgiftsView = null;
    callVideoView.setOnClickListener(null);
    callVideoView = null;
    callAudioView.setOnClickListener(null);
    callAudioView = null;

    // Done last; from here on a further unbind throws.
    this.target = null;
  }
}
