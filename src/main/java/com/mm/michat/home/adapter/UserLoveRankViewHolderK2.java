/*
 * Binds one row of the K2 style of the pair ranking, for a list whose adapter position 0 is a
 * header, so a row's rank equals its position. setData first picks a top, bottom or flat
 * background for the row. It then fills the names, guard score, medal or numeric rank, avatar
 * border and score badge styling, and loads both avatars with Glide. When the session sex is not
 * "2", either avatar queries guard details through AccessModel and opens a GuardDialog on the
 * given FragmentManager. The eight rank colors are parsed once in the constructor and reused on
 * every bind.
 */
package com.mm.michat.home.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.widget.CircleImageView;
import com.mm.michat.R;
import com.mm.michat.home.entity.GuardDetailInfo;
import com.mm.michat.home.ui.fragment.GuardDialog;
import com.mm.michat.personal.model.LoveRankModel;

import java.text.DecimalFormat;

import unnamed.AccessModel;
import unnamed.BaseRecyclerAdapter;
import unnamed.BaseViewHolder;
import unnamed.ClickUtils;
import unnamed.FollowManager;
import android.support.v4.app.FragmentManager;
import unnamed.ResultCallback;
import unnamed.StringUtil;
import unnamed.UserSession;

public class UserLoveRankViewHolderK2 extends BaseViewHolder<LoveRankModel> {

    @BindView(R.id.ll_root)
    public LinearLayout ll_root;

    @BindView(R.id.tv_ladynickname)
    public TextView tvLadynickname;

    @BindView(R.id.tv_mannickname)
    public TextView tvMannickname;

    @BindView(R.id.cirmanheadpho)
    public CircleImageView cirmanheadpho;

    @BindView(R.id.cirladyheadpho)
    public CircleImageView cirladyheadpho;

    @BindView(R.id.rl_ladypho)
    public RelativeLayout rlLadypho;

    @BindView(R.id.iv_ranking)
    public ImageView iv_ranking;

    @BindView(R.id.tv_ranking)
    public TextView tv_ranking;

    @BindView(R.id.tv_fristrankcharmvalue)
    public TextView tv_fristrankcharmvalue;


    boolean enabled = false;
    boolean isSelf;
    String datatype;
    String timetype;

    /**
     * Border colors for ranks 1, 2, 3 and all later ranks, parsed once so each bind only picks
     * one.
     */
    private int borderColorFirst,borderColorSecond,borderColorThird,borderColorOther;
    /**
     * Score badge text colors, grouped by rank the same way as the border colors.
     */
    private int textColorFirst,textColorSecond,textColorThird,textColorOther;

    private AccessModel guardRequester = new AccessModel();
    private FollowManager dataLoader = new FollowManager();
    public FragmentManager fragmentManager;

    /**
     * datatype is only stored, while timetype goes to the guard-detail query and the dialog; the
     * findView calls fill the view fields from item_loverankcontent_k2.
     */
    public UserLoveRankViewHolderK2(ViewGroup view, FragmentManager manager, String datatype, String timetype) {
        super(view, R.layout.item_loverankcontent_k2);
        this.fragmentManager = manager;
        this.datatype = datatype;
        this.timetype = timetype;

        ll_root = findView(R.id.ll_root);
        tvLadynickname = findView(R.id.tv_ladynickname);
        tvMannickname = findView(R.id.tv_mannickname);
        cirmanheadpho = findView(R.id.cirmanheadpho);
        cirladyheadpho = findView(R.id.cirladyheadpho);
        rlLadypho = findView(R.id.rl_ladypho);
        iv_ranking = findView(R.id.iv_ranking);
        tv_ranking = findView(R.id.tv_ranking);
        tv_fristrankcharmvalue = findView(R.id.tv_fristrankcharmvalue);

        borderColorFirst = Color.parseColor("#F54B64");
        borderColorSecond = Color.parseColor("#9A90FC");
        borderColorThird = Color.parseColor("#7ED3FA");
        borderColorOther = Color.parseColor("#ffffff");

        textColorFirst = Color.parseColor("#F84343");
        textColorSecond = Color.parseColor("#A214F7");
        textColorThird = Color.parseColor("#02688C");
        textColorOther = Color.parseColor("#EB4604");

    }

    @Override
    public void setData(final LoveRankModel loveRankModel) {
        // Position 1 takes the top background even when it is also the last item, so a one-row
        // list gets the top background. With the header at position 0, the last row's position
        // is the number of rows.
        int position = getAdapterPosition();
        if (position == 1) {
            ll_root.setBackgroundResource(R.drawable.bg_mine_top_k2);
        } else if(getAdapter()!=null&&position == ((BaseRecyclerAdapter)getAdapter()).getAllData().size()){
            ll_root.setBackgroundResource(R.drawable.bg_mine_bottom_k2);
        }else{
            // Every branch sets a background, so a recycled row never keeps the top or bottom
            // shape of its previous position.
            ll_root.setBackgroundColor(Color.parseColor("#EDEAFD"));
        }
        // An empty name is written as "" so a recycled row does not show the previous item's name.
        if (!StringUtil.isEmpty(loveRankModel.nickname)) {
            tvLadynickname.setText(loveRankModel.nickname);
        } else {
            tvLadynickname.setText("");
        }
        if (!StringUtil.isEmpty(loveRankModel.from_nickname)) {
            tvMannickname.setText(loveRankModel.from_nickname);
        } else {
            tvMannickname.setText("");
        }

        // Positions 1 to 3 show the medal image, and 4 and up show the text rank.
        if (position < 4) {
            iv_ranking.setVisibility(View.VISIBLE);
            tv_ranking.setVisibility(View.GONE);
        } else {
            iv_ranking.setVisibility(View.GONE);
            tv_ranking.setVisibility(View.VISIBLE);
        }
        // Each branch sets border color, badge background and badge text color together, so a
        // recycled holder never keeps another rank's styling; border width is never changed here.
        if (position == 1) {
            iv_ranking.setImageResource(R.drawable.rank_first);
            cirladyheadpho.setBorderColor(borderColorFirst);
            cirmanheadpho.setBorderColor(borderColorFirst);

            tv_fristrankcharmvalue.setBackgroundResource(R.drawable.bg_guard_rank_1);
            tv_fristrankcharmvalue.setTextColor(textColorFirst);
        } else if (position == 2) {
            iv_ranking.setImageResource(R.drawable.rank_second);
            cirladyheadpho.setBorderColor(borderColorSecond);
            cirmanheadpho.setBorderColor(borderColorSecond);
            tv_fristrankcharmvalue.setBackgroundResource(R.drawable.bg_guard_rank_2);
            tv_fristrankcharmvalue.setTextColor(textColorSecond);
        } else if (position == 3) {
            iv_ranking.setImageResource(R.drawable.rank_third);
            cirladyheadpho.setBorderColor(borderColorThird);
            cirmanheadpho.setBorderColor(borderColorThird);
            tv_fristrankcharmvalue.setBackgroundResource(R.drawable.bg_guard_rank_3);
            tv_fristrankcharmvalue.setTextColor(textColorThird);
        } else {
            // Because of the header, the rank is the position itself: position 4 shows "04" and
            // position 12 shows "12".
            tv_ranking.setText(formatRank(position));
            cirladyheadpho.setBorderColor(borderColorOther);
            cirmanheadpho.setBorderColor(borderColorOther);
            tv_fristrankcharmvalue.setBackgroundResource(R.drawable.bg_guard_rank_other);
            tv_fristrankcharmvalue.setTextColor(textColorOther);
        }

        // Unlike the K1 row, the badge shows num rather than num_str, and no relationship title is
        // set.
        tv_fristrankcharmvalue.setText("守护值:" + loveRankModel.num);

        // With a URL, Glide falls back to head_default on failure. Without one, the default is
        // loaded explicitly so a recycled view drops its old avatar. The memory cache stays on,
        // and DiskCacheStrategy.ALL keeps source and resized images on disk.
        if (!StringUtil.isEmpty(loveRankModel.from_headpho)) {
            Glide.with(cirmanheadpho.getContext()).
                    load(loveRankModel.from_headpho).
                    asBitmap().
                    skipMemoryCache(false).
                    diskCacheStrategy(DiskCacheStrategy.ALL).
                    error(R.drawable.head_default).
                    into(cirmanheadpho);
        } else {
            Glide.with(cirmanheadpho.getContext()).
                    load(R.drawable.head_default).
                    asBitmap().
                    skipMemoryCache(false).
                    diskCacheStrategy(DiskCacheStrategy.ALL).
                    into(cirmanheadpho);
        }

        // Same loading rule for the other avatar, driven by headpho.
        if (!StringUtil.isEmpty(loveRankModel.headpho)) {
            Glide.with(cirladyheadpho.getContext()).
                    load(loveRankModel.headpho).
                    asBitmap().
                    skipMemoryCache(false).
                    diskCacheStrategy(DiskCacheStrategy.ALL).
                    error(R.drawable.head_default).
                    into(cirladyheadpho);
        } else {
            Glide.with(cirladyheadpho.getContext()).
                    load(R.drawable.head_default).
                    asBitmap().
                    skipMemoryCache(false).
                    diskCacheStrategy(DiskCacheStrategy.ALL).
                    into(cirladyheadpho);
        }

        // Listeners are attached only when the session sex is not "2"; they capture this bind's
        // model, so the next bind replaces them.
        if (!"2".equals(UserSession.getUserSex())) {
            cirmanheadpho.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The request is skipped for a hidden entry, a tap ClickUtils reports as too
                    // fast for this view id, an empty user id on either side, or identical ids.
                    if (loveRankModel.hide == 1) return;
                    if (ClickUtils.isFastClick(v.getId())) return;
                    if (StringUtil.isEmpty(loveRankModel.from_userid) || StringUtil.isEmpty(loveRankModel.userid))
                        return;
                    if (loveRankModel.from_userid.equals(loveRankModel.userid)) return;
                    // The query takes from_userid then userid, while the dialog below takes
                    // userid, timetype, from_userid; both use this holder's timetype.
                    guardRequester.queryGuardDetail(loveRankModel.from_userid, loveRankModel.userid, "ranking", timetype, new ResultCallback<GuardDetailInfo>() {
                        @Override
                        public void onSuccess(GuardDetailInfo guardDetailInfo) {
                            // Only a non-null result opens the dialog, and an empty onFail means a
                            // failed query shows nothing.
                            if (guardDetailInfo != null) {
                                GuardDialog loveRankInfo = new GuardDialog(guardDetailInfo,
                                        loveRankModel.userid, timetype, loveRankModel.from_userid);
                                loveRankInfo.show(fragmentManager);
                            }
                        }

                        @Override
                        public void onFail(int errorcode, String msg) {

                        }
                    });
                }
            });

            // The other avatar runs the same checks and request, so either one opens the same
            // dialog for the pair.
            cirladyheadpho.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (loveRankModel.hide == 1) return;
                    if (ClickUtils.isFastClick(v.getId())) return;
                    if (StringUtil.isEmpty(loveRankModel.from_userid) || StringUtil.isEmpty(loveRankModel.userid))
                        return;
                    if (loveRankModel.from_userid.equals(loveRankModel.userid)) return;
                    guardRequester.queryGuardDetail(loveRankModel.from_userid, loveRankModel.userid, "ranking", timetype, new ResultCallback<GuardDetailInfo>() {
                        @Override
                        public void onSuccess(GuardDetailInfo guardDetailInfo) {
                            if (guardDetailInfo != null) {
                                GuardDialog loveRankInfo = new GuardDialog(guardDetailInfo,
                                        loveRankModel.userid, timetype, loveRankModel.from_userid);
                                loveRankInfo.show(fragmentManager);
                            }
                        }

                        @Override
                        public void onFail(int errorcode, String msg) {

                        }
                    });
                }
            });
        }
    }

    /**
     * The "00" pattern pads to at least two digits without truncating, so 7 gives "07" and 123
     * gives "123".
     */
    private String formatRank(int position) {
        DecimalFormat decimalFormat = new DecimalFormat("00");//整数不足2位时以0补足
        String p = decimalFormat.format(position);

        return p;
    }
}
