/*
 * Shows one trend and its replies: onCreate sets up the reply list over the replies field, then
 * asks TrendsService for the trend named by the "trend_id" extra. On success the trend's card is
 * built into fl_trend and the replies are appended to the same list the adapter reads. Both
 * callbacks do nothing once the activity is finishing.
 */
package com.mm.michat.home.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.mm.michat.R;
import com.mm.michat.home.adapter.UserTrendsPhotoViewHolderK1;
import com.mm.michat.home.adapter.UserTrendsVideoViewHolderK1;
import com.mm.michat.personal.model.TrendsModel;
import com.mm.michat.zego.model.TrendDetailEntity;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityLauncher;
import unnamed.BaseQuickAdapter;
import unnamed.BaseViewHolder;
import unnamed.ResultCallback;
import unnamed.ToastUtil;
import unnamed.TrendReplyAdapter;
import unnamed.TrendsService;

/**
 * A trend and its replies, for the "trend_id" that unnamed.ActivityLauncher.openTrendDetail
 * starts it with: the trend's card (the K1 holder of its kind, in detail mode) over its replies
 * (TrendReplyAdapter). A tap on a reply's head opens its writer's profile.
 */
public class TrendDetailActivity extends AppCompatActivity {

    /**
     * The adapter is built over this very list, so adding to it and then notifying is all it takes
     * to show new replies.
     */
    private List<TrendDetailEntity.DataBean> replies = new ArrayList<>();
    private TrendReplyAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trend_detail);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TrendReplyAdapter(R.layout.item_trend_reply, replies);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the head view opens a profile: that of the user the reply names by
                // getReplyto_userid.
                if (view.getId() == R.id.iv_head) {
                    ActivityLauncher.openUserInfo(TrendDetailActivity.this, replies.get(position).getReplyto_userid());
                }
            }
        });
        recyclerView.setAdapter(adapter);

        // A null or missing "trend_id" is passed on as it is.
        new TrendsService().getTrendDetail(getIntent().getStringExtra("trend_id"), new ResultCallback<TrendDetailEntity>() {
            @Override
            public void onSuccess(TrendDetailEntity detail) {
                // The reply can arrive after the user has left the screen; its views are then no
                // longer filled.
                if (isFinishing()) {
                    return;
                }
                showTrend(detail.getTrend());
                // Appended, not replaced: each successful load adds its replies after those
                // already shown.
                replies.addAll(detail.getData());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(int code, String message) {
                if (!isFinishing()) {
                    ToastUtil.showToast(message);
                }
            }
        });
    }

    /** The trend's card as the trends list shows it, with follow and say-hi hidden. */
    private void showTrend(TrendsModel trend) {
        ViewGroup parent = (ViewGroup) findViewById(R.id.fl_trend);
        // A trend whose isvideo equals the video holder's DEFAULT_TYPE gets the video card; any
        // other value, null included, gets the photo card.
        BaseViewHolder card = UserTrendsVideoViewHolderK1.DEFAULT_TYPE.equals(trend.isvideo)
                ? new UserTrendsVideoViewHolderK1(parent, getSupportFragmentManager(), "detail", true)
                : new UserTrendsPhotoViewHolderK1(parent, getSupportFragmentManager(), "detail", true);
        card.setData(trend);
        // The card is built for parent but only added to it here, after its data is set.
        parent.addView(card.itemView);
    }
}
