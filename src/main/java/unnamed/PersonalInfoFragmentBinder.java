/*
 * Binds a profile detail fragment's views. The constructor fills fifteen fields from source and
 * installs one debounced listener, on stvMorehonors, that passes the tapped view to the fragment's
 * onViewClicked. A private copy of that view lets unbind remove the listener after the fragment's
 * fields are already nulled. unbind runs once per binding and ends by dropping the fragment, so a
 * later call throws.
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
import com.mm.michat.home.ui.fragment.PersonalInfoFragment;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * Binds PersonalInfoFragment's intro, charm and rate texts, price rows, tag layouts and honors
 * row, and sends the tap on the honors header to onViewClicked.
 */
public class PersonalInfoFragmentBinder<T extends PersonalInfoFragment> implements Unbinder {
  /**
   * The bound fragment. The listener also captures it, which keeps it reachable until unbind
   * removes the listener.
   */
  protected T target;

  /**
   * The same view as target.stvMorehonors, kept here because unbind nulls that field before
   * detaching the listener.
   */
  private View stvMorehonorsView;

  /**
   * target is final so the anonymous listener can capture it.
   */
  public PersonalInfoFragmentBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.tv_introduce = finder.findRequiredViewAsType(source, R.id.tv_introduce, "field 'tv_introduce'", TextView.class);
    target.tv_charm = finder.findRequiredViewAsType(source, R.id.tv_charm, "field 'tv_charm'", TextView.class);
    target.tv_connect_rate = finder.findRequiredViewAsType(source, R.id.tv_connect_rate, "field 'tv_connect_rate'", TextView.class);
    target.info_flow_layout = finder.findRequiredViewAsType(source, R.id.info_flow_layout, "field 'info_flow_layout'", TagFlowLayout.class);
    target.label_flow_layout = finder.findRequiredViewAsType(source, R.id.label_flow_layout, "field 'label_flow_layout'", TagFlowLayout.class);
    target.tv_video_price = finder.findRequiredViewAsType(source, R.id.tv_video_price, "field 'tv_video_price'", TextView.class);
    target.tv_audio_price = finder.findRequiredViewAsType(source, R.id.tv_audio_price, "field 'tv_audio_price'", TextView.class);
    target.tv_label_text = finder.findRequiredViewAsType(source, R.id.tv_label_text, "field 'tv_label_text'", TextView.class);
    target.ll_video = finder.findRequiredViewAsType(source, R.id.ll_video, "field 'll_video'", LinearLayout.class);
    target.ll_audio = finder.findRequiredViewAsType(source, R.id.ll_audio, "field 'll_audio'", LinearLayout.class);
    target.tv_charm_text = finder.findRequiredViewAsType(source, R.id.tv_charm_text, "field 'tv_charm_text'", TextView.class);
    target.tv_connect_text = finder.findRequiredViewAsType(source, R.id.tv_connect_text, "field 'tv_connect_text'", TextView.class);
    // Found as a plain View first so one reference can serve the field, the listener and the copy;
    // castView then checks that it is a TextView and throws otherwise.
    view = finder.findRequiredView(source, R.id.stv_morehonors, "field 'stvMorehonors' and method 'onViewClicked'");
    target.stvMorehonors = finder.castView(view, R.id.stv_morehonors, "field 'stvMorehonors'", TextView.class);
    stvMorehonorsView = view;
    // Debounced, so a fast double tap on the honors header does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The honors grid and its container are bound as fields only, with no listener.
    target.easyrectclerviewHonors = finder.findRequiredViewAsType(source, R.id.easyrectclerview_honors, "field 'easyrectclerviewHonors'", EasyRecyclerView.class);
    target.layoutHonors = finder.findRequiredViewAsType(source, R.id.layout_honors, "field 'layoutHonors'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulls exactly the fifteen fields the constructor filled; keep the two lists matched when
    // adding a view.
    target.tv_introduce = null;
    target.tv_charm = null;
    target.tv_connect_rate = null;
    target.info_flow_layout = null;
    target.label_flow_layout = null;
    target.tv_video_price = null;
    target.tv_audio_price = null;
    target.tv_label_text = null;
    target.ll_video = null;
    target.ll_audio = null;
    target.tv_charm_text = null;
    target.tv_connect_text = null;
    target.stvMorehonors = null;
    target.easyrectclerviewHonors = null;
    target.layoutHonors = null;

    // Removing the listener breaks the link from the view back to the fragment; the copy is then
    // dropped.
    stvMorehonorsView.setOnClickListener(null);
    stvMorehonorsView = null;

    this.target = null;
  }
}
