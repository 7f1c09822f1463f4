/*
 * Keeps one user's trends in a BaseRecyclerAdapter filled a page at a time through
 * AccessModel.getTrendsList. loadData, the error view's reload button and refresh load page 0
 * again and replace the list. tryLoadMore appends the next page. pageNum, loading and noMore are
 * shared by both paths: loading lets only one append run at a time, and noMore stops paging once a
 * page comes back empty. onDestroyView clears the view and adapter, and every reply checks them
 * before it touches the list.
 */
package com.mm.michat.home.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.home.adapter.UserTrendsPhotoViewHolderK1;
import com.mm.michat.home.adapter.UserTrendsVideoViewHolderK1;
import com.mm.michat.home.ui.activity.OtherUserInfoActivityK2;
import com.mm.michat.personal.model.TrendsModel;

import java.util.List;

import unnamed.AccessModel;
import unnamed.ActivityLauncher;
import unnamed.BaseRecyclerAdapter;
import unnamed.BaseViewHolder;
import unnamed.ResultCallback;
import unnamed.ToastUtil;
import unnamed.BaseHttpClient;

/**
 * Profile tab "动态": one user's trends, newest first, a page at a time from the server, each in
 * the trends list's photo or video card. The list does not scroll by itself: it sits in the profile's scroll view, which asks for the next page
 * through tryLoadMore when it reaches the bottom.
 */
public class PersonalTrendsFragment extends MichatBaseFragment {

    /** Every kind of trend, photos and videos. */
    private static final String TRENDS_TYPE = "";
    /** The list the trend cards are in: not "recomm", so a card shows its date. */
    private static final String CARD_TYPE = "user";

    /**
     * Null after onDestroyView; replies that arrive later check it before using it.
     */
    private EasyRecyclerView recyclerView;
    private BaseRecyclerAdapter<TrendsModel> adapter;
    private final AccessModel trendsRequest = new AccessModel();
    private String userid = "";
    /**
     * Index of the last page added; 0 after refresh.
     */
    private int pageNum;
    /**
     * True while a request is out; tryLoadMore returns at once while it is set.
     */
    private boolean loading;
    /** Set once a page came back empty: there is nothing more to load. */
    private boolean noMore;

    /**
     * The user id travels in the arguments and initView reads it back; with no arguments, userid
     * stays "".
     */
    public static PersonalTrendsFragment newInstance(String userid) {
        Bundle args = new Bundle();
        args.putString("userid", userid);
        PersonalTrendsFragment fragment = new PersonalTrendsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_personal_trends;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The profile's pager is as tall as its current page; this is page 1.
        if (getActivity() instanceof OtherUserInfoActivityK2) {
            ((OtherUserInfoActivityK2) getActivity()).getViewPager().setObjectForPosition(view, 1);
        }
        return view;
    }

    @Override
    protected void initView() {
        if (getArguments() != null) {
            userid = getArguments().getString("userid");
        }
        recyclerView = (EasyRecyclerView) rootLayout.findViewById(R.id.recyclerView);
        // Returning false from canScrollVertically leaves every vertical drag to the enclosing
        // scroll view.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        adapter = new BaseRecyclerAdapter<TrendsModel>(getActivity()) {
            @Override
            public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
                // The video card is chosen by the same number getViewType returns for a video
                // trend; every other type gets the photo card.
                if (viewType == Integer.valueOf(UserTrendsVideoViewHolderK1.DEFAULT_TYPE)) {
                    return new UserTrendsVideoViewHolderK1(parent, getChildFragmentManager(), CARD_TYPE, false);
                }
                return new UserTrendsPhotoViewHolderK1(parent, getChildFragmentManager(), CARD_TYPE, false);
            }

            @Override
            public int getViewType(int position) {
                // A video trend ("1") gets the video card, anything else the photo card.
                return UserTrendsVideoViewHolderK1.DEFAULT_TYPE.equals(getItem(position).isvideo)
                        ? Integer.valueOf(UserTrendsVideoViewHolderK1.DEFAULT_TYPE)
                        : Integer.valueOf(UserTrendsPhotoViewHolderK1.PHOTO);
            }
        };
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The trend detail opens with the trend's id and its position in this list.
                ActivityLauncher.openTrendDetail(getContext(), adapter.getItem(position).trendid, position);
            }
        });
        ((TextView) recyclerView.getEmptyView().findViewById(R.id.tv_empty)).setText("TA还没有发布动态~");
        recyclerView.getErrorView().findViewById(R.id.rb_reloading).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh();
            }
        });
        // Attaching with progress shows the progress view until the first reply decides between
        // the list, the empty view and the error view.
        recyclerView.setAdapterWithProgress(adapter);
    }

    @Override
    protected void loadData() {
        refresh();
    }

    /** Loads the first page again and replaces the list with it. */
    private void refresh() {
        // Resets paging before the request, and loading blocks tryLoadMore until the reply comes
        // back.
        pageNum = 0;
        noMore = false;
        loading = true;
        recyclerView.showProgress();
        trendsRequest.getTrendsList(TRENDS_TYPE, userid, pageNum, new ResultCallback<List<TrendsModel>>() {
            @Override
            public void onSuccess(List<TrendsModel> data) {
                loading = false;
                if (adapter == null || recyclerView == null) {
                    return;
                }
                // Cleared before adding, so a reload replaces the old rows instead of appending to
                // them.
                adapter.clear();
                if (data == null || data.isEmpty()) {
                    // An empty first page means there is nothing at all, so paging stops and the
                    // empty view shows.
                    noMore = true;
                    recyclerView.showEmpty();
                } else {
                    adapter.addAll(data);
                }
            }

            @Override
            public void onFail(int code, String message) {
                loading = false;
                if (adapter == null || recyclerView == null) {
                    return;
                }
                // Rows already in the list stay visible on a failed reload; the error view with
                // its reload button shows only when the list is empty.
                if (adapter.getCount() > 0) {
                    recyclerView.showRecycler();
                } else {
                    recyclerView.showError();
                }
                ToastUtil.showToast(code == BaseHttpClient.NETWORK_ERROR ? "网络连接失败，请检查您的网络" : message);
            }
        });
    }

    /** Loads the next page, unless one is loading or the last page came back empty. */
    public void tryLoadMore() {
        // No request while one is out, after an empty page, or after the view is gone.
        if (loading || noMore || adapter == null) {
            return;
        }
        loading = true;
        // Asks for pageNum + 1 but moves pageNum forward only when that page has rows. With pages
        // 0 and 1 loaded, the next call asks for page 2; if page 2 fails, the next call asks for
        // page 2 again, and if it comes back empty, noMore stops further calls until refresh.
        trendsRequest.getTrendsList(TRENDS_TYPE, userid, pageNum + 1, new ResultCallback<List<TrendsModel>>() {
            @Override
            public void onSuccess(List<TrendsModel> data) {
                loading = false;
                if (adapter == null) {
                    return;
                }
                if (data == null || data.isEmpty()) {
                    noMore = true;
                } else {
                    pageNum++;
                    adapter.addAll(data);
                }
            }

            @Override
            public void onFail(int code, String message) {
                // A failure only clears loading, so the next scroll to the bottom tries the same
                // page again.
                loading = false;
                ToastUtil.showToast(code == BaseHttpClient.NETWORK_ERROR ? "网络连接失败，请检查您的网络" : message);
            }
        });
    }

    /** Redraws the list, so the pager measures it again when the tab is selected. */
    public void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so replies that arrive after the view is gone find null and skip the list.
        recyclerView = null;
        adapter = null;
    }
}
