/*
 * Butter Knife binding for the feedback screen's views only. The constructor looks up five views
 * and stores them on the activity, and unbind clears them. No click listeners are attached here,
 * so the activity must wire its own.
 */
package unnamed;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.personal.ui.activity.FeedbackActivity;

/**
 * Binds FeedbackActivity's fields, submit button, clear icon and counter; the screen wires their
 * listeners itself.
 */
public class FeedbackActivityUnbinder<T extends FeedbackActivity> implements Unbinder {
  protected T target;

  public FeedbackActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup fails immediately if its id is missing from the layout or has another type.
    target.etContent = finder.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.etContact = finder.findRequiredViewAsType(source, R.id.et_contact, "field 'etContact'", EditText.class);
    target.ll_submit = finder.findRequiredViewAsType(source, R.id.ll_submit, "field 'll_submit'", LinearLayout.class);
    target.clearNumberImageView = finder.findRequiredViewAsType(source, R.id.clearNumberImageView, "field 'clearNumberImageView'", ImageView.class);
    target.tvMaxLength = finder.findRequiredViewAsType(source, R.id.tv_maxLength, "field 'tvMaxLength'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.etContent = null;
    target.etContact = null;
    target.ll_submit = null;
    target.clearNumberImageView = null;
    target.tvMaxLength = null;

    // Clearing target marks the binder as spent after the activity's view fields are nulled.
    this.target = null;
  }
}
