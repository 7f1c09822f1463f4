/*
 * Shows the user's blocked users in a paged, pull-to-refresh list and lets each row be unblocked.
 * onRefresh resets the shared query to page 0 and replaces the list. onLoadMore advances pagenum
 * and appends, stepping it back on failure so the same page is asked for again. Both drop entries
 * with an empty userid before they reach the adapter, and both copy lasttime from each response
 * into the query that the next request reuses. The denials list tracks what the adapter holds so
 * that, once a row's revoke succeeds, the screen can switch to its empty view when nothing is
 * left.
 */
package com.mm.michat.personal.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.framework.widget.CircleImageView;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseHttpClient;
import unnamed.BaseRecyclerAdapter;
import unnamed.BaseViewHolder;
import unnamed.BlacklistChangeEvent;
import android.support.v4.content.ContextCompat;
import unnamed.DenialQuery;
import unnamed.DisplayUtil;
import org.greenrobot.eventbus.EventBus;
import unnamed.FollowManager;
import unnamed.ItemDividerDecoration;
import unnamed.AppLog;
import unnamed.ResultCallback;
import unnamed.UserInfoCache;
import unnamed.VisitorInfo;
import unnamed.StatusBarUtil;
import unnamed.StringUtil;
import unnamed.ToastUtil;

public class DenialListActivity extends MichatBaseActivity implements SwipeRefreshLayout.OnRefreshListener,BaseRecyclerAdapter.OnLoadMoreListener {

    BaseRecyclerAdapter<VisitorInfo> adapter;
    /**
     * One FollowManager serves both the page loads and the unblock calls.
     */
    FollowManager requester = new FollowManager();
    /**
     * Shared paging state: onRefresh and onLoadMore both mutate pagenum and lasttime on this same
     * object before handing it to loadList.
     */
    DenialQuery query = new DenialQuery();
    @BindView(R.id.easyrectclerview)
    public EasyRecyclerView easyrectclerview;

    /**
     * Mirrors the rows given to the adapter; revokeDenial uses its size to choose between the
     * empty view and the list.
     */
    List<VisitorInfo>  denials = new ArrayList<>();
    View errorView;
    View emptyView;
    RoundButton reloadButton;

    ImageView ivEmpty;
    TextView tvEmpty;
    String userid;
    @Override
    protected int getLayoutResId(){
        return R.layout.activity_denaillist;
    }
    @Override
    protected void initTopTitleBar(){
    }
    @Override
    protected void initView() {
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_setting);//状态栏背景
        titleBar.setBackgroundResource(R.drawable.tpv_setting);
        titleBar.setLeftImage(R.drawable.icon_back_black);
        titleBar.setCenterText("黑名单列表",R.color.TextColorPrimary3);
        titleBar.setTitleBarCall(this);
        // Every row is a DenialIntoViewHolder, whatever the view type.
        adapter = new BaseRecyclerAdapter<VisitorInfo>(this) {
            @Override
            public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
                return new DenialIntoViewHolder(parent);
            }
        };
        adapter.setMoreView(R.layout.view_more,this);

        // Both showing and tapping the load-more error footer call resumeMore on the adapter.
        adapter.setErrorView(R.layout.view_adaptererror, new BaseRecyclerAdapter.AdapterErrorListener() {
            @Override
            public void onErrorShow() {
                adapter.resumeMore();
            }

            @Override
            public void onErrorClick() {
                adapter.resumeMore();
            }
        });
        // The error and empty views belong to the EasyRecyclerView, so their children are looked
        // up inside them rather than in the activity layout.
        errorView = easyrectclerview.getErrorView();
        reloadButton = errorView.findViewById(R.id.rb_reloading);

        emptyView = easyrectclerview.getEmptyView();
        ivEmpty = emptyView.findViewById(R.id.iv_empty);

        ivEmpty.setImageResource(R.mipmap.recycleview_accessenpty);
        tvEmpty = emptyView.findViewById(R.id.tv_empty);
        tvEmpty.setText("暂无黑名单用户哦~");
        tvEmpty.setTextColor(ContextCompat.getColor(this,R.color.TextColorPrimary3));
        // The reload button on the full-screen error view reruns the first-page load.
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
        LinearLayoutManagerWrapper linearLayoutManagerWrapper = new LinearLayoutManagerWrapper(this);
        easyrectclerview.setLayoutManager(linearLayoutManagerWrapper);
        // Divider is a 0.5dp line with two 12dp values, each converted to pixels for the current
        // screen density.
        ItemDividerDecoration itemDividerDecoration = new ItemDividerDecoration(Color.parseColor("#d1d3d3"),DisplayUtil.dpToPx(this,0.5f),DisplayUtil.dpToPx(this,12),DisplayUtil.dpToPx(this,12));
        // No divider is drawn under the final row.
        itemDividerDecoration.setLastDividerEnabled(false);
        easyrectclerview.addItemDecoration(itemDividerDecoration);
        easyrectclerview.setAdapter(adapter);
        // Pull-to-refresh calls onRefresh on this activity.
        easyrectclerview.setRefreshListener(this);
    }
    @Override
    protected void initData() {
        // The first load takes the same path as pull-to-refresh.
        onRefresh();
    }
    @Override
    public void onRefresh() {
        // Resetting both fields makes the request start from the first page, with no carried-over
        // lasttime.
        query.pagenum = 0;
        query.lasttime = 0;
        requester.loadList(query, new ResultCallback()
        {
            @Override
            public void onSuccess(Object t)
            {
                handleResult((DenialQuery) t);
            }

            @Override
            public void onFail(int error, String message) {
                // A failed first-page load replaces the whole list with the error view, whose
                // reload button calls onRefresh again.
                easyrectclerview.showError();
            }

            public void handleResult(DenialQuery result)
            {
                AppLog.info(String.valueOf(result));
                query.lasttime = result.lasttime;
                // Clearing before adding makes a refresh replace rather than append.
                adapter.clear();
                denials = result.list;
                if (result.list != null && result.list.size() != 0)
                {
                    // drop entries without a user id
                    for(int i=0;i<result.list.size();i++){
                        if(StringUtil.isEmpty(denials.get(i).userid)){
                            denials.remove(i--);
                        }
                    }
                    adapter.addAll(denials);
                }else{
                    // A null or empty page shows the empty view with the blacklist message set in
                    // initView.
                    easyrectclerview.showEmpty();
                }
            }
        });
    }
    @Override
    public void onLoadMore() {
        // Pages count up from 0 as set by onRefresh, so the first load-more asks for page 1.
        query.pagenum++;
        requester.loadList(query, new ResultCallback()
        {
            @Override
            public void onSuccess(Object t)
            {
                handleResult((DenialQuery) t);
            }

            @Override
            public void onFail(int error, String message) {
                // Undoing the increment means a retry asks for the same page rather than skipping
                // it.
                query.pagenum--;
                adapter.stopMore();
                adapter.showError(R.layout.view_adaptererror);

            }

            public void handleResult(DenialQuery result)
            {
                query.lasttime = result.lasttime;
                List<VisitorInfo> denialList = result.list;
                if (result.list != null && result.list.size() != 0)
                {
                    // Same in-place removal of entries with an empty userid as in onRefresh;
                    // denialList and result.list are the same list, so both the denials and
                    // adapter additions see the filtered rows.
                    for(int i=0;i<result.list.size();i++){
                        if(StringUtil.isEmpty(denialList.get(i).userid)){
                            denialList.remove(i--);
                        }
                    }
                    denials.addAll(denialList);
                    adapter.addAll(result.list);
                }else{
                    // An empty or null page ends load-more.
                    adapter.stopMore();
                }
            }
        });
    }
    /**
     * Row view for one blocked user. The fields are filled by findView in their initializers,
     * which run after the super constructor has inflated item_deniallist_new.
     */
    public class DenialIntoViewHolder extends BaseViewHolder{
        @BindView(R.id.img_head)
        public CircleImageView imgHead = (CircleImageView) findView(R.id.img_head);

        @BindView(R.id.txt_nickname)
        public TextView txtNickname = (TextView)findView(R.id.txt_nickname);

        @BindView(R.id.txt_age_sex_women)
        public RoundButton txtAgeSexWomen = (RoundButton) findView(R.id.txt_age_sex_women);

        @BindView(R.id.txt_age_sex_men)
        public RoundButton txtAgeSexMen = (RoundButton) findView(R.id.txt_age_sex_men);

        @BindView(R.id.txt_signature)
        public TextView txt_signature = (TextView)findView(R.id.txt_signature);

        @BindView(R.id.layout_revoke)
        public RelativeLayout layoutRevoke = (RelativeLayout)findView(R.id.layout_revoke);
        public DenialIntoViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_deniallist_new);
        }
        @Override
        public void setData(Object data) {
            bindData((VisitorInfo) data);
        }
        /**
         * Any exception while binding is printed, and the fields after the failing step stay as
         * they were.
         */
        public void bindData(final VisitorInfo visitor) {
            try {
                // The avatar skips Glide's memory cache, is cached on disk in its transformed
                // form, and falls back to head_default when loading fails.
                Glide.with(getContext())
                        .load(visitor.smallheadpho)
                        .priority(Priority.HIGH)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .dontAnimate()
                        .error(R.drawable.head_default)
                        .into(imgHead);

                if (!StringUtil.isEmpty(visitor.nickname)) {
                    txtNickname.setText(visitor.nickname);
                } else {
                    txtNickname.setText("");
                }
                // A sex of "1" shows the men badge with the age and hides the women badge; "2"
                // does the opposite; any other value changes neither badge.
                if (!StringUtil.isEmpty(visitor.sex)) {
                    if (visitor.sex.equals("1")) {
                        txtAgeSexMen.setVisibility(View.VISIBLE);
                        txtAgeSexMen.setText(visitor.age);
                        txtAgeSexWomen.setVisibility(View.GONE);
                    }
                    if (visitor.sex.equals("2")) {
                        txtAgeSexWomen.setVisibility(View.VISIBLE);
                        txtAgeSexWomen.setText(visitor.age);
                        txtAgeSexMen.setVisibility(View.GONE);
                    }
                }
                if(!StringUtil.isEmpty(visitor.memotext)){
                    txt_signature.setText(visitor.memotext);
                }else{
                    txt_signature.setText("");
                }
                layoutRevoke.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getPosition is read when the row is tapped, not when it is bound, so it
                        // reflects the row's current place in the adapter.
                        revokeDenial(visitor,getPosition());
                    }
                });
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void left_1_click(boolean value) {
        super.left_1_click(value);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife fills the @BindView fields, such as easyrectclerview, for this activity.
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarLight(this, true);
    }

    /**
     * Unblocks one user on the server and, only on success, updates listeners, the cache and the
     * list. A null visitor sends nothing.
     */
    void revokeDenial(final VisitorInfo visitor,final int position)
    {
        if (visitor != null)
        {
            requester.unblock(String.valueOf(visitor.userid), new ResultCallback<String>()
            {
                @Override
                public void onSuccess(String data)
                {
                    // Tells other EventBus subscribers that this user is no longer blacklisted,
                    // and records the flag as "N" in UserInfoCache.
                    EventBus.getDefault().post(new BlacklistChangeEvent(String.valueOf(visitor.userid), false));
                    UserInfoCache.setBlacklistFlag(String.valueOf(visitor.userid), "N");
                    // A negative position skips the adapter removal, but the visitor is still
                    // taken out of denials.
                    if (position >= 0)
                    {
                        adapter.remove(position);
                    }
                    adapter.setNotifyOnChange(true);
                    // List.remove matches by equals, so the entry leaves denials even when the
                    // adapter position is negative.
                    denials.remove(visitor);
                    if (denials.size() == 0) {
                        easyrectclerview.showEmpty();
                    } else {
                        easyrectclerview.showRecycler();
                    }
                    ToastUtil.showToast("撤销成功");
                }

                @Override
                public void onFail(int error, String message)
                {
                    // A network error gets a fixed connection message; any other failure shows the
                    // server's message.
                    if (error == BaseHttpClient.NETWORK_ERROR) {
                        ToastUtil.showToast(DenialListActivity.this, "网络连接失败，请检查网络重试");
                    } else {
                        ToastUtil.showToast(DenialListActivity.this, message);
                    }
                    AppLog.info(message);
                }
            });
        }
    }
}
