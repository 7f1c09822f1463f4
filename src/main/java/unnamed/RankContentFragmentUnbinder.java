/*
 * Looks up commonTabLayout and viewPager in source and stores them on the fragment; unbind nulls
 * both, then target.
 */
package unnamed;

import android.support.v4.view.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.tablayout.CommonTabLayout;
import com.mm.michat.R;
import com.mm.michat.home.ui.fragment.RankContentFragment;

/**
 * Binds RankContentFragment's views: the sub-tab strip and the pager of rank lists.
 */
public class RankContentFragmentUnbinder<T extends RankContentFragment> implements Unbinder {
  protected T target;

  public RankContentFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.commonTabLayout = finder.findRequiredViewAsType(source, R.id.commonTabLayout, "field 'commonTabLayout'", CommonTabLayout.class);
    // Both lookups throw with the field's name when source lacks the id or holds another view
    // type.
    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.commonTabLayout = null;
    target.viewPager = null;
    this.target = null;
  }
}
