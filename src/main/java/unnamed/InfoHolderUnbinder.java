/*
 * Fills the fourteen view fields of a LiveListInfoViewHolder from its row view through Butter
 * Knife's Finder, and clears them in unbind. Every lookup is required and type-checked: a missing
 * id or a view of the wrong class makes the constructor throw, and the error names the field from
 * its description text. The binder keeps the holder until unbind, and after that a further unbind
 * throws.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;
import com.mm.michat.liveroom.fragment.LiveListFragment;

/**
 * Binds the views of one list row (LiveListInfoViewHolder) of LiveListFragment, with source being that row's view.
 */
public class InfoHolderUnbinder<T extends LiveListFragment.LiveListInfoViewHolder> implements Unbinder {
  /**
   * The bound holder; it becomes null after unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  public InfoHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup searches only inside source, so ids shared with other layouts, such as
    // iv_rob_envelopes, do not clash.
    target.layoutTop = finder.findRequiredViewAsType(source, R.id.layout_top, "field 'layoutTop'", RelativeLayout.class);
    target.txtLiving = finder.findRequiredViewAsType(source, R.id.txt_living, "field 'txtLiving'", TextView.class);
    target.iv_pk = finder.findRequiredViewAsType(source, R.id.iv_pk, "field 'iv_pk'", ImageView.class);
    target.iv_rob_envelopes = finder.findRequiredViewAsType(source, R.id.iv_rob_envelopes, "field 'iv_rob_envelopes'", ImageView.class);
    target.imgCover = finder.findRequiredViewAsType(source, R.id.img_cover, "field 'imgCover'", ImageView.class);
    target.txtNickname = finder.findRequiredViewAsType(source, R.id.txt_nickname, "field 'txtNickname'", TextView.class);
    // imgHead must be a CircleImageView; a plain ImageView with this id fails the type check.
    target.imgHead = finder.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", CircleImageView.class);
    // Both the women's and the men's age badges are bound, and each must be a RoundButton.
    target.txtAgeSexWomen = finder.findRequiredViewAsType(source, R.id.txt_age_sex_women, "field 'txtAgeSexWomen'", RoundButton.class);
    target.txtAgeSexMen = finder.findRequiredViewAsType(source, R.id.txt_age_sex_men, "field 'txtAgeSexMen'", RoundButton.class);
    target.txtLiveNumber = finder.findRequiredViewAsType(source, R.id.txt_live_number, "field 'txtLiveNumber'", TextView.class);
    target.txtLocationCity = finder.findRequiredViewAsType(source, R.id.txt_location_city, "field 'txtLocationCity'", TextView.class);
    target.layoutLocation = finder.findRequiredViewAsType(source, R.id.layout_location, "field 'layoutLocation'", LinearLayout.class);
    target.txtLiveTitle = finder.findRequiredViewAsType(source, R.id.txt_live_title, "field 'txtLiveTitle'", TextView.class);
    target.txtLiveType = finder.findRequiredViewAsType(source, R.id.txt_live_type, "field 'txtLiveType'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copied to a local so the fields can be cleared after the null check.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the fields drops the holder's references to the row's views.
    target.layoutTop = null;
    target.txtLiving = null;
    target.iv_pk = null;
    target.iv_rob_envelopes = null;
    target.imgCover = null;
    target.txtNickname = null;
    target.imgHead = null;
    target.txtAgeSexWomen = null;
    target.txtAgeSexMen = null;
    target.txtLiveNumber = null;
    target.txtLocationCity = null;
    target.layoutLocation = null;
    target.txtLiveTitle = null;
    target.txtLiveType = null;

    // Done last; from here on a further unbind throws.
    this.target = null;
  }
}
