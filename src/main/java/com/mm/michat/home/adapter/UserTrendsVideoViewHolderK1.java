/*
 * Binds one TrendsModel to a card for a video trend: author avatar, nickname, gender and age
 * badge, view count or date, title, comment count, like count and a cover image that opens a video
 * preview. setData shows one of two sets of controls, depending on whether the trend belongs to
 * the signed-in user. Own trends get delete, a review status line and a share-only menu. Other
 * users' trends get follow, say-hi, like and a menu with follow, share and report. Follow,
 * unfollow, like and delete requests go through FollowManager or AccessModel, and on success they
 * post EventBus events that carry the trend or user id and an adapter position.
 */
package com.mm.michat.home.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.actionsheet.ActionSheetDialog;
import com.mm.framework.shinebutton.ShineButton;
import com.mm.framework.widget.CircleImageView;
import com.mm.michat.R;
import com.mm.michat.common.dialog.SayHellowDialog;
import com.mm.michat.common.share.ShareBottomDialog;
import com.mm.michat.common.widget.VideoImage;
import com.mm.michat.home.ui.fragment.AccusationDialog;
import com.mm.michat.personal.model.TrendsModel;

import unnamed.ConfirmDialog;
import unnamed.BaseViewHolder;
import unnamed.FollowManager;
import unnamed.ResultCallback;
import unnamed.TrendsEvent;
import unnamed.UserInfoCache;
import unnamed.ActivityLauncher;
import unnamed.UserSession;
import unnamed.PhotoPreviewLauncher;
import unnamed.FollowEvent;
import unnamed.AccessModel;
import unnamed.ActionThrottle;
import unnamed.DisplayUtil;
import unnamed.StringUtil;
import unnamed.TimeFormatter;
import unnamed.ToastUtil;
import org.greenrobot.eventbus.EventBus;
import android.support.v4.app.FragmentManager;

/**
 * Trends video card view holder with navigation to trend detail
 */
public class UserTrendsVideoViewHolderK1 extends BaseViewHolder<TrendsModel> {
    public static String DEFAULT_TYPE = "1";

    /**
     * The constructor also looks up each of these fields with findView, so they hold views as soon
     * as the holder is built.
     */
    @BindView(R.id.cirheadpho) public CircleImageView cirheadpho;
    @BindView(R.id.tv_nickname) public TextView tvNickname;
    @BindView(R.id.tv_seecount) public TextView tvSeecount;
    @BindView(R.id.iv_delete) public ImageView ivDelete;
    @BindView(R.id.ll_follow) public LinearLayout llFollow;
    @BindView(R.id.iv_icon_follow) public ImageView ivIconfollow;
    @BindView(R.id.tv_follow) public TextView tvFollow;
    @BindView(R.id.tv_title) public TextView tvTitle;
    @BindView(R.id.ll_reason) public LinearLayout llReason;
    @BindView(R.id.tv_reson) public TextView tvReson;
    @BindView(R.id.videoimage) public com.mm.michat.common.widget.VideoImage videoimage;
    @BindView(R.id.rl_useroperation) public RelativeLayout rlUseroperation;
    @BindView(R.id.sb_evaluationok) public ShineButton sbEvaluationok;
    @BindView(R.id.layout_evaluationok) public RelativeLayout layoutEvaluationok;
    @BindView(R.id.tv_evaluationok) public TextView tvEvaluationok;
    @BindView(R.id.iv_new_more) public ImageView iv_new_more;
    @BindView(R.id.tv_share) public TextView tvShare;
    @BindView(R.id.iv_share) public ImageView ivShare;
    @BindView(R.id.tv_say_hi) public TextView tv_say_hi;
    @BindView(R.id.tv_discuss_count) public TextView tv_discuss_count;
    @BindView(R.id.ll_age) public LinearLayout ll_age;
    @BindView(R.id.iv_sex) public ImageView iv_sex;
    @BindView(R.id.tv_age) public TextView tv_age;

    /**
     * Set from trend.isfollow in setData, only for other users' trends. It picks the follow
     * control's listener and the first menu label. The follow callbacks never change it, so it
     * reflects the bound model until the next bind.
     */
    boolean isFollowing = false;
    /**
     * True when the trend's author is the session user. It decides which set of controls setData
     * shows.
     */
    boolean isSelf;
    /**
     * "recomm" shows only the view count; any other value puts the formatted post date in front of
     * it.
     */
    String type;

    private AccessModel trendsService = new AccessModel();
    private FollowManager followManager = new FollowManager();

    public FragmentManager fragmentManager;
    private boolean isDetail;

    /**
     * Must be non-null, because setData calls type.equals. A detail view (isDetail) hides the
     * follow and say-hi controls even for other users' trends.
     */
    public UserTrendsVideoViewHolderK1(ViewGroup parent, FragmentManager fragmentManager, String type, boolean isDetail) {
        super(parent, R.layout.item_trendslist_video_k2);
        this.fragmentManager = fragmentManager;
        this.type = type;
        this.isDetail = isDetail;

        // Runs after super has inflated item_trendslist_video_k2, so findView can resolve ids
        // inside that layout.
        cirheadpho = (CircleImageView) findView(R.id.cirheadpho);
        tvNickname = (TextView) findView(R.id.tv_nickname);
        tvSeecount = (TextView) findView(R.id.tv_seecount);
        ivDelete = (ImageView) findView(R.id.iv_delete);
        llFollow = (LinearLayout) findView(R.id.ll_follow);
        ivIconfollow = (ImageView) findView(R.id.iv_icon_follow);
        tvFollow = (TextView) findView(R.id.tv_follow);
        tvTitle = (TextView) findView(R.id.tv_title);
        llReason = (LinearLayout) findView(R.id.ll_reason);
        tvReson = (TextView) findView(R.id.tv_reson);
        videoimage = (VideoImage) findView(R.id.videoimage);
        rlUseroperation = (RelativeLayout) findView(R.id.rl_useroperation);
        sbEvaluationok = (ShineButton) findView(R.id.sb_evaluationok);
        layoutEvaluationok = (RelativeLayout) findView(R.id.layout_evaluationok);
        sbEvaluationok = (ShineButton) findView(R.id.sb_evaluationok);
        tvEvaluationok = (TextView) findView(R.id.tv_evaluationok);
        iv_new_more = (ImageView) findView(R.id.iv_new_more);
        tvShare = (TextView) findView(R.id.tv_share);
        ivShare = (ImageView) findView(R.id.iv_share);
        tv_say_hi = (TextView) findView(R.id.tv_say_hi);
        tv_discuss_count = (TextView) findView(R.id.tv_discuss_count);
        ll_age = (LinearLayout) findView(R.id.ll_age);
        iv_sex = (ImageView) findView(R.id.iv_sex);
        tv_age = (TextView) findView(R.id.tv_age);
    }

    @Override
    public void setData(final TrendsModel trend) {
        // trend.userid must be non-null here, or equals throws.
        isSelf = trend.userid.equals(UserSession.getUserid());

        tvEvaluationok.setText(trend.evaluationok);
        if (!StringUtil.isEmpty(trend.nickname)) tvNickname.setText(trend.nickname);
        // An empty title is cleared so that a recycled card does not keep the title of an earlier
        // trend.
        if (!StringUtil.isEmpty(trend.title)) tvTitle.setText(trend.title);
        else tvTitle.setText("");
        // A null or empty comment count becomes "0" and is written back into the model, so later
        // binds of the same trend see "0" as well.
        if (StringUtil.isEmpty(trend.comments)) {
            trend.comments = "0";
        }
        tv_discuss_count.setText(trend.comments);

        // The avatar is loaded only when smallheadpho is non-null. The request skips the memory
        // cache, keeps the source on disk and falls back to head_default on error.
        if (trend.smallheadpho != null)
            Glide.with(cirheadpho.getContext()).load(trend.smallheadpho)
                    .priority(Priority.HIGH)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .dontAnimate().error(R.drawable.head_default).into(cirheadpho);

        // Only "2" selects the woman badge; any other value, including null, gets the man badge.
        if ("2".equals(trend.gender)) {
            ll_age.setBackgroundResource(R.drawable.bg_square_age_woman_k2);
            iv_sex.setImageResource(R.drawable.home_icon_woman);
        } else {
            ll_age.setBackgroundResource(R.drawable.bg_square_age_man_k2);
            iv_sex.setImageResource(R.drawable.home_icon_man);
        }
        tv_age.setText(trend.age);

        // For "recomm" the line is hidden when unlocktick is "0"; otherwise "5" shows as " 浏览5次".
        // unlocktick must be non-null on both paths.
        if (type.equals("recomm")) {
            if (!trend.unlocktick.equals("0")) {
                tvSeecount.setVisibility(View.VISIBLE);
                tvSeecount.setText(" 浏览" + trend.unlocktick + "次");
            } else {
                tvSeecount.setVisibility(View.GONE);
            }
        } else {
            // dateline is in seconds and is scaled to milliseconds, so 1700 becomes 1700000. A
            // non-numeric dateline makes parseLong throw.
            String date = TimeFormatter.format(Long.parseLong(trend.dateline) * 1000L);
            tvSeecount.setVisibility(View.VISIBLE);
            if (!trend.unlocktick.equals("0")) {
                tvSeecount.setText(date + " 浏览" + trend.unlocktick + "次");
            } else {
                tvSeecount.setText(date);
            }
        }

        // Comment icon - navigate to detail
        tv_discuss_count.setOnClickListener(v -> ActivityLauncher.openTrendDetail(getContext(), trend.trendid, getAdapterPosition()));

        // Seeds UserInfoCache from the trend only when it has no entry for this user, so an
        // existing entry is kept, then opens the user page.
        cirheadpho.setOnClickListener(v -> {
            if (UserInfoCache.getUserInfo(trend.userid) == null) {
                UserInfoCache.put(trend.userid, trend.convertToOtherUserInfo(), 0);
            }
            ActivityLauncher.openUserInfo(getContext(), trend.userid);
        });

        // Captured at bind time. Follow and unfollow listeners use this value, while the like and
        // comment listeners read getAdapterPosition at click time.
        final int adapterPosition = getAdapterPosition();

        if (isSelf) {
            ivDelete.setVisibility(View.VISIBLE);
            llReason.setVisibility(View.VISIBLE);
            tv_say_hi.setVisibility(View.GONE);
            llFollow.setVisibility(View.GONE);
            // Views are recycled, so listeners left over from another user's trend are removed
            // here.
            layoutEvaluationok.setOnClickListener(null);
            tv_say_hi.setOnClickListener(null);

            // Status "0" (blue text) and "2" (red reason text) hide the operation bar; "1" shows
            // it and hides the reason. Any other status leaves the reason row visible and the bar
            // as it was.
            if ("0".equals(trend.status)) {
                llReason.setVisibility(View.VISIBLE);
                tvReson.setVisibility(View.VISIBLE);
                rlUseroperation.setVisibility(View.GONE);
                tvReson.setTextColor(Color.parseColor("#004bff"));
                tvReson.setText("动态正在审核中...");
            } else if ("1".equals(trend.status)) {
                llReason.setVisibility(View.GONE);
                tvReson.setVisibility(View.GONE);
                rlUseroperation.setVisibility(View.VISIBLE);
            } else if ("2".equals(trend.status)) {
                llReason.setVisibility(View.VISIBLE);
                tvReson.setVisibility(View.VISIBLE);
                rlUseroperation.setVisibility(View.GONE);
                tvReson.setTextColor(Color.parseColor("#df5d4f"));
                tvReson.setText(trend.reason);
            }
            ivDelete.setOnClickListener(v -> deleteTrend(trend));
            // Own trends get a menu with a single share item; the switch treats which as the
            // 1-based order of added items.
            iv_new_more.setOnClickListener(view -> {
                ActionSheetDialog.OnSheetItemClickListener sheetListener = which -> {
                    switch (which) {
                        case 1:
                            ShareBottomDialog dialog = new ShareBottomDialog(getContext(), trend.share, trend.userid, trend.trendid, fragmentManager);
                            dialog.showDialog(fragmentManager);
                            break;
                    }
                };
                new ActionSheetDialog(getContext()).builder().
                        setCancelable(
                                false).setCanceledOnTouchOutside(true).addSheetItem("分享", ActionSheetDialog.SheetItemColor.Blue,
                        sheetListener).show();
            });
        } else {
            // The branch for other users' trends restores the controls that the own-trend branch
            // hides.
            ivDelete.setVisibility(View.GONE);
            llReason.setVisibility(View.GONE);
            rlUseroperation.setVisibility(View.VISIBLE);
            tv_say_hi.setVisibility(View.VISIBLE);
            llFollow.setVisibility(View.VISIBLE);
            tv_say_hi.setOnClickListener(v -> {
                SayHellowDialog dialog = new SayHellowDialog(trend.userid, trend.nickname, trend.smallheadpho);
                dialog.showDialog(fragmentManager);
            });

            // isfollow must be non-null. Only "Y" counts as following.
            if (trend.isfollow.equals("Y")) {
                isFollowing = true;
                updateFollowButton(true);
            } else {
                isFollowing = false;
                updateFollowButton(false);
            }

            // An already-liked trend shows the button checked and disabled.
            if (!StringUtil.isEmpty(trend.is_up) && trend.is_up.equals("1")) {
                sbEvaluationok.setChecked(true);
                sbEvaluationok.setEnabled(false);
            } else {
                sbEvaluationok.setChecked(false);
                sbEvaluationok.setEnabled(true);
            }
            // The ShineButton itself takes no taps; a tap on the surrounding layout runs
            // likeTrend, and the button only shows the state.
            sbEvaluationok.setClickable(false);
            layoutEvaluationok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // evaluationok is parsed at click time, so after a successful like it reads
                    // the updated count; a non-numeric value makes valueOf throw.
                    likeTrend(trend, "Y", Integer.valueOf(trend.evaluationok), getAdapterPosition());
                }
            });
            // The listener is chosen once from isFollowing and is replaced only on the next bind.
            if (isFollowing) {
                llFollow.setOnClickListener(v -> cancelFollow(trend, adapterPosition));
            } else {
                llFollow.setOnClickListener(v -> follow(trend, adapterPosition));
            }
            // The cases follow the order of added items: 1 toggles follow, 2 shares, 3 reports.
            iv_new_more.setOnClickListener(view -> {
                ActionSheetDialog.OnSheetItemClickListener sheetListener = which -> {
                    switch (which) {
                        case 1:
                            if (isFollowing) {
                                cancelFollow(trend, adapterPosition);
                            } else {
                                follow(trend, adapterPosition);
                            }
                            break;
                        case 2:
                            ShareBottomDialog dialog = new ShareBottomDialog(getContext(), trend.share, trend.userid, trend.trendid, fragmentManager);
                            dialog.showDialog(fragmentManager);
                            break;
                        case 3:
                            showAccusation(trend.userid, trend.trendid);
                            break;
                    }
                };
                // The first label depends on isFollowing at the moment the menu opens.
                new ActionSheetDialog(getContext()).builder().
                        setCancelable(
                                false).setCanceledOnTouchOutside(true).addSheetItem(isFollowing ? "取消关注" : "关注",
                        ActionSheetDialog.SheetItemColor.Blue, sheetListener).addSheetItem("分享",
                        ActionSheetDialog.SheetItemColor.Blue, sheetListener).addSheetItem("举报",
                        ActionSheetDialog.SheetItemColor.Blue, sheetListener).show();
            });
        }
        // The cover and the preview use the first picture, so pictures must hold at least one
        // entry or get(0) throws. The preview URLs are read at click time.
        videoimage.setVisibility(View.VISIBLE);
        videoimage.setContentImage(trend.pictures.get(0).converurl);
        videoimage.setPlayimageListener(v ->
                PhotoPreviewLauncher.openVideoPreview(getContext(), trend.pictures.get(0).url, trend.pictures.get(0).converurl));

        // Runs after both branches. A detail view always hides follow and say-hi; otherwise other
        // users' trends show them.
        if (isDetail) {
            llFollow.setVisibility(View.GONE);
            tv_say_hi.setVisibility(View.GONE);
        } else if (!isSelf) {
            llFollow.setVisibility(View.VISIBLE);
            tv_say_hi.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Asks for confirmation in a dialog that cannot be cancelled. On success it posts
     * TrendsEvent.Delete with the position read when the response arrives. On failure it casts the
     * context to Activity, so the holder's context must be an Activity.
     */
    private void deleteTrend(final TrendsModel trend) {
        ConfirmDialog confirmDialog = new ConfirmDialog(getContext()).builder();
        confirmDialog.setMessage("是否确认删除该条动态?");
        confirmDialog.setPositiveButton("确认", v -> {
            trendsService.deleteTrend(trend.trendid, new ResultCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    EventBus.getDefault().post(new TrendsEvent.Delete(trend.trendid, getPosition()));
                }

                @Override
                public void onFail(int code, String error) {
                    ToastUtil.showToast((Activity) getContext(), "删除失败，请稍后再试下吧~");
                }
            });
        });
        confirmDialog.setNegativeButton("取消", v -> {
        });
        confirmDialog.setCancelable(false);
        confirmDialog.show();
    }

    /**
     * Unlike follow, it does not consult ActionThrottle. On success it posts FollowEvent.Follow
     * with false and the position captured at bind time.
     */
    private void cancelFollow(final TrendsModel trend, final int adapterPosition) {
        followManager.unfollow(trend.userid, new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                ToastUtil.showToast("取消关注");
                EventBus.getDefault().post(new FollowEvent.Follow(trend.userid, adapterPosition, false));
            }

            @Override
            public void onFail(int code, String error) {
                ToastUtil.showToast("取消关注失败");
            }
        });
    }

    private void follow(final TrendsModel trend, final int adapterPosition) {
        // When ActionThrottle reports "follow" as blocked, no request is sent.
        if (ActionThrottle.isBlocked(getContext(), "follow"))
            return;
        followManager.follow(trend.userid, new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                ToastUtil.showToast("关注成功");
                EventBus.getDefault().post(new FollowEvent.Follow(trend.userid, adapterPosition, true));
            }

            @Override
            public void onFail(int code, String error) {
                // Shows the server's error text as it arrives.
                ToastUtil.showToast(error);
            }
        });
    }

    /**
     * Only restyles the follow control (icon, background, text, colour and icon margin); it does
     * not touch isFollowing or any listener.
     */
    private void updateFollowButton(boolean following) {
        if (following) {
            ivIconfollow.setImageResource(R.drawable.icon_right);
            llFollow.setBackgroundResource(R.drawable.bg_square_follow_true);
            tvFollow.setText("已关注");
            tvFollow.setTextColor(getContext().getResources().getColor(R.color.square_text_true));
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivIconfollow.getLayoutParams();
            // The 2 dp margin is converted to pixels for the current screen density; the
            // not-followed style uses 5 dp.
            layoutParams.rightMargin = DisplayUtil.dpToPx(getContext(), 2.0F);
            ivIconfollow.setLayoutParams(layoutParams);
        } else {
            ivIconfollow.setImageResource(R.drawable.icon_plus);
            llFollow.setBackgroundResource(R.drawable.bg_video_follow);
            tvFollow.setText("关注");
            tvFollow.setTextColor(getContext().getResources().getColor(R.color.white));
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivIconfollow.getLayoutParams();
            layoutParams.rightMargin = DisplayUtil.dpToPx(getContext(), 5.0F);
            ivIconfollow.setLayoutParams(layoutParams);
        }
    }

    /**
     * Opens the report dialog for this author and trend through the holder's fragmentManager.
     */
    private void showAccusation(String userid, String trendid) {
        AccusationDialog dialog = new AccusationDialog(userid, "2", trendid);
        dialog.showDialog(fragmentManager);
    }

    private void likeTrend(final TrendsModel trend, final String flag, final int count, final int adapterPosition) {
        // A liked trend shows checked and disabled: it is not liked a second time.
        if ("1".equals(trend.is_up)) {
            return;
        }
        trendsService.likeTrend(trend.trendid, flag, new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The shown count is the count at tap time plus one, so 12 becomes 13. The trend
                // keeps the new count and the like, so a later bind shows them.
                int countIng = count + 1;
                // Only "Y" updates the view and the trend. Any other flag still sends the request
                // but changes nothing on success.
                if (flag.equals("Y")) {
                    ToastUtil.showToast("点赞成功");
                    trend.is_up = "1";
                    trend.evaluationok = String.valueOf(countIng);
                    tvEvaluationok.setText(String.valueOf(countIng));
                    sbEvaluationok.setChecked(true, true);
                    // Other lists receive the like as FollowEvent.Like with the trend id, the
                    // position, true and the new count as a string.
                    EventBus.getDefault().post(new FollowEvent.Like(trend.trendid, adapterPosition, true, String.valueOf(countIng)));
                }
            }

            @Override
            public void onFail(int code, String error) {
                // On failure the model and the view keep their earlier state, so the user can tap
                // again.
                ToastUtil.showToast(error);
            }
        });
    }
}
