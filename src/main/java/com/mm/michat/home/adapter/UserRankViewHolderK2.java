/*
 * Binds one RankModel to a ranked row. The constructor gives the parent and the row layout to the
 * base holder, keeps the fragment manager and the two type strings it was given, and looks up the
 * four views by id. setData then writes the place, nickname and value as text and loads the avatar
 * through Glide.
 */
package com.mm.michat.home.adapter;

import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.widget.CircleImageView;
import com.mm.michat.R;
import com.mm.michat.personal.model.RankModel;

import unnamed.BaseViewHolder;

/**
 * Row of a K2 rank list below the podium: the entry's place, avatar, nickname and value.
 */
public class UserRankViewHolderK2 extends BaseViewHolder<RankModel> {

    private TextView tvRanking;
    private CircleImageView ivHead;
    private TextView tvNickname;
    private TextView tvRankValue;

    public FragmentManager fragmentManager;
    String datatype;
    String timetype;

    public UserRankViewHolderK2(ViewGroup parent, FragmentManager manager, String datatype, String timetype) {
        super(parent, R.layout.item_rankcontent_k2);
        this.fragmentManager = manager;
        this.datatype = datatype;
        this.timetype = timetype;
        tvRanking = findView(R.id.tv_ranking);
        ivHead = findView(R.id.iv_head);
        tvNickname = findView(R.id.tv_nickname);
        tvRankValue = findView(R.id.tv_rankvalue);
    }

    @Override
    public void setData(RankModel model) {
        // String.valueOf turns the number into plain text; an int passed straight to setText would
        // be taken as a string resource id.
        tvRanking.setText(String.valueOf(model.sort));
        // Every call sets all three texts, with a null nickname turned into "", so a recycled row
        // keeps nothing from its previous entry.
        tvNickname.setText(model.nickname == null ? "" : model.nickname);
        tvRankValue.setText(String.valueOf(model.num));
        // An entry without a picture (a hidden user) gets the default head.
        Glide.with(getContext()).load(model.headpho).asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.head_default)
                .error(R.drawable.head_default)
                .into(ivHead);
    }
}
