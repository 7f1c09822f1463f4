/*
 * Holds public view fields only, with no layout, data or logic of its own: head, nickname, ID, the
 * balance and earnings rows, two menu lists and four badge images.
 */
package com.mm.michat.home.ui.fragment;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;

/**
 * The target of PersonalFragment_ViewBinder: the views an older "me" page bound. The app shows
 * the "me" tab with PersonalFragmentK2; nothing hosts this one.
 */
public class PersonalFragment extends Fragment {
    /**
     * The fields are not private because a binder assigns them directly.
     */
    public CircleImageView civUserhead;
    public LinearLayout lUserinfo;
    public RoundButton btnEditdata;
    public RecyclerView rlvBoxmenu;
    public RecyclerView rlvLinemenu;
    public TextView tvNickname;
    public TextView rbLadyverify;
    public TextView tvUsernum;
    public LinearLayout layoutHint;
    public TextView tvRechargemoneydesc;
    public TextView tvRechargemoney;
    public View dividerMoney;
    public TextView tvEarnedmoneydesc;
    public TextView tvEarnedmoney;
    public LinearLayout layoutEarnedmoney;
    public LinearLayout llYuebiyue;
    /**
     * Four badge images, one per colour, held in llCarmen.
     */
    public ImageView ivBluecarmen;
    public ImageView ivGoldcarmen;
    public ImageView ivPurplecarmen;
    public ImageView ivRedCarmen;
    public LinearLayout llCarmen;
}
