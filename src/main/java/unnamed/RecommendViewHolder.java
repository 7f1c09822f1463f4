/*
 * Binds one recommended-user card. The constructor inflates item_home_recommend_k2 and caches its
 * views. bindRecommend sets the sex icon and age background, the name and age, and loads the
 * avatar with corner radius 5. It then wires a profile-opening click on the avatar and a say-hello
 * button that logs an event and shows a greeting dialog. The chosen photo URL is kept in the
 * midPhotoUrl field, which both click handlers read.
 */
package unnamed;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.dialog.SayHellowDialog;
import com.mm.michat.home.params.OtherUserInfoReqParam;

public class RecommendViewHolder extends BaseViewHolder {
    private ImageView headPic;
    private TextView tv_name;
    private LinearLayout ll_age;
    private TextView tv_age;
    private ImageView iv_sex;
    private RoundButton sayHiButton;

    public RecommendViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_home_recommend_k2);
        headPic = (ImageView) findView(R.id.iv_head_pic);
        tv_name = (TextView) findView(cn.smssdk.gui.R.id.tv_name);
        ll_age = (LinearLayout) findView(R.id.ll_age);
        tv_age = (TextView) findView(R.id.tv_age);
        iv_sex = (ImageView) findView(R.id.iv_sex);
        sayHiButton = (RoundButton) findView(R.id.rb_say_hi);
    }


    @Override
    public void setData(Object data) {
        // Throws ClassCastException for any item that is not an OnlineUserInfo.
        bindRecommend((OnlineUserInfo) data);
    }

    String midPhotoUrl = "";

    public void bindRecommend(final OnlineUserInfo info) {
        if (info.isLady()) {
            iv_sex.setImageResource(R.drawable.home_icon_woman);
            ll_age.setBackgroundResource(R.drawable.bg_square_age_woman_k2);
        } else {
            iv_sex.setImageResource(R.drawable.home_icon_man);
            ll_age.setBackgroundResource(R.drawable.bg_square_age_man_k2);
        }
        // Name and age are set exactly as given, with no empty checks, unlike the photo URL below.
        tv_name.setText(info.nickname);
        tv_age.setText(info.age);
        // Medium photo first, then the regular head photo; an empty result means the default
        // drawable is loaded instead.
        if (!StringUtil.isEmpty(info.midleheadpho)) {
            midPhotoUrl = info.midleheadpho ;
        } else if (!StringUtil.isEmpty(info.headpho)) {
            midPhotoUrl = info.headpho ;
        }else {
            midPhotoUrl = "";
        }
        if (!StringUtil.isEmpty(midPhotoUrl)) {
            UserImageLoader.loadImage(midPhotoUrl, headPic, 5);
        } else {
            UserImageLoader.loadImage(R.drawable.head_default, headPic,5);
        }


        headPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OtherUserInfoReqParam otherUserInfoReqParam = new OtherUserInfoReqParam();
                otherUserInfoReqParam.userid = info.userid;
                otherUserInfoReqParam.midleheadpho = midPhotoUrl;
                ActivityLauncher.openOtherUserInfo("", getContext(), otherUserInfoReqParam);
            }
        });

        sayHiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //打招呼的统计事件
                Analytics.getInstance().trackEvent("hello");
                // The cast requires the holder's context to be a FragmentActivity, because the
                // dialog is shown through its support fragment manager; any other context throws
                // ClassCastException.
                new SayHellowDialog(info.userid, info.nickname, midPhotoUrl).showDialog(((FragmentActivity) getContext()).getSupportFragmentManager());
            }
        });
    }

}
