/*
 * Lists the system gifts a user has received in a four-column grid, one page at a time, through
 * sendMessageHelper.getGiftsList. initData, also run by lazyLoad, loads page 0 and replaces the
 * adapter contents, while onLoadMore appends later pages until an empty page stops the load-more
 * footer. Whether the shown user is the session user decides the empty-state text, whether the
 * send button shows, and whether tapping a gift opens the gift-count dialog. The static giftTagUrl
 * is read from preferences in initView and used by OtherGiftsViewHolder to build tag image URLs.
 */
package com.mm.michat.home.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.home.entity.OtherUserInfoGifts;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseViewHolder;
import unnamed.BaseRecyclerAdapter;
import unnamed.ResultCallback;
import unnamed.giftConstants;
import unnamed.ActivityLauncher;
import unnamed.sendMessageHelper;
import unnamed.UserSession;
import unnamed.GridSpacingDecoration;
import unnamed.PrefStore;
import unnamed.StringUtil;
import unnamed.ToastUtil;

public class PlatformGiftFragment extends MichatBaseFragment implements BaseRecyclerAdapter.OnLoadMoreListener, BaseRecyclerAdapter.OnNoMoreListener {
    /**
     * Static, so every instance and view holder shares the last value read from preferences in
     * initView.
     */
    static String giftTagUrl = "";

    @BindView(R.id.easyrectclerview_gift)
    public EasyRecyclerView easyrectclerviewGift;
    /**
     * Runs every gift-list request, for page 0 and for later pages.
     */
    sendMessageHelper sendMessageHelper = new sendMessageHelper();
    private BaseRecyclerAdapter<OtherUserInfoGifts> adapter;

    private String userid = "";
    /**
     * True when the arguments' user id equals the session user id. It switches the empty-state
     * text and hides the send button.
     */
    private boolean isSelf = false;
    /**
     * Zero-based page index, advanced before each load-more request.
     */
    private int pagenum = 0;
    private String giftType = "0";
    /**
     * Keeps a copy of what the adapter holds. Item clicks read from the adapter instead.
     */
    private List<OtherUserInfoGifts> giftsList = new ArrayList<>();

    /**
     * Stores the user id under "userid". initView reads it back and calls equals on it, so it must
     * not be null.
     */
    public static PlatformGiftFragment newInstance(String userId) {
        Bundle args = new Bundle();
        PlatformGiftFragment fragment = new PlatformGiftFragment();
        args.putString("userid", userId);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int getContentView() {
        return R.layout.activity_otherusergifts;
    }

    @Override
    protected void initView() {
        // Refreshed on each initView and shared through the static field with all view holders.
        giftTagUrl = new PrefStore(PrefStore.APP_SETTINGS).getString("gifttag_url");
        userid = getArguments().getString("userid");
        if (userid.equals(UserSession.getUserid())){
            isSelf = true;
        }
        adapter = new BaseRecyclerAdapter<OtherUserInfoGifts>(getContext()) {
            @Override
            public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
                return new OtherGiftsViewHolder(parent);
            }
        };

        // The more footer calls onLoadMore when it comes into view.
        adapter.setMoreView(R.layout.view_more, (BaseRecyclerAdapter.OnLoadMoreListener) this);
        adapter.setErrorView(R.layout.view_adaptererror, new BaseRecyclerAdapter.AdapterErrorListener() {

            @Override
            public void onErrorShow() {
                // Both showing and clicking the error footer call resumeMore, so the footer goes
                // back to loading-more and asks for the page again.
                adapter.resumeMore();
            }

            @Override
            public void onErrorClick() {
                adapter.resumeMore();
            }
        });

        errorView = easyrectclerviewGift.getErrorView();
        emptyView = easyrectclerviewGift.getEmptyView();
        ivEmpty = emptyView.findViewById(R.id.iv_empty);
        tvEmpty = emptyView.findViewById(R.id.tv_empty);
        emptyButton = emptyView.findViewById(R.id.rbempty);

        // Both cases use the same image. Only the viewer of someone else's gifts gets the visible
        // button that opens the gift shop for that user.
        if (isSelf) {
            ivEmpty.setImageResource(R.mipmap.recycleview_giftsenpty);
            tvEmpty.setText("还没有人给你送礼物哦~");
            emptyButton.setVisibility(View.GONE);
        } else {
            ivEmpty.setImageResource(R.mipmap.recycleview_giftsenpty);
            tvEmpty.setText("还没有人送礼物给TA,\n送个礼物让TA高兴一下吧~");
            emptyButton.setVisibility(View.VISIBLE);
            emptyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityLauncher.openGiftShop(getContext(), giftConstants.GIFT_ENTRY, giftConstants.GIFT_SOURCE, userid, "", "", "");
                }
            });
        }

        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Gifts can only be re-sent from another user's page. Tapping your own gifts does
                // nothing.
                if (!userid.equals(UserSession.getUserid())) {
                    GiftsListsInfo.GiftBean gift = new GiftsListsInfo.GiftBean();
                    OtherUserInfoGifts currentGift = adapter.getAllData().get(position);
                    // A price of "0" marks the gift as unavailable and shows a toast. Otherwise
                    // id, name, url and price are copied into a GiftBean for the count dialog.
                    if (!currentGift.price.equals("0")) {
                        gift.id = currentGift.id;
                        gift.name = currentGift.name;
                        gift.url = currentGift.url;
                        gift.price = currentGift.price;
                        new ChooseGiftCountDialog(getContext(), gift, userid, giftConstants.GIFT_SOURCE).show(getChildFragmentManager());
                    } else {
                        ToastUtil.showToast("该礼物已下架");
                    }
                }
            }
        });
        easyrectclerviewGift.setAdapter(adapter);
        // Four columns with 20-pixel spacing. The third argument of GridSpacingDecoration is
        // passed as true.
        easyrectclerviewGift.setLayoutManager(new GridLayoutManager(getContext(), 4));
        easyrectclerviewGift.addItemDecoration(new GridSpacingDecoration(4, 20, true));
    }

    View errorView;
    View emptyView;
    ImageView ivEmpty;
    TextView tvEmpty;
    RoundButton emptyButton;


    @Override
    protected void initData() {
        // Resets paging so the next onLoadMore asks for page 1. The request asks for type "0",
        // direction "receive" and source "system".
        pagenum = 0;
        giftType = "0";
        easyrectclerviewGift.showProgress();
        sendMessageHelper.getGiftsList(userid, pagenum, giftType, "receive", "system", new ResultCallback<List<OtherUserInfoGifts>>() {
            @Override
            public void onSuccess(List<OtherUserInfoGifts> otherUserInfoGiftsList) {
                if (otherUserInfoGiftsList == null || otherUserInfoGiftsList.size() == 0) {
                    // An empty first page shows the empty view but leaves giftsList and the
                    // adapter as they were.
                    easyrectclerviewGift.showEmpty();
                } else {
                    giftsList.clear();
                    giftsList.addAll(otherUserInfoGiftsList);
                    // initData runs from both the view's creation and lazyLoad: the page replaces
                    // the list rather than adding to it.
                    adapter.clear();
                    adapter.addAll(otherUserInfoGiftsList);
                }
            }

            @Override
            public void onFail(int responseCode, String responseMesg) {
                // Any failure of the first page shows the full-screen error view, not the footer.
                easyrectclerviewGift.showError();
            }
        });
    }

    @Override
    protected void lazyLoad() {
        initData();
    }


    @Override
    public void onLoadMore() {
        // Incremented before the request, so the call asks for the page after the last one loaded.
        pagenum++;
        giftType = "0";
        sendMessageHelper.getGiftsList(userid, pagenum, giftType, "receive", "system", new ResultCallback<List<OtherUserInfoGifts>>() {
            @Override
            public void onSuccess(List<OtherUserInfoGifts> otherUserInfoGiftsList) {
                if (otherUserInfoGiftsList == null || otherUserInfoGiftsList.size() == 0) {
                    //调用结束加载更多
                    adapter.stopMore();
                } else {
                    giftsList.addAll(otherUserInfoGiftsList);
                    adapter.addAll(otherUserInfoGiftsList);
                }
            }

            @Override
            public void onFail(int responseCode, String responseMesg) {
                // The failed page is asked for again on retry.
                pagenum--;
                // The more footer is stopped and the error footer shown; its listeners call
                // resumeMore for a retry.
                adapter.stopMore();
                adapter.showError(R.layout.view_adaptererror);
            }
        });
    }

    /**
     * Both no-more callbacks are required by the interface and do nothing here.
     */
    @Override
    public void onNoMoreShow() {

    }

    @Override
    public void onNoMoreClick() {

    }

    /**
     * Views are looked up in the constructor, and setData takes each item as OtherUserInfoGifts.
     */
    public class OtherGiftsViewHolder extends BaseViewHolder<OtherUserInfoGifts> {

        @BindView(R.id.roundimageview)
        public ImageView roundimageview;
        @BindView(R.id.iv_newgift)
        public ImageView ivNewgift;
        @BindView(R.id.tv_giftname)
        public TextView tvGiftname;
        @BindView(R.id.rb_giftnum)
        public TextView rbGiftnum;

        public OtherGiftsViewHolder(ViewGroup viewGroup) {
            // The super constructor inflates the item layout first, so findView can look up each
            // child afterwards.
            super(viewGroup, R.layout.item_otheruserplatformgiftlist);
            roundimageview = (ImageView)findView(R.id.roundimageview);
            ivNewgift = (ImageView)findView(R.id.iv_newgift);
            tvGiftname = (TextView)findView(R.id.tv_giftname);
            rbGiftnum = (TextView)findView(R.id.rb_giftnum);
        }

        @Override
        public void setData(OtherUserInfoGifts gift){
            // A non-empty url is loaded without animation, skipping the memory cache and caching
            // the result on disk. An empty url goes to Glide with default options.
            if (!StringUtil.isEmpty(gift.url)){

                Glide.with(getContext()).load(gift.url).dontAnimate().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.RESULT).into(roundimageview);
            }else{
                Glide.with(getContext())
                        .load(gift.url)
                        .into(roundimageview);
            }


            // The tag image only shows when mark is non-empty and not "0" and giftTagUrl is set.
            // For example, mark "5" loads giftTagUrl + "5.png". In every other case the tag view
            // is GONE.
            if (!StringUtil.isEmpty(gift.mark) && !gift.mark.equals("0")) {
                String imgName = "";
                if (!StringUtil.isEmpty(giftTagUrl)) {
                    imgName = giftTagUrl + gift.mark + ".png";
                }

                if (!StringUtil.isEmpty(imgName)) {
                    Glide.with(ivNewgift.getContext())
                            .load(imgName)
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .priority(Priority.HIGH)
                            .into(ivNewgift);
                    // Visibility is set on every path because the holder is reused for other
                    // gifts.
                    ivNewgift.setVisibility(View.VISIBLE);
                }else {
                    ivNewgift.setVisibility(View.GONE);
                }
            }else {
                ivNewgift.setVisibility(View.GONE);
            }

            if (!StringUtil.isEmpty(gift.name)){

                tvGiftname.setText(gift.name);
            }
            // For example, num "3" shows as " X 3".
            if (!StringUtil.isEmpty(gift.num)){

                rbGiftnum.setText(" X "+gift.num);
            }
        }

    }

}
