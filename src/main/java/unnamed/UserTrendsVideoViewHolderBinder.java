/*
 * Wires a UserTrendsVideoViewHolder2's view fields to the views of a row, following Butterknife's
 * Unbinder contract, and later clears them. The constructor looks up each view by id in source
 * through the Finder and stores it on the holder. unbind nulls the same fields and then the stored
 * target. Construction must come first, and unbind may run only once, because a second call finds
 * target null and throws.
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
import com.mm.michat.home.adapter.UserTrendsVideoViewHolder2;
import com.mm.michat.home.ui.widget.DrawableCenterButton;

public class UserTrendsVideoViewHolderBinder<T extends UserTrendsVideoViewHolder2> implements Unbinder {
    /**
     * The holder being bound. It stays set from construction until unbind, and null afterwards
     * marks the bindings as cleared.
     */
    protected T target;

    /**
     * findRequiredViewAsType throws when the id is absent from source or the found view is not of
     * the given class. The row layout must therefore contain every id below, each with a matching
     * view type; the quoted field text names the field in that error. A failure partway leaves the
     * earlier fields already assigned.
     */
    public UserTrendsVideoViewHolderBinder(T target, Finder finder, Object source) {
        this.target = target;

        target.cirheadpho = finder.findRequiredViewAsType(source, R.id.cirheadpho, "field 'cirheadpho'", CircleImageView.class);
        // The nickname id, like the title id below, is taken from the cn.smssdk.gui R class rather
        // than com.mm.michat.R, and the lookup uses whatever value that class holds.
        target.tvNickname = finder.findRequiredViewAsType(source, cn.smssdk.gui.R.id.tv_nickname, "field 'tvNickname'", TextView.class);
        target.tvSeecount = finder.findRequiredViewAsType(source, R.id.tv_seecount, "field 'tvSeecount'", TextView.class);
        target.ivMore = finder.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
        target.ivDelete = finder.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
        target.llFollow = finder.findRequiredViewAsType(source, R.id.ll_follow, "field 'llFollow'", LinearLayout.class);
        target.ivIconfollow = finder.findRequiredViewAsType(source, R.id.iv_icon_follow, "field 'ivIconfollow'", ImageView.class);
        target.tvFollow = finder.findRequiredViewAsType(source, R.id.tv_follow, "field 'tvFollow'", TextView.class);
        target.tvTitle = finder.findRequiredViewAsType(source, cn.smssdk.gui.R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.videoimage = finder.findRequiredViewAsType(source, R.id.videoimage, "field 'videoimage'", VideoImage.class);
        target.llReason = finder.findRequiredViewAsType(source, R.id.ll_reason, "field 'llReason'", LinearLayout.class);
        target.tvReson = finder.findRequiredViewAsType(source, R.id.tv_reson, "field 'tvReson'", TextView.class);
        target.llUseroperation = finder.findRequiredViewAsType(source, R.id.ll_useroperation, "field 'llUseroperation'", LinearLayout.class);
        target.dcbSayhellow = finder.findRequiredViewAsType(source, R.id.dcb_sayhellow, "field 'dcbSayhellow'", DrawableCenterButton.class);
        target.layoutEvaluationok = finder.findRequiredViewAsType(source, R.id.layout_evaluationok, "field 'layoutEvaluationok'", RelativeLayout.class);
        target.sbEvaluationok = finder.findRequiredViewAsType(source, R.id.sb_evaluationok, "field 'sbEvaluationok'", ShineButton.class);
        target.tvEvaluationok = finder.findRequiredViewAsType(source, R.id.tv_evaluationok, "field 'tvEvaluationok'", TextView.class);
        target.llShare = finder.findRequiredViewAsType(source, R.id.ll_share, "field 'llShare'", LinearLayout.class);
        target.tvShare = finder.findRequiredViewAsType(source, R.id.tv_share, "field 'tvShare'", TextView.class);
        target.ivShare = finder.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
        target.tv_discuss_count = finder.findRequiredViewAsType(source, R.id.tv_discuss_count, "field 'tv_discuss_count'", TextView.class);
    }

    @Override
    public void unbind() {
        // Reading the field into a local lets the null check and every clearing step act on one
        // reference.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Each field set in the constructor is cleared here, so the holder no longer references
        // the row's views after unbind.
        target.cirheadpho = null;
        target.tvNickname = null;
        target.tvSeecount = null;
        target.ivMore = null;
        target.ivDelete = null;
        target.llFollow = null;
        target.ivIconfollow = null;
        target.tvFollow = null;
        target.tvTitle = null;
        target.videoimage = null;
        target.llReason = null;
        target.tvReson = null;
        target.llUseroperation = null;
        target.dcbSayhellow = null;
        target.layoutEvaluationok = null;
        target.sbEvaluationok = null;
        target.tvEvaluationok = null;
        target.llShare = null;
        target.tvShare = null;
        target.ivShare = null;
        target.tv_discuss_count = null;

        // Clearing target last makes any later unbind hit the guard above and throw
        // IllegalStateException.
        this.target = null;
    }
}
