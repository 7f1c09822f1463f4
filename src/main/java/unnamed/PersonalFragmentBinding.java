/*
 * Binds the views of a personal-page layout to fields of a PersonalFragment and later clears them,
 * using the ButterKnife Unbinder contract. The constructor resolves every view through the given
 * Finder, and unbind sets the same fields back to null. The calls must come in that order and
 * unbind may run only once per instance, because the target reference is the only state and it is
 * cleared at the end. No click listeners are attached here, so only field references need undoing.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.home.ui.fragment.PersonalFragment;

/**
 * The type parameter lets a subclass of PersonalFragment reuse this binding and still get its own
 * type back from the target field.
 */
public class PersonalFragmentBinding<T extends PersonalFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind finishes; unbind uses null here to detect a second
   * call.
   */
  protected T target;

  /**
   * The source is whatever the Finder knows how to search, such as a root view. Each lookup fails
   * with an IllegalStateException naming the quoted field if the id is missing or the view has the
   * wrong type, so a layout lacking any of these views fails here.
   */
  public PersonalFragmentBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.civUserhead = finder.findRequiredViewAsType(source, R.id.civ_userhead, "field 'civUserhead'", CircleImageView.class);
    target.lUserinfo = finder.findRequiredViewAsType(source, R.id.lluserinfo, "field 'lUserinfo'", LinearLayout.class);
    target.btnEditdata = finder.findRequiredViewAsType(source, R.id.btn_editdata, "field 'btnEditdata'", RoundButton.class);
    target.rlvBoxmenu = finder.findRequiredViewAsType(source, R.id.rlv_boxmenu, "field 'rlvBoxmenu'", RecyclerView.class);
    target.rlvLinemenu = finder.findRequiredViewAsType(source, R.id.rlv_linemenu, "field 'rlvLinemenu'", RecyclerView.class);
    // This id is taken from cn.smssdk.gui.R rather than the app's R class, so the lookup succeeds
    // only if the layout holds a view with that id value.
    target.tvNickname = finder.findRequiredViewAsType(source, cn.smssdk.gui.R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.rbLadyverify = finder.findRequiredViewAsType(source, R.id.rb_ladyverify, "field 'rbLadyverify'", TextView.class);
    target.tvUsernum = finder.findRequiredViewAsType(source, R.id.tv_usernum, "field 'tvUsernum'", TextView.class);
    target.layoutHint = finder.findRequiredViewAsType(source, R.id.layout_hint, "field 'layoutHint'", LinearLayout.class);
    target.tvRechargemoneydesc = finder.findRequiredViewAsType(source, R.id.tv_rechargemoneydesc, "field 'tvRechargemoneydesc'", TextView.class);
    target.tvRechargemoney = finder.findRequiredViewAsType(source, R.id.tv_rechargemoney, "field 'tvRechargemoney'", TextView.class);
    // Looked up without a type, so any View subclass satisfies it.
    target.dividerMoney = finder.findRequiredView(source, R.id.divider_money, "field 'dividerMoney'");
    target.tvEarnedmoneydesc = finder.findRequiredViewAsType(source, R.id.tv_earnedmoneydesc, "field 'tvEarnedmoneydesc'", TextView.class);
    target.tvEarnedmoney = finder.findRequiredViewAsType(source, R.id.tv_earnedmoney, "field 'tvEarnedmoney'", TextView.class);
    target.layoutEarnedmoney = finder.findRequiredViewAsType(source, R.id.layout_earnedmoney, "field 'layoutEarnedmoney'", LinearLayout.class);
    target.llYuebiyue = finder.findRequiredViewAsType(source, R.id.ll_yuebiyue, "field 'llYuebiyue'", LinearLayout.class);
    target.ivBluecarmen = finder.findRequiredViewAsType(source, R.id.iv_bluecarmen, "field 'ivBluecarmen'", ImageView.class);
    target.ivGoldcarmen = finder.findRequiredViewAsType(source, R.id.iv_goldcarmen, "field 'ivGoldcarmen'", ImageView.class);
    target.ivPurplecarmen = finder.findRequiredViewAsType(source, R.id.iv_purplecarmen, "field 'ivPurplecarmen'", ImageView.class);
    target.ivRedCarmen = finder.findRequiredViewAsType(source, R.id.iv_redcarmen, "field 'ivRedCarmen'", ImageView.class);
    target.llCarmen = finder.findRequiredViewAsType(source, R.id.ll_carmen, "field 'llCarmen'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Read into a local once so the null check and every assignment below act on the same
    // instance.
    T target = this.target;
    // A second unbind, or one after the binding has been cleared, ends here instead of touching a
    // null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.civUserhead = null;
    target.lUserinfo = null;
    target.btnEditdata = null;
    target.rlvBoxmenu = null;
    target.rlvLinemenu = null;
    target.tvNickname = null;
    target.rbLadyverify = null;
    target.tvUsernum = null;
    target.layoutHint = null;
    target.tvRechargemoneydesc = null;
    target.tvRechargemoney = null;
    target.dividerMoney = null;
    target.tvEarnedmoneydesc = null;
    target.tvEarnedmoney = null;
    target.layoutEarnedmoney = null;
    target.llYuebiyue = null;
    target.ivBluecarmen = null;
    target.ivGoldcarmen = null;
    target.ivPurplecarmen = null;
    target.ivRedCarmen = null;
    target.llCarmen = null;

    // Cleared last, so the null check above succeeds for exactly one call.
    this.target = null;
  }
}
