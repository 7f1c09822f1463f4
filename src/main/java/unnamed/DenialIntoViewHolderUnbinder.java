/*
 * Butter Knife binding for one blacklist row. The constructor looks up six views by id in source
 * and stores them on the view holder. unbind clears those fields and then its own target, so it
 * can run only once.
 */
package unnamed;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.personal.ui.activity.DenialListActivity;

/**
 * Binds the views of one blacklist row (DenialListActivity.DenialIntoViewHolder).
 */
public class DenialIntoViewHolderUnbinder<T extends DenialListActivity.DenialIntoViewHolder> implements Unbinder {
  protected T target;

  public DenialIntoViewHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails at once if the id is absent or the view has another type, so
    // the row layout must contain all six ids.
    target.imgHead = finder.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", CircleImageView.class);
    target.txtNickname = finder.findRequiredViewAsType(source, R.id.txt_nickname, "field 'txtNickname'", TextView.class);
    target.txtAgeSexWomen = finder.findRequiredViewAsType(source, R.id.txt_age_sex_women, "field 'txtAgeSexWomen'", RoundButton.class);
    target.txtAgeSexMen = finder.findRequiredViewAsType(source, R.id.txt_age_sex_men, "field 'txtAgeSexMen'", RoundButton.class);
    target.txt_signature = finder.findRequiredViewAsType(source, R.id.txt_signature, "field 'txt_signature'", TextView.class);
    target.layoutRevoke = finder.findRequiredViewAsType(source, R.id.layout_revoke, "field 'layoutRevoke'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.imgHead = null;
    target.txtNickname = null;
    target.txtAgeSexWomen = null;
    target.txtAgeSexMen = null;
    target.txt_signature = null;
    target.layoutRevoke = null;

    // Dropping target marks this binder as spent; the view holder no longer has references to its
    // views.
    this.target = null;
  }
}
