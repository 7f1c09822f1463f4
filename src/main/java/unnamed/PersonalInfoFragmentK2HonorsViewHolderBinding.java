/*
 * Binds the two views of an honors list item to a PersonalInfoFragmentK2.HonorsViewHolder, finding
 * an image and a name text by id and clearing both on unbind. unbind is valid once per instance.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.home.ui.fragment.PersonalInfoFragmentK2;

public class PersonalInfoFragmentK2HonorsViewHolderBinding<T extends PersonalInfoFragmentK2.HonorsViewHolder> implements Unbinder {
  protected T target;

  public PersonalInfoFragmentK2HonorsViewHolderBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.roundimageview = finder.findRequiredViewAsType(source, R.id.roundimageview, "field 'roundimageview'", ImageView.class);
    target.tvHonorsname = finder.findRequiredViewAsType(source, R.id.tv_honorsname, "field 'tvHonorsname'", TextView.class);
  }

  @Override
  public void unbind() {
    // A call after the target is cleared throws rather than clearing fields a second time.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.roundimageview = null;
    target.tvHonorsname = null;

    // Nulling the target here makes any later unbind reach the exception above.
    this.target = null;
  }
}
