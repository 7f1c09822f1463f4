/*
 * Binds the image and the name text of an honors list item to a
 * PersonalInfoFragment.HonorsViewHolder, and nulls both on unbind, which may run only once.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.home.ui.fragment.PersonalInfoFragment;

public class PersonalInfoHonorsViewHolderBinding<T extends PersonalInfoFragment.HonorsViewHolder> implements Unbinder {
  protected T target;

  /**
   * Each lookup throws if the item layout lacks the id or holds a view of another type.
   */
  public PersonalInfoHonorsViewHolderBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.roundimageview = finder.findRequiredViewAsType(source, R.id.roundimageview, "field 'roundimageview'", ImageView.class);
    target.tvHonorsname = finder.findRequiredViewAsType(source, R.id.tv_honorsname, "field 'tvHonorsname'", TextView.class);
  }

  @Override
  public void unbind() {
    // The local copy lets the check and the clearing use one reference; a cleared binding throws
    // instead.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.roundimageview = null;
    target.tvHonorsname = null;

    this.target = null;
  }
}
