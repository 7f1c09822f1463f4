/*
 * Holds a row view for a RecyclerView and binds nothing; the constructor only hands the view to
 * the base class.
 */
package com.mm.michat.home.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * The first form of the couples' rank row, which UserLoveRankViewHolderK1 and K2 replace; only
 * its (empty) binding is left.
 */
public class UserLoveRankViewHolder extends RecyclerView.ViewHolder {
    public UserLoveRankViewHolder(View itemView) {
        super(itemView);
    }
}
