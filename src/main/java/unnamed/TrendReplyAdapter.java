/*
 * Binds each reply in a trend's discussion list through convert. It registers child clicks for the
 * reply button and the avatar, and hides the reply button when the reply is addressed to the
 * logged-in user. It also styles the age badge by sex, loads a circular avatar, and sets the name,
 * the formatted content and the formatted time.
 */
package unnamed;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.zego.model.TrendDetailEntity;

import java.util.List;

public class TrendReplyAdapter extends BaseQuickAdapter<TrendDetailEntity.DataBean, BaseQuickHolder> {


    public TrendReplyAdapter(int layoutResId, @Nullable List<TrendDetailEntity.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseQuickHolder helper, final TrendDetailEntity.DataBean item) {
        // These ids are handed to the helper so that taps on the reply button and the avatar are
        // reported as child clicks identified by view id.
        helper.addOnClickListener(R.id.rb_reply).addOnClickListener(R.id.iv_head);

        RoundButton replyBtn = helper.getView(R.id.rb_reply);

        // Compares the session user id with the reply target; a null reply target simply leaves
        // the button visible.
        if (UserSession.getUserid().equals(item.getReplyto_userid())) {
            replyBtn.setVisibility(View.GONE);
        } else {
            replyBtn.setVisibility(View.VISIBLE);
        }


        LinearLayout llAge = helper.getView(R.id.ll_age);
        ImageView ivSex = helper.getView(R.id.iv_sex);
        TextView tvAge = helper.getView(R.id.tv_age);
        // Only the string "2" selects the female styling; any other value, including null, gets
        // the male styling.
        if ("2".equals(item.getUser_sex())) {
            llAge.setBackgroundResource(R.drawable.bg_age_woman);
            ivSex.setImageResource(R.drawable.home_icon_woman);
        } else {
            llAge.setBackgroundResource(R.drawable.bg_age_man);
            ivSex.setImageResource(R.drawable.home_icon_man);
        }
        tvAge.setText(item.getUser_age());
        UserImageLoader.loadCircle(item.getUser_head(), helper.getView(R.id.iv_head));

        helper.setText(cn.smssdk.gui.R.id.tv_name, item.getUser_name());

        TextView contentView = helper.getView(R.id.tv_content);
        TextFormatter.setFormattedText(contentView, item.getContent());

        String time = item.getDiscuss_time();
        // An empty or null time clears the field, so a reused row does not keep an earlier time.
        if (!TextUtils.isEmpty(time)) {
            helper.setText(R.id.tv_time, TimeFormatter.formatTime(time));

        } else {
            helper.setText(R.id.tv_time, "");
        }

    }


}
