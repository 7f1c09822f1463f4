/*
 * Puts the fragment's eight views into its fields and takes them back out in unbind. The
 * constructor looks each id up in source through the Finder, which throws when an id is missing
 * and names the field in its message. Only the honors header also gets a click listener, which
 * calls target.onViewClicked. stvMorehonorsView keeps that header so unbind can detach the
 * listener. unbind runs once: it nulls every field and target, and a second call throws.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.home.ui.fragment.PersonalInfoFragmentK2;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * Binds PersonalInfoFragmentK2's views and sends a tap on the honors header (stv_morehonors) to
 * onViewClicked.
 */
public class PersonalInfoFragmentK2Binder<T extends PersonalInfoFragmentK2> implements Unbinder {
  protected T target;

  /**
   * Held only for unbind, because the listener below captures target and the header would
   * otherwise keep the fragment reachable.
   */
  private View stvMorehonorsView;

  public PersonalInfoFragmentK2Binder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.stv_morehonors, "field 'stvMorehonors' and method 'onViewClicked'");
    target.stvMorehonors = finder.castView(view, R.id.stv_morehonors, "field 'stvMorehonors'", TextView.class);
    stvMorehonorsView = view;
    // A double tap within one frame reaches onViewClicked once, because the listener drops clicks
    // until its re-enable post has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutHonors = finder.findRequiredViewAsType(source, R.id.layout_honors, "field 'layoutHonors'", LinearLayout.class);
    target.easyrectclerviewHonors = finder.findRequiredViewAsType(source, R.id.easyrectclerview_honors, "field 'easyrectclerviewHonors'", EasyRecyclerView.class);
    target.tv_introduce = finder.findRequiredViewAsType(source, R.id.tv_introduce, "field 'tv_introduce'", TextView.class);
    target.tv_label_text = finder.findRequiredViewAsType(source, R.id.tv_label_text, "field 'tv_label_text'", TextView.class);
    target.label_flow_layout = finder.findRequiredViewAsType(source, R.id.label_flow_layout, "field 'label_flow_layout'", TagFlowLayout.class);
    target.info_flow_layout = finder.findRequiredViewAsType(source, R.id.info_flow_layout, "field 'info_flow_layout'", TagFlowLayout.class);
    // Kept as a plain View, with no cast.
    target.view_label = finder.findRequiredView(source, R.id.view_label, "field 'view_label'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.stvMorehonors = null;
    target.layoutHonors = null;
    target.easyrectclerviewHonors = null;
    target.tv_introduce = null;
    target.tv_label_text = null;
    target.label_flow_layout = null;
    target.info_flow_layout = null;
    target.view_label = null;

    stvMorehonorsView.setOnClickListener(null);
    stvMorehonorsView = null;

    this.target = null;
  }
}
