/*
 * Has the same shape as the K1 binder plus tv_mine_rank: three views are looked up in source when
 * built and cleared in unbind.
 */
package unnamed;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.tablayout.CommonTabLayout;
import com.mm.michat.R;
import com.mm.michat.home.ui.fragment.RankContentFragmentK2;

/**
 * Binds RankContentFragmentK2's views: the sub-tab strip, the pager of rank lists and the line
 * with the user's own rank.
 */
public class RankContentFragmentK2Unbinder<T extends RankContentFragmentK2> implements Unbinder {
  protected T target;

  public RankContentFragmentK2Unbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.commonTabLayout = finder.findRequiredViewAsType(source, R.id.commonTabLayout, "field 'commonTabLayout'", CommonTabLayout.class);
    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    // tv_mine_rank must be a TextView in the layout; a missing view or one of another type throws
    // during construction.
    target.tv_mine_rank = finder.findRequiredViewAsType(source, R.id.tv_mine_rank, "field 'tv_mine_rank'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a second unbind, when target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.commonTabLayout = null;
    target.viewPager = null;
    target.tv_mine_rank = null;
    this.target = null;
  }
}
