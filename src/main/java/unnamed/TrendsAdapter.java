/*
 * Fills one list row from a TrendsModel: it registers the clickable children, sets follow and
 * greeting visibility from the item's owner and follow flag, and sets text, avatar and gender
 * badge. It then queues two tasks on the views: one starts the loading line, the other shows the
 * expand control only when the introduction text ends in an ellipsis.
 */
package unnamed;

import android.support.annotation.Nullable;
import android.text.Layout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.home.ui.widget.loading.LoadingLineView;
import com.mm.michat.personal.model.TrendsModel;

import java.util.List;

public class TrendsAdapter extends BaseQuickAdapter<TrendsModel, BaseQuickHolder> {


    public TrendsAdapter(int layoutResId, @Nullable List<TrendsModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseQuickHolder helper, TrendsModel item) {
        // These ids are registered on every bind, so each row, whether fresh or reused, reports
        // taps on the same children.
        helper.addOnClickListener(R.id.rl_play_root);
        helper.addOnClickListener(R.id.tv_say_hi);
        helper.addOnClickListener(R.id.iv_back);
        helper.addOnClickListener(R.id.iv_more);
        helper.addOnClickListener(R.id.tv_control);
        helper.addOnClickListener(R.id.ll_follow);
        helper.addOnClickListener(R.id.tv_like_count);
        helper.addOnClickListener(R.id.iv_head_pic);
        final  LinearLayout layoutfollow = helper.getView(R.id.ll_follow);
        final TextView saihi = helper.getView(R.id.tv_say_hi);
        // Every branch sets both views' visibility explicitly, so a reused row never keeps the
        // previous item's state. On the signed-in user's own post, both views are hidden.
        if (UserSession.getUserid().equals(item.userid)) {
            layoutfollow.setVisibility(View.GONE);
            saihi.setVisibility(View.GONE);
        } else {
            // Comparing from the literal means a null isfollow counts as not followed, so the
            // follow view is shown.
            if ("Y".equals(item.isfollow)) {
                layoutfollow.setVisibility(View.GONE);
            } else {
                layoutfollow.setVisibility(View.VISIBLE);
            }
            saihi.setVisibility(View.VISIBLE);
        }
        UserImageLoader.loadHeadImage(item.smallheadpho, helper.getView(R.id.iv_head_pic));

        helper.setText(R.id.tv_like_count, item.evaluationok);

        helper.setText(R.id.tv_introduce, item.title);

        helper.setText(cn.smssdk.gui.R.id.tv_name, item.nickname);
        LinearLayout layoutage = helper.getView(R.id.ll_age);
        ImageView ivSex = helper.getView(R.id.iv_sex);
        // Only gender "2" picks the woman badge; any other value, including null, falls through to
        // the man badge.
        if ("2".equals(item.gender)) {
            layoutage.setBackgroundResource(R.drawable.bg_square_age_woman_k2);
            ivSex.setImageResource(R.drawable.home_icon_woman);
        } else {
            layoutage.setBackgroundResource(R.drawable.bg_square_age_man_k2);
            ivSex.setImageResource(R.drawable.home_icon_man);
        }
        helper.setText(R.id.tv_age, item.age);
        final LoadingLineView loadingLineView = helper.getView(R.id.loading_line_view);
        loadingLineView.setVisibility(View.VISIBLE);
        loadingLineView.post(new Runnable() {
            @Override
            public void run() {
                loadingLineView.startLoading();
            }
        });
        final TextView control = helper.getView(R.id.tv_control);
        final TextView introduce = helper.getView(R.id.tv_introduce);
        // getLayout is not ready until the text view has been laid out, so the check runs later
        // from the view's queue. The last line's ellipsis count is positive only when the title
        // was cut, which shows the control; otherwise the control is made INVISIBLE, so it keeps
        // its space.
        introduce.post(new Runnable() {
            @Override
            public void run() {
                int linelength = introduce.getLineCount();
                Layout layout = introduce.getLayout();
                int n=layout.getEllipsisCount(linelength-1);
                if(n>0){//表示有收缩
                    control.setVisibility(View.VISIBLE );
                }else{
                    control.setVisibility(View.INVISIBLE );
                }
            }
        });
    }
}
