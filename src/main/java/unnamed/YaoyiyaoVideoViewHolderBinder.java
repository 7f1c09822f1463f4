/*
 * Attaches a UserTrendsVideoViewHolderForYaoyiyao's view fields to the views found in source, and
 * later detaches them, per Butterknife's Unbinder. Construction performs all lookups in order and
 * stores the holder. unbind clears the same fields and the stored target, so it must follow
 * construction and can succeed only once.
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
import com.mm.michat.home.adapter.UserTrendsVideoViewHolderForYaoyiyao;
import com.mm.michat.home.ui.widget.DrawableCenterButton;

public class YaoyiyaoVideoViewHolderBinder<T extends UserTrendsVideoViewHolderForYaoyiyao> implements Unbinder {
    /**
     * Holds the bound holder until unbind sets it to null, which is how a repeated unbind is
     * detected.
     */
    protected T target;

    /**
     * findRequiredViewAsType throws if an id is missing from source or its view is not assignable
     * to the class given. The layout bound here must supply every id below with a compatible view;
     * the quoted string names the field in that message.
     */
    public YaoyiyaoVideoViewHolderBinder(T target, Finder finder, Object source) {
        this.target = target;

        target.cirheadpho = finder.findRequiredViewAsType(source, R.id.cirheadpho, "field 'cirheadpho'", CircleImageView.class);
        // tvNickname and tvTitle use ids from cn.smssdk.gui.R, not com.mm.michat.R.
        target.tvNickname = finder.findRequiredViewAsType(source, cn.smssdk.gui.R.id.tv_nickname, "field 'tvNickname'", TextView.class);
        target.tvSeecount = finder.findRequiredViewAsType(source, R.id.tv_seecount, "field 'tvSeecount'", TextView.class);
        target.ivMore = finder.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
        target.ivDelete = finder.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
        target.llFollow = finder.findRequiredViewAsType(source, R.id.ll_follow, "field 'llFollow'", LinearLayout.class);
        target.tvFollow = finder.findRequiredViewAsType(source, R.id.tv_follow, "field 'tvFollow'", TextView.class);
        target.tvTitle = finder.findRequiredViewAsType(source, cn.smssdk.gui.R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.videoimage = finder.findRequiredViewAsType(source, R.id.videoimage, "field 'videoimage'", VideoImage.class);
        target.llReason = finder.findRequiredViewAsType(source, R.id.ll_reason, "field 'llReason'", LinearLayout.class);
        target.tvReson = finder.findRequiredViewAsType(source, R.id.tv_reson, "field 'tvReson'", TextView.class);
        target.llUseroperation = finder.findRequiredViewAsType(source, R.id.ll_useroperation, "field 'llUseroperation'", LinearLayout.class);
        // The view at dcb_sayhellow must be a DrawableCenterButton or a subclass for this lookup
        // to succeed.
        target.dcbSayhellow = finder.findRequiredViewAsType(source, R.id.dcb_sayhellow, "field 'dcbSayhellow'", DrawableCenterButton.class);
        target.layoutEvaluationok = finder.findRequiredViewAsType(source, R.id.layout_evaluationok, "field 'layoutEvaluationok'", RelativeLayout.class);
        target.sbEvaluationok = finder.findRequiredViewAsType(source, R.id.sb_evaluationok, "field 'sbEvaluationok'", ShineButton.class);
        target.tvEvaluationok = finder.findRequiredViewAsType(source, R.id.tv_evaluationok, "field 'tvEvaluationok'", TextView.class);
        target.llShare = finder.findRequiredViewAsType(source, R.id.ll_share, "field 'llShare'", LinearLayout.class);
        target.tvShare = finder.findRequiredViewAsType(source, R.id.tv_share, "field 'tvShare'", TextView.class);
        target.ivShare = finder.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
    }

    @Override
    public void unbind() {
        // The local copy lets the guard and the clearing steps use one reference.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing each field set by the constructor means the holder keeps no references to this
        // row's views.
        target.cirheadpho = null;
        target.tvNickname = null;
        target.tvSeecount = null;
        target.ivMore = null;
        target.ivDelete = null;
        target.llFollow = null;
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

        // Nulling target last makes a second unbind throw IllegalStateException from the guard.
        this.target = null;
    }
}
