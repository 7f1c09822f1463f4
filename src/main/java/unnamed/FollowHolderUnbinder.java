/*
 * Fills the view fields of a LiveFollowListViewHolder from its cell view through Butter Knife's
 * Finder, and clears them again in unbind. Every lookup is required: a missing id, or a view of
 * another type, makes the constructor throw, and the error names the field from its description
 * text. The binder keeps the holder until unbind, and a second unbind throws because target is
 * null by then.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.mm.framework.widget.CircleImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.liveroom.fragment.LiveListFragment;

/**
 * Binds the views of one grid cell (LiveFollowListViewHolder) of LiveListFragment, with source being that cell's view.
 */
public class FollowHolderUnbinder<T extends LiveListFragment.LiveFollowListViewHolder> implements Unbinder {
  /**
   * The bound holder; it becomes null once unbind has run, which is how a repeated unbind is
   * detected.
   */
  protected T target;

  public FollowHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // The quoted text only labels the field in the error Butter Knife raises when the view is
    // missing or of the wrong type.
    target.rl_status = finder.findRequiredViewAsType(source, R.id.rl_status, "field 'rl_status'", RelativeLayout.class);
    target.tv_pk = finder.findRequiredViewAsType(source, R.id.tv_pk, "field 'tv_pk'", TextView.class);
    target.iv_rob_envelopes = finder.findRequiredViewAsType(source, R.id.iv_rob_envelopes, "field 'iv_rob_envelopes'", ImageView.class);
    target.img_cover = finder.findRequiredViewAsType(source, R.id.img_cover, "field 'img_cover'", ImageView.class);
    target.tv_title = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_name = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    // img_head must be a CircleImageView; a plain ImageView with this id fails the type check.
    target.img_head = finder.findRequiredViewAsType(source, R.id.img_head, "field 'img_head'", CircleImageView.class);
    target.ll_age = finder.findRequiredViewAsType(source, R.id.ll_age, "field 'll_age'", LinearLayout.class);
    target.iv_sex = finder.findRequiredViewAsType(source, R.id.iv_sex, "field 'iv_sex'", ImageView.class);
    target.tv_living = finder.findRequiredViewAsType(source, R.id.tv_living, "field 'tv_living'", TextView.class);
    target.tv_live_type = finder.findRequiredViewAsType(source, R.id.tv_live_type, "field 'tv_live_type'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copied to a local so the fields can be cleared after the null check.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing every field drops the holder's references to the cell's views.
    target.rl_status = null;
    target.tv_pk = null;
    target.iv_rob_envelopes = null;
    target.img_cover = null;
    target.tv_title = null;
    target.tv_name = null;
    target.img_head = null;
    target.ll_age = null;
    target.iv_sex = null;
    target.tv_living = null;
    target.tv_live_type = null;

    // Done last; from here on a further unbind throws.
    this.target = null;
  }
}
