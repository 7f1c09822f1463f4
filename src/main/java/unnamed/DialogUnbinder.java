/*
 * Butter Knife binding shared by the two pay sheets. The constructor branches on the target's
 * class to fill that sheet's fields, then attaches one debouncing listener to the close, confirm,
 * Alipay-row and WeChat-row views. The listener sends taps to the matching sheet's onViewClick.
 * unbind mirrors the same branch, clears the fields, detaches the four listeners and drops the
 * target, after which a second call throws.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.personal.dialog.PayDiamondsDialog;
import com.mm.michat.personal.dialog.PayMoneyDialog;
import com.mm.michat.zego.dialog.BaseDialogFragment;
import com.mm.michat.zego.widgets.checkbox.SmoothHookCheckBox;

/**
 * Binds the two pay sheets, PayMoneyDialog and PayDiamondsDialog: each one's fields, and the
 * close, confirm and the two fixed pay-method rows, whose taps go to the sheet's onViewClick.
 */
public class DialogUnbinder<T extends BaseDialogFragment> implements Unbinder {
  protected T target;
  /**
   * The four tap targets are kept here so unbind can remove their listeners.
   */
  private View closeView;
  private View sureView;
  private View aliView;
  private View wechatView;

  public DialogUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    // Any target that is not a PayMoneyDialog is cast to PayDiamondsDialog, so a different
    // BaseDialogFragment fails with ClassCastException.
    if (target instanceof PayMoneyDialog) {
      PayMoneyDialog dialog = (PayMoneyDialog) target;
      // Only PayMoneyDialog has tv_pay_price. PayDiamondsDialog has rv_pay_what instead; the other
      // six fields are common to both.
      dialog.tv_pay_price = finder.findRequiredViewAsType(source, R.id.tv_pay_price, "field 'tv_pay_price'", TextView.class);
      dialog.rb_sure = finder.findRequiredViewAsType(source, R.id.rb_sure, "field 'rb_sure'", RoundButton.class);
      dialog.wechat_box = finder.findRequiredViewAsType(source, R.id.wechat_box, "field 'wechat_box'", SmoothHookCheckBox.class);
      dialog.ali_box = finder.findRequiredViewAsType(source, R.id.ali_box, "field 'ali_box'", SmoothHookCheckBox.class);
      dialog.ll_ali = finder.findRequiredViewAsType(source, R.id.ll_ali, "field 'll_ali'", LinearLayout.class);
      dialog.ll_wechat = finder.findRequiredViewAsType(source, R.id.ll_wechat, "field 'll_wechat'", LinearLayout.class);
      dialog.rv_new_pay = finder.findRequiredViewAsType(source, R.id.rv_new_pay, "field 'rv_new_pay'", EasyRecyclerView.class);
    } else {
      PayDiamondsDialog dialog = (PayDiamondsDialog) target;
      dialog.rv_pay_what = finder.findRequiredViewAsType(source, R.id.rv_pay_what, "field 'rv_pay_what'", EasyRecyclerView.class);
      dialog.ll_ali = finder.findRequiredViewAsType(source, R.id.ll_ali, "field 'll_ali'", LinearLayout.class);
      dialog.ll_wechat = finder.findRequiredViewAsType(source, R.id.ll_wechat, "field 'll_wechat'", LinearLayout.class);
      dialog.rb_sure = finder.findRequiredViewAsType(source, R.id.rb_sure, "field 'rb_sure'", RoundButton.class);
      dialog.ali_box = finder.findRequiredViewAsType(source, R.id.ali_box, "field 'ali_box'", SmoothHookCheckBox.class);
      dialog.wechat_box = finder.findRequiredViewAsType(source, R.id.wechat_box, "field 'wechat_box'", SmoothHookCheckBox.class);
      dialog.rv_new_pay = finder.findRequiredViewAsType(source, R.id.rv_new_pay, "field 'rv_new_pay'", EasyRecyclerView.class);
    }

    // One listener serves all four views. Butter Knife's debouncing base drops a tap that arrives
    // while an earlier one is still being handled.
    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Re-checks the class on every tap because the two sheets share no common onViewClick
        // type.
        if (target instanceof PayMoneyDialog) {
          ((PayMoneyDialog) target).onViewClick(p0);
        } else {
          ((PayDiamondsDialog) target).onViewClick(p0);
        }
      }
    };
    closeView = finder.findRequiredView(source, R.id.iv_close, "method 'onViewClick'");
    closeView.setOnClickListener(click);
    // rb_sure is both a bound field and a tap target, so it is looked up twice.
    sureView = finder.findRequiredView(source, R.id.rb_sure, "method 'onViewClick'");
    sureView.setOnClickListener(click);
    aliView = finder.findRequiredView(source, R.id.ll_ali, "method 'onViewClick'");
    aliView.setOnClickListener(click);
    wechatView = finder.findRequiredView(source, R.id.ll_wechat, "method 'onViewClick'");
    wechatView.setOnClickListener(click);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    if (target instanceof PayMoneyDialog) {
      PayMoneyDialog dialog = (PayMoneyDialog) target;
      dialog.tv_pay_price = null;
      dialog.rb_sure = null;
      dialog.wechat_box = null;
      dialog.ali_box = null;
      dialog.ll_ali = null;
      dialog.ll_wechat = null;
      dialog.rv_new_pay = null;
    } else {
      PayDiamondsDialog dialog = (PayDiamondsDialog) target;
      dialog.rv_pay_what = null;
      dialog.ll_ali = null;
      dialog.ll_wechat = null;
      dialog.rb_sure = null;
      dialog.ali_box = null;
      dialog.wechat_box = null;
      dialog.rv_new_pay = null;
    }

    // Listeners are removed before the references are dropped, so the views no longer hold the
    // sheet through the listener.
    closeView.setOnClickListener(null);
    closeView = null;
    sureView.setOnClickListener(null);
    sureView = null;
    aliView.setOnClickListener(null);
    aliView = null;
    wechatView.setOnClickListener(null);
    wechatView = null;

    this.target = null;
  }
}
