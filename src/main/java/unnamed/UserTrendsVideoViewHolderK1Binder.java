/*
 * Binds and unbinds the view fields of a UserTrendsVideoViewHolderK1. The constructor resolves
 * each id in source through the Finder and assigns the typed view to the holder. unbind nulls the
 * same fields and then the stored target. Calls must come in that order, and unbind works once:
 * afterwards target is null and a second call throws.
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
import com.mm.michat.common.widget.VideoImage;
import com.mm.michat.home.adapter.UserTrendsVideoViewHolderK1;

public class UserTrendsVideoViewHolderK1Binder<T extends UserTrendsVideoViewHolderK1> implements Unbinder {
    /**
     * Non-null exactly between construction and unbind; null means the bindings were already
     * cleared.
     */
    protected T target;

    /**
     * Every lookup here is required. A missing id, or a view of a different class in the row
     * layout, makes findRequiredViewAsType throw, naming the field through the quoted text, and
     * the fields assigned before it stay set.
     */
    public UserTrendsVideoViewHolderK1Binder(T target, Finder finder, Object source) {
        this.target = target;

        target.ll_age = finder.findRequiredViewAsType(source, R.id.ll_age, "field 'll_age'", LinearLayout.class);
        target.iv_sex = finder.findRequiredViewAsType(source, R.id.iv_sex, "field 'iv_sex'", ImageView.class);
        target.tv_age = finder.findRequiredViewAsType(source, R.id.tv_age, "field 'tv_age'", TextView.class);
        target.tv_say_hi = finder.findRequiredViewAsType(source, R.id.tv_say_hi, "field 'tv_say_hi'", TextView.class);
        target.cirheadpho = finder.findRequiredViewAsType(source, R.id.cirheadpho, "field 'cirheadpho'", CircleImageView.class);
        // The nickname and title ids are read from cn.smssdk.gui.R rather than the app's own R
        // class.
        target.tvNickname = finder.findRequiredViewAsType(source, cn.smssdk.gui.R.id.tv_nickname, "field 'tvNickname'", TextView.class);
        target.tvSeecount = finder.findRequiredViewAsType(source, R.id.tv_seecount, "field 'tvSeecount'", TextView.class);
        target.ivDelete = finder.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
        target.llFollow = finder.findRequiredViewAsType(source, R.id.ll_follow, "field 'llFollow'", LinearLayout.class);
        target.ivIconfollow = finder.findRequiredViewAsType(source, R.id.iv_icon_follow, "field 'ivIconfollow'", ImageView.class);
        target.tvFollow = finder.findRequiredViewAsType(source, R.id.tv_follow, "field 'tvFollow'", TextView.class);
        target.tvTitle = finder.findRequiredViewAsType(source, cn.smssdk.gui.R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.videoimage = finder.findRequiredViewAsType(source, R.id.videoimage, "field 'videoimage'", VideoImage.class);
        target.llReason = finder.findRequiredViewAsType(source, R.id.ll_reason, "field 'llReason'", LinearLayout.class);
        target.tvReson = finder.findRequiredViewAsType(source, R.id.tv_reson, "field 'tvReson'", TextView.class);
        // This field is looked up as a RelativeLayout, so the view with id rl_useroperation must
        // be a RelativeLayout or a subclass.
        target.rlUseroperation = finder.findRequiredViewAsType(source, R.id.rl_useroperation, "field 'rlUseroperation'", RelativeLayout.class);
        target.layoutEvaluationok = finder.findRequiredViewAsType(source, R.id.layout_evaluationok, "field 'layoutEvaluationok'", RelativeLayout.class);
        target.sbEvaluationok = finder.findRequiredViewAsType(source, R.id.sb_evaluationok, "field 'sbEvaluationok'", ShineButton.class);
        target.tvEvaluationok = finder.findRequiredViewAsType(source, R.id.tv_evaluationok, "field 'tvEvaluationok'", TextView.class);
        target.tvShare = finder.findRequiredViewAsType(source, R.id.tv_share, "field 'tvShare'", TextView.class);
        target.ivShare = finder.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
        target.tv_discuss_count = finder.findRequiredViewAsType(source, R.id.tv_discuss_count, "field 'tv_discuss_count'", TextView.class);
        // iv_new_more is bound last. Adding a field means adding its lookup here and its clearing
        // in unbind.
        target.iv_new_more = finder.findRequiredViewAsType(source, R.id.iv_new_more, "field 'iv_new_more'", ImageView.class);
    }

    @Override
    public void unbind() {
        // A local copy keeps the check and all the clearing steps on the same reference.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling every bound field drops the holder's references to the row's views.
        target.ll_age = null;
        target.iv_sex = null;
        target.tv_age = null;
        target.tv_say_hi = null;
        target.cirheadpho = null;
        target.tvNickname = null;
        target.tvSeecount = null;
        target.ivDelete = null;
        target.llFollow = null;
        target.ivIconfollow = null;
        target.tvFollow = null;
        target.tvTitle = null;
        target.videoimage = null;
        target.llReason = null;
        target.tvReson = null;
        target.rlUseroperation = null;
        target.layoutEvaluationok = null;
        target.sbEvaluationok = null;
        target.tvEvaluationok = null;
        target.tvShare = null;
        target.ivShare = null;
        target.tv_discuss_count = null;
        target.iv_new_more = null;

        // With target null, any further unbind call fails at the guard above.
        this.target = null;
    }
}
