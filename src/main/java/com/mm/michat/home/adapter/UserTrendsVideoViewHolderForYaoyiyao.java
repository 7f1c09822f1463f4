/*
 * Keeps a trend video card's views in public fields that outside code assigns and uses. The
 * constructor only passes the item view to the base holder, so every field starts as null. Among
 * its fields there is no follow icon view and no discuss count view.
 */
package com.mm.michat.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mm.framework.shinebutton.ShineButton;
import com.mm.framework.widget.CircleImageView;
import com.mm.michat.common.widget.VideoImage;
import com.mm.michat.home.ui.widget.DrawableCenterButton;

import unnamed.BaseViewHolder;

/**
 * The views of the trend video card of the "yaoyiyao" build that unnamed.YaoyiyaoVideoViewHolderBinder
 * fills. That build's branch in TrendsListFragment is dead in this one (it uses
 * UserTrendsVideoViewHolderK1); nothing creates this holder or runs that binder.
 */
public class UserTrendsVideoViewHolderForYaoyiyao extends BaseViewHolder {
    public CircleImageView cirheadpho;
    public TextView tvNickname;
    public TextView tvSeecount;
    public ImageView ivMore;
    public ImageView ivDelete;
    public LinearLayout llFollow;
    public TextView tvFollow;
    public TextView tvTitle;
    /**
     * A VideoImage, so the cover picture and the play tap are set through its own setters.
     */
    public VideoImage videoimage;
    public LinearLayout llReason;
    public TextView tvReson;
    public LinearLayout llUseroperation;
    public DrawableCenterButton dcbSayhellow;
    public RelativeLayout layoutEvaluationok;
    public ShineButton sbEvaluationok;
    public TextView tvEvaluationok;
    public LinearLayout llShare;
    public TextView tvShare;
    public ImageView ivShare;

    public UserTrendsVideoViewHolderForYaoyiyao(View itemView) {
        super(itemView);
    }
}
