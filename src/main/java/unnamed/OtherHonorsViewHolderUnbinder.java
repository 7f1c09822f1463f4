/*
 * Ties the holder's icon and name fields to views in source when the binder is built. unbind
 * clears both fields and drops the holder, after which the binder is spent.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.home.ui.activity.OtherUserHonorsActivity;

/**
 * Binds the icon and the name of one cell of OtherUserHonorsActivity's honors grid.
 */
public class OtherHonorsViewHolderUnbinder<T extends OtherUserHonorsActivity.OtherHonorsViewHolder> implements Unbinder {
  protected T target;

  public OtherHonorsViewHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.roundimageview = finder.findRequiredViewAsType(source, R.id.roundimageview, "field 'roundimageview'", ImageView.class);
    target.tvHonorsname = finder.findRequiredViewAsType(source, R.id.tv_honorsname, "field 'tvHonorsname'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a repeat unbind: target is null once the first call has finished.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.roundimageview = null;
    target.tvHonorsname = null;

    this.target = null;
  }
}
