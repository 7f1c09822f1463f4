/*
 * Binds one row of a pair ranking list. Each LoveRankModel supplies two nicknames, two avatars, a
 * score string and a relationship title. The constructor inflates item_loverankcontent_k1, fills
 * the view fields and converts the 2dp border width once. setData then styles the row from its
 * adapter position and loads both avatars with Glide. When the session sex is not "2", it also
 * makes each avatar request guard details through AccessModel and show a GuardDialog on the
 * FragmentManager given at construction. Positions 0 to 2 get a medal image and colored borders,
 * and later rows get a zero-padded rank number.
 */
package com.mm.michat.home.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import unnamed.BaseViewHolder;
import unnamed.ClickUtils;
import unnamed.FollowManager;
import android.support.v4.app.FragmentManager;
import unnamed.ResultCallback;
import unnamed.DisplayUtil;
import unnamed.StringUtil;
import unnamed.UserSession;

public class UserLoveRankViewHolderK1 extends BaseViewHolder<LoveRankModel> {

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

    @BindView(R.id.tv_relationship)
    public TextView tv_relationship;


    boolean enabled = false;
    boolean isSelf;
    String datatype;
    String timetype;
    /**
     * Avatar border width in pixels, converted once from 2dp in the constructor and applied only
     * to the top three rows.
     */
    private int borderWidth;
    /**
     * Sends the guard-detail query from both avatar click handlers; one instance per holder.
     */
    private AccessModel guardRequester = new AccessModel();
    private FollowManager dataLoader = new FollowManager();
    /**
     * Used only to show the GuardDialog opened after a successful guard-detail query.
     */
    public FragmentManager fragmentManager;

    /**
     * datatype is only stored, while timetype is forwarded to both the guard-detail query and the
     * dialog; the findView calls fill the view fields directly from the inflated layout.
     */
    public UserLoveRankViewHolderK1(ViewGroup view, FragmentManager manager, String datatype, String timetype) {
        super(view, R.layout.item_loverankcontent_k1);
        this.fragmentManager = manager;
        this.datatype = datatype;
        this.timetype = timetype;
        tvLadynickname = findView(R.id.tv_ladynickname);
        tvMannickname = findView(R.id.tv_mannickname);
        cirmanheadpho = findView(R.id.cirmanheadpho);
        cirladyheadpho = findView(R.id.cirladyheadpho);
        rlLadypho = findView(R.id.rl_ladypho);
        iv_ranking = findView(R.id.iv_ranking);
        tv_ranking = findView(R.id.tv_ranking);
        tv_fristrankcharmvalue = findView(R.id.tv_fristrankcharmvalue);
        tv_relationship = findView(R.id.tv_relationship);
        // Computed here rather than in setData so every bind of a top-three row reuses the same
        // pixel value.
        borderWidth = DisplayUtil.dpToPx(getContext(), 2.0f);

    }

    @Override
    public void setData(final LoveRankModel loveRankModel) {
        // An empty name is written as "" rather than skipped, so a recycled row never keeps the
        // previous item's name.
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
        // This layout has no header row, so position 0 is rank 1.
        int position = getAdapterPosition();
        // Exactly one of the medal image and the text rank is visible: positions 0, 1 and 2 use
        // the image, and 3 and up use the text.
        if (position < 3) {
            iv_ranking.setVisibility(View.VISIBLE);
            tv_ranking.setVisibility(View.GONE);
        } else {
            iv_ranking.setVisibility(View.GONE);
            tv_ranking.setVisibility(View.VISIBLE);
        }
        if (position == 0) {
            iv_ranking.setImageResource(R.drawable.rank_first);
            cirladyheadpho.setBorderColor(Color.parseColor("#FCAB1A"));
            cirladyheadpho.setBorderWidth(borderWidth);
            cirmanheadpho.setBorderColor(Color.parseColor("#FCAB1A"));
            cirmanheadpho.setBorderWidth(borderWidth);
        } else if (position == 1) {
            iv_ranking.setImageResource(R.drawable.rank_second);
            cirladyheadpho.setBorderColor(Color.parseColor("#4374F3"));
            cirladyheadpho.setBorderWidth(borderWidth);
            cirmanheadpho.setBorderColor(Color.parseColor("#4374F3"));
            cirmanheadpho.setBorderWidth(borderWidth);
        } else if (position == 2) {
            iv_ranking.setImageResource(R.drawable.rank_third);
            cirladyheadpho.setBorderColor(Color.parseColor("#E4B38F"));
            cirladyheadpho.setBorderWidth(borderWidth);
            cirmanheadpho.setBorderColor(Color.parseColor("#E4B38F"));
            cirmanheadpho.setBorderWidth(borderWidth);
        } else {
            // The rank is position + 1 padded to two digits, so position 3 shows "04" and position
            // 11 shows "12". The border width is reset to 0 so that a holder recycled from a
            // top-three row loses its border.
            tv_ranking.setText(formatRank(position + 1));
            cirladyheadpho.setBorderWidth(0);
            cirmanheadpho.setBorderWidth(0);

        }

        // num_str is shown as given after the fixed label; by Java string concatenation a null
        // value would print as "null".
        tv_fristrankcharmvalue.setText("守护值:" + loveRankModel.num_str);
        tv_relationship.setText(loveRankModel.friendtitle);

        // With a URL, Glide falls back to head_default if the load fails. Without one, the default
        // is loaded explicitly so the view does not keep a recycled row's avatar. The memory cache
        // stays on, and DiskCacheStrategy.ALL keeps both source and resized images on disk.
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


        // Same loading rule for the other avatar, driven by headpho instead of from_headpho.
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


        // Listeners are attached only when the session sex is not "2"; in that case this method
        // leaves the avatars without new listeners.
        if (!"2".equals(UserSession.getUserSex())) {
            cirmanheadpho.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The request is skipped for a hidden entry (hide == 1), for a tap that
                    // ClickUtils reports as too fast for this view id, when either user id is
                    // empty, or when both ids are equal.
                    if (loveRankModel.hide == 1) return;
                    if (ClickUtils.isFastClick(v.getId())) return;
                    if (StringUtil.isEmpty(loveRankModel.from_userid) || StringUtil.isEmpty(loveRankModel.userid))
                        return;
                    if (loveRankModel.from_userid.equals(loveRankModel.userid)) return;
                    // The query takes from_userid then userid, the "ranking" tag and this holder's
                    // timetype. The dialog takes them in a different order: userid, timetype,
                    // from_userid.
                    guardRequester.queryGuardDetail(loveRankModel.from_userid, loveRankModel.userid, "ranking", timetype, new ResultCallback<GuardDetailInfo>() {
                        @Override
                        public void onSuccess(GuardDetailInfo guardDetailInfo) {
                            // A null result opens nothing, and onFail is empty, so a failed query
                            // leaves the tap without visible effect.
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

            // The other avatar runs the identical checks and request, so either avatar opens the
            // same dialog for the pair.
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
     * The "00" pattern sets a minimum of two integer digits and no maximum, so 4 gives "04" and
     * 100 stays "100".
     */
    private String formatRank(int position) {
        DecimalFormat decimalFormat = new DecimalFormat("00");//整数不足2位时以0补足
        String p = decimalFormat.format(position);

        return p;
    }
}
