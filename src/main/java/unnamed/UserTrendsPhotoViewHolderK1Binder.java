/*
 * Wires the trend photo row's twenty-three views to the holder's fields by id and type, including
 * the follow, like, share and delete controls and the picture grid, and releases all of them in
 * unbind. Construction and unbind must mirror each other field for field, and the target reference
 * doubles as the bound flag.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.shinebutton.ShineButton;
import com.mm.framework.widget.CircleImageView;
import com.mm.michat.R;
import com.mm.michat.common.widget.ninegrid4.MultiImageView;
import com.mm.michat.home.adapter.UserTrendsPhotoViewHolderK1;

/**
 * Binds the views of a UserTrendsPhotoViewHolderK1 and releases them again. Every field set in the
 * constructor must also be nulled in unbind, or the holder keeps a reference to the view.
 */
public class UserTrendsPhotoViewHolderK1Binder<T extends UserTrendsPhotoViewHolderK1> implements Unbinder {
    /**
     * Non-null from construction until the first unbind, null afterward.
     */
    protected T target;

    /**
     * Each lookup throws if the layout has no view with that id, or if the view is of another
     * type. The quoted string names the field in that error. Because this.target is set first, a
     * failure midway leaves the earlier fields assigned.
     */
    public UserTrendsPhotoViewHolderK1Binder(T target, Finder finder, Object source) {
        this.target = target;

        // Lookups run in field order; the first one that fails stops construction.
        target.ll_age = finder.findRequiredViewAsType(source, R.id.ll_age, "field 'll_age'", LinearLayout.class);
        target.iv_sex = finder.findRequiredViewAsType(source, R.id.iv_sex, "field 'iv_sex'", ImageView.class);
        target.tv_age = finder.findRequiredViewAsType(source, R.id.tv_age, "field 'tv_age'", TextView.class);
        target.tv_say_hi = finder.findRequiredViewAsType(source, R.id.tv_say_hi, "field 'tv_say_hi'", TextView.class);
        // The layout's view must be a CircleImageView; a plain ImageView with this id fails the
        // type check.
        target.cirheadpho = finder.findRequiredViewAsType(source, R.id.cirheadpho, "field 'cirheadpho'", CircleImageView.class);
        // This id comes from cn.smssdk.gui.R, not the app's R, so the layout's view must resolve
        // to that package's tv_nickname value. tvTitle below is looked up the same way.
        target.tvNickname = finder.findRequiredViewAsType(source, cn.smssdk.gui.R.id.tv_nickname, "field 'tvNickname'", TextView.class);
        target.tvSeecount = finder.findRequiredViewAsType(source, R.id.tv_seecount, "field 'tvSeecount'", TextView.class);
        target.ivDelete = finder.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
        // Every view here is required, so a layout for this holder must contain all of them, even
        // ones a row keeps hidden.
        target.llFollow = finder.findRequiredViewAsType(source, R.id.ll_follow, "field 'llFollow'", LinearLayout.class);
        target.ivIconfollow = finder.findRequiredViewAsType(source, R.id.iv_icon_follow, "field 'ivIconfollow'", ImageView.class);
        target.tvFollow = finder.findRequiredViewAsType(source, R.id.tv_follow, "field 'tvFollow'", TextView.class);
        target.tvTitle = finder.findRequiredViewAsType(source, cn.smssdk.gui.R.id.tv_title, "field 'tvTitle'", TextView.class);
        // The type check requires a MultiImageView at this id.
        target.nine = finder.findRequiredViewAsType(source, R.id.nine, "field 'nine'", MultiImageView.class);
        target.llReason = finder.findRequiredViewAsType(source, R.id.ll_reason, "field 'llReason'", LinearLayout.class);
        // The field is tvReson and the id is tv_reson; a rename must change the holder, the layout
        // and this class together.
        target.tvReson = finder.findRequiredViewAsType(source, R.id.tv_reson, "field 'tvReson'", TextView.class);
        target.rlUseroperation = finder.findRequiredViewAsType(source, R.id.rl_useroperation, "field 'rlUseroperation'", RelativeLayout.class);
        target.layoutEvaluationok = finder.findRequiredViewAsType(source, R.id.layout_evaluationok, "field 'layoutEvaluationok'", RelativeLayout.class);
        // The view at sb_evaluationok must be a ShineButton or a subclass of it.
        target.sbEvaluationok = finder.findRequiredViewAsType(source, R.id.sb_evaluationok, "field 'sbEvaluationok'", ShineButton.class);
        target.tvEvaluationok = finder.findRequiredViewAsType(source, R.id.tv_evaluationok, "field 'tvEvaluationok'", TextView.class);
        target.tvShare = finder.findRequiredViewAsType(source, R.id.tv_share, "field 'tvShare'", TextView.class);
        target.ivShare = finder.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
        target.iv_new_more = finder.findRequiredViewAsType(source, R.id.iv_new_more, "field 'iv_new_more'", ImageView.class);
        // The last lookup; only when it succeeds is every field bound.
        target.tv_discuss_count = finder.findRequiredViewAsType(source, R.id.tv_discuss_count, "field 'tv_discuss_count'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target null and throws before touching any field.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Fields are cleared in the order they were set, which makes a line missing from either
        // list easy to spot.
        target.ll_age = null;
        target.iv_sex = null;
        target.tv_age = null;
        target.tv_say_hi = null;
        target.cirheadpho = null;
        // Ids from cn.smssdk.gui.R are released like the rest; only the lookup differed.
        target.tvNickname = null;
        target.tvSeecount = null;
        target.ivDelete = null;
        target.llFollow = null;
        target.ivIconfollow = null;
        target.tvFollow = null;
        target.tvTitle = null;
        target.nine = null;
        target.llReason = null;
        target.tvReson = null;
        target.rlUseroperation = null;
        target.layoutEvaluationok = null;
        target.sbEvaluationok = null;
        target.tvEvaluationok = null;
        target.tvShare = null;
        target.ivShare = null;
        target.iv_new_more = null;
        // The last of the twenty-three; adding a field to the constructor means adding its null
        // here.
        target.tv_discuss_count = null;

        // This is cleared last, after the fields, so the null check above catches a repeated
        // unbind.
        this.target = null;
    }
}
