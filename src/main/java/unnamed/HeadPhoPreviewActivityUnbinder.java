/*
 * Fills HeadPhoPreviewActivity's three view fields from its layout and makes the back icon call
 * onViewClicked. The back view is also kept here, so unbind can still detach its listener after
 * clearing the activity's fields.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.widget.ninegrid.preview.HackyViewPager;
import com.mm.michat.personal.ui.activity.HeadPhoPreviewActivity;

/**
 * Binds HeadPhoPreviewActivity's back icon (wired to onViewClicked), page counter and pager.
 */
public class HeadPhoPreviewActivityUnbinder<T extends HeadPhoPreviewActivity> implements Unbinder {
  protected T target;

  /**
   * Needed because target.ivTopback is set to null before the listener is removed.
   */
  private View topBackView;

  public HeadPhoPreviewActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    // A single lookup serves both the field and the click handler, so the description names both.
    View view = finder.findRequiredView(source, R.id.iv_topback, "field 'ivTopback' and method 'onViewClicked'");
    target.ivTopback = finder.castView(view, R.id.iv_topback, "field 'ivTopback'", ImageView.class);
    topBackView = view;
    // DebouncingOnClickListener drops a second click that arrives before the main thread has
    // handled the first, so a double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvPager = finder.findRequiredViewAsType(source, R.id.tv_pager, "field 'tvPager'", RoundButton.class);
    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", HackyViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.ivTopback = null;
    target.tvPager = null;
    target.viewPager = null;

    // The anonymous listener holds the activity; removing it lets the view release that reference.
    topBackView.setOnClickListener(null);
    topBackView = null;

    this.target = null;
  }
}
