/*
 * Keeps an activity with no behaviour of its own and four list view holders, nested so other code
 * can refer to them by these names.
 */
package com.mm.michat.home.ui.activity;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * The first form of another user's profile, which OtherUserInfoActivityK2 replaces; only its
 * (empty) bindings and those of its four list cells are left.
 */
public class OtherUserInfoActivity extends AppCompatActivity {

    /**
     * Each holder only hands its row view to RecyclerView.ViewHolder; none of them binds any data.
     */
    public static class GiftsViewHolder extends RecyclerView.ViewHolder {
        public GiftsViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class HonorsViewHolder extends RecyclerView.ViewHolder {
        public HonorsViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class PhotoViewHolder extends RecyclerView.ViewHolder {
        public PhotoViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class TrendsViewHolder extends RecyclerView.ViewHolder {
        public TrendsViewHolder(View itemView) {
            super(itemView);
        }
    }
}
