/*
 * Binds one photo or video trend into a list row and wires every tap on it. setData reads a
 * TrendsModel, compares its userid with the session user to decide whether the trend is the
 * viewer's own, and fills the header, age badge, status or action row, like counter and image
 * grid. Its last step lets detailMode hide the follow and greet controls. Taps route to private
 * helpers that call AccessModel or FollowManager and, on success, post TrendsEvent or FollowEvent
 * through the default EventBus with a row position. isSelf and followed are fields that every bind
 * overwrites and that later clicks read, so a recycled holder answers for the trend it was last
 * bound to.
 */
package com.mm.michat.home.adapter;

import android.app.Activity;
import android.content.Context;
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
import com.mm.michat.common.widget.ninegrid4.MultiImageView;
import com.mm.michat.home.ui.fragment.AccusationDialog;
import com.mm.michat.personal.model.TrendsModel;

import unnamed.AccessModel;
import unnamed.ActionThrottle;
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
import unnamed.DisplayUtil;
import unnamed.StringUtil;
import unnamed.TimeFormatter;
import unnamed.ToastUtil;
import org.greenrobot.eventbus.EventBus;
import android.support.v4.app.FragmentManager;

/**
 * Item holder for a photo or video trend: header, status or action row, follow and greet buttons,
 * and the image grid. One instance is rebound to many trends, so setData sets every view state it
 * touches.
 */
public class UserTrendsPhotoViewHolderK1 extends BaseViewHolder<TrendsModel> {
    public static String PHOTO = "0";

    @BindView(R.id.cirheadpho)
    public CircleImageView cirheadpho;
    @BindView(R.id.tv_nickname)
    public TextView tvNickname;


    @BindView(R.id.tv_seecount)
    public TextView tvSeecount;

    @BindView(R.id.iv_delete)
    public ImageView ivDelete;
    @BindView(R.id.ll_follow)
    public LinearLayout llFollow;
    @BindView(R.id.iv_icon_follow)
    public ImageView ivIconfollow;
    @BindView(R.id.tv_follow)
    public TextView tvFollow;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.nine)
    public MultiImageView nine ;
    @BindView(R.id.ll_reason)
    public LinearLayout llReason;
    @BindView(R.id.tv_reson)
    public TextView tvReson;
    @BindView(R.id.rl_useroperation)
    public RelativeLayout rlUseroperation;
    @BindView(R.id.tv_say_hi)
    public TextView tv_say_hi;
    @BindView(R.id.layout_evaluationok)
    public RelativeLayout layoutEvaluationok;
    @BindView(R.id.sb_evaluationok)
    public ShineButton sbEvaluationok;
    @BindView(R.id.tv_evaluationok)
    public TextView tvEvaluationok;
    @BindView(R.id.iv_new_more)
    public ImageView iv_new_more;
    @BindView(R.id.tv_share)
    public TextView tvShare;
    @BindView(R.id.iv_share)
    public ImageView ivShare;
    @BindView(R.id.ll_age)
    public LinearLayout ll_age;
    @BindView(R.id.iv_sex)
    public ImageView iv_sex;
    @BindView(R.id.tv_age)
    public TextView tv_age;
    @BindView(R.id.tv_discuss_count)
    public TextView tv_discuss_count;

    /**
     * True when the bound trend's userid equals the session user id. It is set first in setData
     * and read again by the grid's click listener.
     */
    boolean isSelf;
    /**
     * Mirrors trend.isfollow equal to "Y" for the bound trend. Only setData writes it, so a
     * successful follow or unfollow does not flip it until the row is bound again.
     */
    boolean followed = false;
    /**
     * One client per holder: it serves both deleteTrend and likeTrend requests.
     */
    private AccessModel trendApi = new AccessModel();
    /**
     * Serves follow and unfollow requests for the trend's author.
     */
    private FollowManager followApi = new FollowManager();

    /**
     * Every dialog this holder opens (share, greeting, report) is shown through this manager.
     */
    public FragmentManager fragmentManager;

    /**
     * When true, the final step of setData hides the follow and greet controls, even for other
     * users' trends.
     */
    private boolean detailMode;
    /**
     * Compared with "recomm" in setData to pick the seen-count format. equals is called on it, so
     * it must not be null.
     */
    String type;

    /**
     * Passes the row layout to the base holder, then resolves each view by id into its public
     * field. Every field below must be assigned before setData runs.
     */
    public UserTrendsPhotoViewHolderK1(ViewGroup parent, FragmentManager fragmentManager, String type, boolean detailMode) {
        super(parent, R.layout.item_trendslist_photo_k2);
        this.fragmentManager = fragmentManager;
        this.detailMode = detailMode;
        this.type=type;
        this.cirheadpho = (CircleImageView)findView(R.id.cirheadpho);
        this.tvNickname = (TextView)findView(R.id.tv_nickname);
        this.tvSeecount= (TextView)findView(R.id.tv_seecount);
        this.ivDelete= (ImageView)findView(R.id.iv_delete);
        this.llFollow= (LinearLayout)findView(R.id.ll_follow);
        this.ivIconfollow= (ImageView)findView(R.id.iv_icon_follow);
        this.tvFollow= (TextView)findView(R.id.tv_follow);
        this.tvTitle= (TextView)findView(R.id.tv_title);
        this.nine= (MultiImageView)findView(R.id.nine);
        this.llReason= (LinearLayout)findView(R.id.ll_reason);
        this.tvReson= (TextView)findView(R.id.tv_reson);
        this.rlUseroperation = (RelativeLayout)findView(R.id.rl_useroperation);
        this.tv_say_hi = (TextView)findView(R.id.tv_say_hi);
        this.layoutEvaluationok = (RelativeLayout)findView(R.id.layout_evaluationok);
        this.sbEvaluationok = (ShineButton)findView(R.id.sb_evaluationok);
        this.tvEvaluationok = (TextView)findView(R.id.tv_evaluationok);
        this.iv_new_more = (ImageView) findView(R.id.iv_new_more);
        this.tvShare = (TextView)findView(R.id.tv_share);
        this.ivShare= (ImageView)findView(R.id.iv_share);
        this.ll_age = (LinearLayout)findView(R.id.ll_age);
        this.iv_sex = (ImageView)findView(R.id.iv_sex);
        this.tv_age = (TextView)findView(R.id.tv_age);
        this.tv_discuss_count = (TextView)findView(R.id.tv_discuss_count);
    }

    @Override
    public void setData(final TrendsModel trend) {

        // trend.userid must be non-null. The comparison with UserSession.getUserid() drives every
        // owner-specific branch below.
        isSelf = trend.userid.equals(UserSession.getUserid());
        tvEvaluationok.setText(trend.evaluationok);
        // An empty nickname leaves whatever text the previous bind put in tvNickname.
        if(!StringUtil.isEmpty(trend.nickname)) {
            tvNickname.setText(trend.nickname);
        }
        // Writes "0" back into the model itself, so later reads of trend.comments also see "0"
        // instead of an empty value.
        if (StringUtil.isEmpty(trend.comments)){
            trend.comments = "0";
        }
        tv_discuss_count.setText(trend.comments);
        // Only gender "2" takes the woman badge. Every other value, including null, falls to the
        // man badge.
        if ("2".equals(trend.gender)) {
            ll_age.setBackgroundResource(R.drawable.bg_square_age_woman_k2);
            iv_sex.setImageResource(R.drawable.home_icon_woman);
        }else {
            ll_age.setBackgroundResource(R.drawable.bg_square_age_man_k2);
            iv_sex.setImageResource(R.drawable.home_icon_man);
        }
        tv_age.setText(trend.age);
        // The title is cleared explicitly so that a recycled row never shows the previous trend's
        // title.
        if (!StringUtil.isEmpty(trend.title)){
            tvTitle.setText(trend.title);
        } else {
            tvTitle.setText("");
        }
        // A null avatar URL skips loading, so the previous image stays. Each load bypasses the
        // memory cache, keeps the transformed result on disk and falls back to head_default on
        // error.
        if (null!=trend.smallheadpho) {
            Glide.with(cirheadpho.getContext()).load(trend.smallheadpho).priority(Priority.HIGH).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.RESULT).dontAnimate().error(R.drawable.head_default).into(cirheadpho);
        }

        // For "recomm" lists only the view count shows, and it hides entirely when unlocktick is
        // "0". Other lists always show the time, adding the count when it is not "0". unlocktick
        // must be non-null.
        if (type.equals("recomm")){
            if (!trend.unlocktick.equals("0")){
                tvSeecount.setVisibility(View.VISIBLE);
                tvSeecount.setText(" 浏览"+trend.unlocktick+"次");
            }else {
                tvSeecount.setVisibility(View.GONE);
            }
        }else {
            // dateline is in seconds and is scaled to milliseconds, so "90" becomes 90000 before
            // formatting. A non-numeric dateline throws NumberFormatException here.
            String dateString = TimeFormatter.format(Long.parseLong(trend.dateline) * 1000);
            tvSeecount.setVisibility(View.VISIBLE);
            if (!trend.unlocktick.equals("0")){
                tvSeecount.setText(dateString +" 浏览"+trend.unlocktick+"次");
            }else {
                tvSeecount.setText(dateString);
            }
        }

        // If the cache has no entry for this user, it is seeded from the trend's own fields before
        // the profile opens, so the profile screen has data to show at once.
        cirheadpho.setOnClickListener ( new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                if (UserInfoCache.getUserInfo(trend.userid) == null) {
                    UserInfoCache.put(trend.userid, trend.convertToOtherUserInfo(), 0);
                }
                ActivityLauncher.openUserInfo(getContext(), trend.userid);
            }
        });

        tv_discuss_count.setOnClickListener (new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // getAdapterPosition is read at click time, so the position passed is current even
                // if rows moved after binding.
                ActivityLauncher.openTrendDetail(getContext(), trend.trendid, getAdapterPosition());
            }
        });

        // Each branch sets visibility and listeners for every control it touches, so a holder that
        // last showed the other kind of trend carries nothing over.
        if (isSelf) {
            ivDelete.setVisibility(View.VISIBLE);
            llReason.setVisibility(View.VISIBLE);
            tv_say_hi.setVisibility( View.GONE);
            llFollow.setVisibility(View.GONE);
            // Both listeners are cleared first. The like listener is set again below, and the
            // greet listener stays null for the owner's own trend.
            layoutEvaluationok.setOnClickListener(null);
            tv_say_hi.setOnClickListener(null);

            // Status "0" shows a fixed blue message, "1" shows the action row and "2" shows the
            // server's reason in red. Any other value leaves rlUseroperation and tvReson as the
            // previous bind set them.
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

            ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    confirmDelete(trend);
                }
            });

            // A trend already liked shows checked and disabled. Anything else, including an empty
            // is_up, resets the button to unchecked and enabled.
            if (!StringUtil.isEmpty(trend.is_up) && trend.is_up.equals("1")) {
                sbEvaluationok.setChecked(true);
                sbEvaluationok.setEnabled(false);
            } else {
                sbEvaluationok.setChecked(false);
                sbEvaluationok.setEnabled(true);
            }
            // Turning off clicks on the ShineButton leaves its surrounding layout as the only tap
            // target, so every like goes through likeTrend.
            sbEvaluationok.setClickable(false);
            layoutEvaluationok.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // evaluationok is parsed at click time. A non-numeric count throws
                    // NumberFormatException before any request is sent.
                    likeTrend(trend, "Y", Integer.valueOf(trend.evaluationok), getAdapterPosition());
                }
            });

            // The owner's menu holds a single share entry, which the listener handles as case 1.
            iv_new_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ActionSheetDialog.OnSheetItemClickListener      listener = new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            switch (which) {
                                case 1:
                                    //分享
                                    new ShareBottomDialog(getContext(), trend.share, trend.userid, trend.trendid, fragmentManager).showDialog(fragmentManager);
                                    break;
                                default:
                                    break;
                            }
                        }
                    };
                    new ActionSheetDialog(getContext()).builder().setCancelable(false).setCanceledOnTouchOutside(true)
                            .addSheetItem("分享", ActionSheetDialog.SheetItemColor.Blue, listener)
                            .show();
                }
            });
        } else {
            // For another user's trend, the action row, greet and follow controls are all shown,
            // and the delete and reason views are hidden.
            ivDelete.setVisibility(View.GONE);
            llReason.setVisibility(View.GONE);
            rlUseroperation.setVisibility(View.VISIBLE);
            tv_say_hi.setVisibility(View.VISIBLE);
            llFollow.setVisibility(View.VISIBLE);
            tv_say_hi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new SayHellowDialog(trend.userid, trend.nickname, trend.smallheadpho).showDialog(fragmentManager);
                }
            });
            // trend.isfollow must be non-null. This sets both the field and the button's look for
            // this bind.
            if (trend.isfollow.equals("Y")) {
                followed = true;
                updateFollowButton(true);
            } else {
                followed = false;
                updateFollowButton(false);
            }
            if (!StringUtil.isEmpty(trend.is_up) && trend.is_up.equals("1")) {
                sbEvaluationok.setChecked(true);
                sbEvaluationok.setEnabled(false);
            } else {
                sbEvaluationok.setChecked(false);
                sbEvaluationok.setEnabled(true);
            }
            sbEvaluationok.setClickable(false);
            layoutEvaluationok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    likeTrend(trend, "Y", Integer.valueOf(trend.evaluationok), getAdapterPosition());
                }
            });

            // This position is captured at bind time and reused by the follow listeners and the
            // menu. The like and comment taps instead ask for the position when clicked.
            final int adapterPosition = getAdapterPosition();
            // The follow tap is fixed at bind time to either unfollow or follow. Because followed
            // only changes on rebind, the same tap repeats the same request until then.
            if (followed) {
                llFollow.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        cancelFollow(trend, adapterPosition);
                    }
                });
            } else {
                llFollow.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        follow(trend, adapterPosition);
                    }
                });
            }
            iv_new_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ActionSheetDialog.OnSheetItemClickListener      listener = new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            switch (which) {
                                case 1:
                                    // Reads the field at click time, which only setData changes.
                                    if (followed) {
                                        cancelFollow(trend, adapterPosition);
                                    } else {
                                        follow(trend, adapterPosition);
                                    }
                                    break;
                                case 2:
                                    //分享
                                    new ShareBottomDialog(getContext(), trend.share, trend.userid, trend.trendid, fragmentManager).showDialog(fragmentManager);
                                    break;
                                case 3:
                                    showAccusation(trend.userid, trend.trendid);
                                    break;


                                default:
                                    break;
                            }
                        }
                    };
                    // The first entry's label comes from followed at the moment the menu opens.
                    // Cases 1 to 3 match the entries in the order they are added.
                    new ActionSheetDialog(getContext()).builder().setCancelable(false).setCanceledOnTouchOutside(true)
                            .addSheetItem(followed ? "取消关注" : "关注", ActionSheetDialog.SheetItemColor.Blue, listener)
                            .addSheetItem("分享", ActionSheetDialog.SheetItemColor.Blue, listener)
                            .addSheetItem("举报", ActionSheetDialog.SheetItemColor.Blue, listener)
                            .show();
                }
            });
        }
        // The grid receives the owner flag and trend id before its list, then the click listener
        // that routes to the preview screens.
        nine.setisSelf(isSelf);
        nine.setTrendid(trend.trendid);

        nine.setList(trend.pictures);
        nine.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (isSelf){
                    // An item whose isvideo is "1" opens the video preview with its url and
                    // converurl. Any other item opens the photo preview over the whole list at the
                    // tapped index. isvideo must be non-null.
                    if (trend.pictures.get(position).isvideo.equals("1")) {
                        PhotoPreviewLauncher.openVideoPreview(getContext(), trend.pictures.get(position).url,trend.pictures.get(position).converurl);
                    } else {
                        PhotoPreviewLauncher.openPhotoPreview(getContext(), trend.pictures, position,isSelf);
                    }
                }else {
                    if (trend.pictures.get(position).isvideo.equals("1")) {
                        PhotoPreviewLauncher.openVideoPreview(getContext(), trend.pictures.get(position).url,trend.pictures.get(position).converurl);
                    } else {
                        PhotoPreviewLauncher.openPhotoPreview(getContext(), trend.pictures, position,isSelf);
                    }
                }

            }
        });

        // This runs after the owner branches, so detailMode overrides the follow and greet
        // visibility set above.
        if (detailMode) {
            llFollow.setVisibility(View.GONE);
            tv_say_hi.setVisibility(View.GONE);
        } else {
            if (!isSelf) {
                llFollow.setVisibility(View.VISIBLE);
                tv_say_hi.setVisibility(View.VISIBLE);
            }
        }



    }

    /**
     * Asks for confirmation before calling deleteTrend. The negative button does nothing beyond
     * the dialog's own handling, and the dialog is marked not cancelable.
     */
    private void confirmDelete(final TrendsModel trend) {
        ConfirmDialog confirmDialog = new ConfirmDialog(getContext()).builder();
        confirmDialog.setMessage("是否确认删除该条动态?");
        confirmDialog.setPositiveButton("确认", new View.OnClickListener() {
            public void onClick(View v) {
                trendApi.deleteTrend(trend.trendid, new ResultCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        // The deletion is announced by position through EventBus.getDefault().post.
                        EventBus.getDefault().post(new TrendsEvent.Delete(trend.trendid, getPosition()));
                    }

                    @Override
                    public void onFail(int err, String errMsg) {
                        // The cast requires the holder's context to be an Activity. Any other
                        // context throws ClassCastException when a delete fails.
                        ToastUtil.showToast((Activity) getContext(), "删除失败，请稍后再试下吧~");
                    }
                });
            }
        });
        confirmDialog.setNegativeButton("取消", new View.OnClickListener() {
            public void onClick(View v) {
            }
        });
        confirmDialog.setCancelable(false);
        confirmDialog.show();
    }

    /**
     * Unlike follow, unfollow is not throttled. On success it posts a follow event with false, and
     * this holder's own follow views are left as they are.
     */
    private void cancelFollow(final TrendsModel trend, final int position) {
        followApi.unfollow(trend.userid, new ResultCallback<String>() {
                    @Override
                    public void onSuccess(String response) {
                        ToastUtil.showToast("取消关注");
                        EventBus.getDefault().post(new FollowEvent.Follow(trend.userid, position, false));
                    }

                    @Override
                    public void onFail(int err, String errMsg) {
                        ToastUtil.showToast("取消关注失败");
                    }
                }
        );
    }

    /**
     * If ActionThrottle reports the follow action as blocked for this context, nothing is sent and
     * no message is shown. On success a follow event with true is posted; on failure the server's
     * message is shown.
     */
    private void follow(final TrendsModel trend, final int position) {
        Context context = getContext();
        if (!ActionThrottle.isBlocked(context, "follow")) {
            followApi.follow(trend.userid, new ResultCallback<String>() {
                        @Override
                        public void onSuccess(String response) {
                            ToastUtil.showToast("关注成功");
                            EventBus.getDefault().post(new FollowEvent.Follow(trend.userid, position, true));
                        }

                        @Override
                        public void onFail(int err, String errMsg) {
                            ToastUtil.showToast(errMsg);

                        }
                    }
            );
        }
    }

    /**
     * The parameter shadows the field and only restyles the views; it does not change followed.
     * The followed style uses a 2dp icon margin, the other a 5dp one, and both are converted to
     * pixels for the current display.
     */
    private void updateFollowButton(boolean followed) {
        if (followed) {
            ivIconfollow.setImageResource(R.drawable.icon_right);
            llFollow.setBackgroundResource(R.drawable.bg_square_follow_true);
            tvFollow.setText("已关注");
            tvFollow.setTextColor(getContext().getResources().getColor(R.color.square_text_true));

            // The cast assumes the icon's parent is a LinearLayout. Setting the params again
            // applies the new right margin.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ivIconfollow.getLayoutParams();
            params.rightMargin = DisplayUtil.dpToPx(getContext(), 2.0F);
            ivIconfollow.setLayoutParams(params);
        } else {
            ivIconfollow.setImageResource(R.drawable.icon_plus);
            llFollow.setBackgroundResource(R.drawable.bg_video_follow);
            tvFollow.setText("关注");
            tvFollow.setTextColor(getContext().getResources().getColor(R.color.white));

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ivIconfollow.getLayoutParams();
            params.rightMargin = DisplayUtil.dpToPx(getContext(), 5.0F);
            ivIconfollow.setLayoutParams(params);
        }
    }

    private void showAccusation(String userid, String trendid) {
        // Opens the report dialog for this author and trend through the shared fragment manager.
        new AccusationDialog(userid, "2", trendid).showDialog(fragmentManager);
    }

    /**
     * flag is forwarded unchanged to the like request. likes is the count parsed when the row was
     * tapped, not a fresh value from the server.
     */
    private void likeTrend(final TrendsModel trend, final String flag, final int likes, final int position) {
        // A liked trend shows checked and disabled: it is not liked a second time.
        if ("1".equals(trend.is_up)) {
            return;
        }
        trendApi.likeTrend(trend.trendid, flag, new ResultCallback<String>() {

            @Override
            public void onSuccess(String response) {
                // The new count comes from the tapped value, so a count of "12" becomes 13. That
                // value is shown, stored in the model with is_up set to "1", and posted so other
                // views can match it.
                int currentLikes = likes + 1;

                // Only "Y" updates the view and the trend; callers here always pass "Y".
                if (flag.equals("Y")) {
                    ToastUtil.showToast("点赞成功");
                    trend.is_up = "1";
                    trend.evaluationok = String.valueOf(currentLikes);
                    tvEvaluationok.setText(String.valueOf(currentLikes));
                    sbEvaluationok.setChecked(true, true);
                    EventBus.getDefault().post(new FollowEvent.Like(trend.trendid, position, true, String.valueOf(currentLikes)));
                }
            }

            @Override
            public void onFail(int err, String errMsg) {
                ToastUtil.showToast(errMsg);

            }
        });
    }

}
