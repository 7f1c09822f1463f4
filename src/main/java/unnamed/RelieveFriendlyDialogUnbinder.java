/*
 * Butter Knife binding for RelieveFriendlyDialog. The constructor finds the close icon, the text
 * and the button in source and casts them into the dialog's fields. The icon and the button each
 * get a debounced click listener, and both listeners call onViewClicked with the tapped view.
 * unbind clears the fields and the listeners and then the target, so a second unbind throws.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.home.ui.fragment.RelieveFriendlyDialog;

/**
 * Binds RelieveFriendlyDialog's close icon, text and button, and sends the taps on the icon and
 * the button to onViewClicked.
 */
public class RelieveFriendlyDialogUnbinder<T extends RelieveFriendlyDialog> implements Unbinder {
  protected T target;

  /**
   * The raw close view, kept so that unbind can remove its listener after the dialog's field is
   * cleared.
   */
  private View ivCloseView;

  private View rbRelieveView;

  public RelieveFriendlyDialogUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView fails the bind if the view is absent, and castView then checks its type;
    // the same view object gets the listener.
    view = finder.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = finder.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvRelieve = finder.findRequiredViewAsType(source, R.id.tv_relieve, "field 'tvRelieve'", TextView.class);
    view = finder.findRequiredView(source, R.id.rb_relieve, "field 'rbRelieve' and method 'onViewClicked'");
    target.rbRelieve = finder.castView(view, R.id.rb_relieve, "field 'rbRelieve'", RoundButton.class);
    rbRelieveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.ivClose = null;
    target.tvRelieve = null;
    target.rbRelieve = null;

    ivCloseView.setOnClickListener(null);
    ivCloseView = null;

    rbRelieveView.setOnClickListener(null);
    rbRelieveView = null;

    this.target = null;
  }
}
