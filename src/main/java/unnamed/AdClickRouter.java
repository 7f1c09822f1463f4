/*
 * Routes a tap on a live-list ad to a user's profile screen or, through DeepLinkRouter, to the
 * ad's jump URL. open picks the from-user or the to-user by which. It falls back to the link when
 * the ad has no data, no such user, or an empty user id.
 */
package unnamed;

import android.content.Context;

import com.mm.michat.ad_notice.bean.AdListBean;
import com.mm.michat.home.params.OtherUserInfoReqParam;

/**
 * Opens what a tap on an ad of the live list leads to: 1 the profile of the user the ad is from,
 * 2 the profile of the user it is to, or the ad's link when it names no such user.
 */
public class AdClickRouter {

    public static final int FROM_USER = 1;
    public static final int TO_USER = 2;

    public static void open(Context context, AdListBean.DataBeanX ad, int which) {
        AdListBean.UserInfoBean user = null;
        if (ad.getData() != null) {
            // Any value of which other than FROM_USER selects the to-user, not only TO_USER.
            user = which == FROM_USER ? ad.getData().getFrom_user_info() : ad.getData().getTo_user_info();
        }
        if (user != null && !StringUtil.isEmpty(user.getUserid())) {
            OtherUserInfoReqParam param = new OtherUserInfoReqParam();
            param.userid = user.getUserid();
            param.midleheadpho = user.getHeadpho();
            ActivityLauncher.openOtherUserInfo("", context, param);
        } else {
            DeepLinkRouter.route(ad.getJump_url(), context);
        }
    }
}
