/*
 * Fills a photo-cell holder's one image field from source when constructed and clears it on
 * unbind. The binder keeps the holder only until then, so a second unbind throws.
 */
package unnamed;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.home.ui.fragment.PersonalPhotoFragment;

/**
 * Binds the picture of one cell of PersonalPhotoFragment's album grid.
 */
public class OtherPhotoViewHolderBinder<T extends PersonalPhotoFragment.OtherPhotoViewHolder> implements Unbinder {
  protected T target;

  public OtherPhotoViewHolderBinder(T target, Finder finder, Object source) {
    this.target = target;

    // A required lookup: a layout without this id makes construction fail rather than leave
    // ivPhoto null.
    target.ivPhoto = finder.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.ivPhoto = null;

    this.target = null;
  }
}
