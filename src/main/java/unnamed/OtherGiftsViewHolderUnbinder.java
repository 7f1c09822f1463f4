/*
 * ButterKnife-style binder for one gift cell: the constructor finds the four required views in
 * source and stores them in the view holder's fields. unbind clears them and forgets the holder.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.home.ui.fragment.PlatformGiftFragment;

/**
 * Binds one cell of PlatformGiftFragment's gift grid: picture, tag badge, name and count.
 */
public class OtherGiftsViewHolderUnbinder<T extends PlatformGiftFragment.OtherGiftsViewHolder> implements Unbinder {
  protected T target;

  public OtherGiftsViewHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.roundimageview = finder.findRequiredViewAsType(source, R.id.roundimageview, "field 'roundimageview'", ImageView.class);
    target.ivNewgift = finder.findRequiredViewAsType(source, R.id.iv_newgift, "field 'ivNewgift'", ImageView.class);
    target.tvGiftname = finder.findRequiredViewAsType(source, R.id.tv_giftname, "field 'tvGiftname'", TextView.class);
    // rbGiftnum is bound as a TextView, so any TextView subclass under that id passes the type
    // check.
    target.rbGiftnum = finder.findRequiredViewAsType(source, R.id.rb_giftnum, "field 'rbGiftnum'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.roundimageview = null;
    target.ivNewgift = null;
    target.tvGiftname = null;
    target.rbGiftnum = null;

    this.target = null;
  }
}
