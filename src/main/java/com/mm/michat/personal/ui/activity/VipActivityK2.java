/*
 * Shows the membership page: a header web view, an optional status text panel, a horizontal row of
 * product cards and a row of equal-width columns with each product's image and validity. initView
 * sets up a white title bar, the adapter and the placeholders. initData requests a VipPageBean;
 * showPage then sizes and loads the web view, sets the status text, refills the adapter and
 * rebuilds the column row from the same products list. Tapping a card opens PayDiamondsDialog with
 * that product. A failed request hides the web view and scroll view and shows the error view,
 * whose reload button reruns initData.
 */
package com.mm.michat.personal.ui.activity;

import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.home.ui.widget.ObservableScrollView;
import com.mm.michat.personal.dialog.PayDiamondsDialog;
import com.mm.michat.personal.entity.VipProductsBean;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.BaseRecyclerAdapter;
import unnamed.BaseViewHolder;
import unnamed.DataRequester;
import unnamed.BaseHttpClient;
import unnamed.DeepLinkRouter;
import unnamed.DisplayUtil;
import unnamed.LoadingDialog;
import unnamed.ResultCallback;
import unnamed.SpaceItemDecoration;
import unnamed.StatusBarUtil;
import unnamed.StringUtil;
import unnamed.VipPageBean;

public class VipActivityK2 extends MichatBaseActivity {


    @BindView(R.id.easyrectclerview)
    public EasyRecyclerView easyrectclerview;

    @BindView(R.id.mainadurl)
    public WebView wvAd;

    @BindView(R.id.layout_userinfo)
    public RelativeLayout layoutUserinfo;

    /**
     * Rebuilt by showPage with one column per product showing its image and validity.
     */
    @BindView(R.id.ll_late_time)
    public LinearLayout ll_late_time;

    @BindView(R.id.tv_statutext)
    public TextView tvStatutext;

    /**
     * Hidden on a failed load and shown again by showPage.
     */
    @BindView(R.id.sv_userinfo)
    public ObservableScrollView svUserinfo;

    //无网络占位图
    View errorView;
    //无网络占位图刷新按钮
    RoundButton reloadButton;
    //无数据占位图
    View emptyView;
    //recycleview空数据占位图
    ImageView ivEmpty;
    //recycleview空数据提示语
    TextView tvEmpty;
    private LoadingDialog loadingDialog;

    /**
     * One requester instance is reused for the first load and for every reload.
     */
    DataRequester dataRequester = new DataRequester();


    BaseRecyclerAdapter<VipProductsBean> adapter;
    /**
     * showPage replaces this with the list given to the adapter and used for the column row, so an
     * adapter position indexes into it.
     */
    List<VipProductsBean> products = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        // Layout resource for the base activity; it must contain every id bound with @BindView
        // below.
        return R.layout.activity_vip_k2;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Calls StatusBarUtil.setStatusBarLight with true, matching the white status bar and title
        // bar set in initView.
        StatusBarUtil.setStatusBarLight(this, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng page timing: onPageStart here pairs with onPageEnd in onPause under the same
        // simple class name.
        MobclickAgent.onPageStart(VipActivityK2.this.getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(VipActivityK2.this.getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    /**
     * Left empty; the title bar is configured in initView instead.
     */
    @Override
    protected void initTopTitleBar() {

    }

    @Override
    protected void initView() {
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_white);
        titleBar.setBackgroundResource(R.drawable.tpv_white);
        titleBar.setLeftImage(R.drawable.icon_back_black);
        // Title 会员特权 (member privileges) in the primary text colour on a white bar with a black
        // back icon.
        titleBar.setCenterText("会员特权", R.color.TextColorPrimary3);
        titleBar.setTitleBarCall(this);

        adapter = new BaseRecyclerAdapter<VipProductsBean>(this) {
            @Override
            public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
                return new VipProductsViewHolder(parent);
            }
        };
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Puts the tapped product into a Bundle as a Parcelable under
                // PayDiamondsDialog.VIP_PRODUCTS_KEY and shows a new dialog with the tag
                // pay_diamonds.
                Bundle bundle = new Bundle();
                bundle.putParcelable(PayDiamondsDialog.VIP_PRODUCTS_KEY, products.get(position));
                PayDiamondsDialog payDiamondsDialog = new PayDiamondsDialog();
                payDiamondsDialog.setArguments(bundle);
                payDiamondsDialog.show(VipActivityK2.this.getSupportFragmentManager(), "pay_diamonds");
            }
        });

        // The error and empty placeholders belong to EasyRecyclerView; their children are looked
        // up once here and reused.
        errorView = easyrectclerview.getErrorView();
        reloadButton = errorView.findViewById(R.id.rb_reloading);

        emptyView = easyrectclerview.getEmptyView();
        ivEmpty = emptyView.findViewById(R.id.iv_empty);
        ivEmpty.setImageResource(R.mipmap.recycleview_giftsenpty);
        tvEmpty = emptyView.findViewById(R.id.tv_empty);
        tvEmpty.setText("暂无数据，刷新试试吧~");
        // Retrying reruns the whole request, which also rebuilds the column row.
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });

        // Horizontal and not reversed, so product cards scroll sideways with a 2 dp spacing.
        LinearLayoutManagerWrapper layoutManagerLinear = new LinearLayoutManagerWrapper(VipActivityK2.this, LinearLayoutManager.HORIZONTAL, false);
        easyrectclerview.setLayoutManager(layoutManagerLinear);
        SpaceItemDecoration itemDecoration2 = new SpaceItemDecoration(DisplayUtil.dpToPx(VipActivityK2.this, 2));
        easyrectclerview.addItemDecoration(itemDecoration2);
        easyrectclerview.setAdapter(adapter);


    }

    /**
     * Configures the web view, loads adUrl with session headers, then installs a client that keeps
     * http and https links in this view and routes other schemes through DeepLinkRouter.
     * Exceptions while applying settings are printed and the load still goes ahead.
     */
    public void loadAdPage(final String adUrl) {
        final Map<String, String> headers = BaseHttpClient.sessionHeaders(adUrl);
        try {
            wvAd.getSettings().setJavaScriptEnabled(true);
            wvAd.getSettings().setDomStorageEnabled(true);
            wvAd.getSettings().setUseWideViewPort(true);
            wvAd.getSettings().setLoadWithOverviewMode(true);
            // setMixedContentMode exists only from Lollipop on, hence the version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                wvAd.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        wvAd.setVisibility(View.VISIBLE);
        wvAd.loadUrl(adUrl, headers);
        wvAd.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean isHandled = false;
                if (url.startsWith("http://") || url.startsWith("https://")) {//非交互消息 非内部跳转url
                    isHandled = false;
                    if (wvAd != null) {
                        isHandled = true;
                        wvAd.loadUrl(url, BaseHttpClient.sessionHeaders(url));
                    }
                } else {
                    DeepLinkRouter.route(url, VipActivityK2.this);
                    isHandled = true;
                }
                return isHandled;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                wvAd.setVisibility(View.GONE);
                super.onReceivedError(view, request, error);
            }
        });
    }


    @Override
    protected void initData() {
        easyrectclerview.showProgress();

        dataRequester.getVipPage(new ResultCallback() {
            @Override
            public void onSuccess(Object object) {
                VipPageBean vipPageBean = (VipPageBean) object;
                if (vipPageBean != null) {

                    easyrectclerview.showRecycler();


                    showPage(vipPageBean);
                } else {
                    easyrectclerview.showEmpty();
                }

            }

            @Override
            public void onFail(int errorCode, String errorMessage) {
                wvAd.setVisibility(View.GONE);
                svUserinfo.setVisibility(View.GONE);
                easyrectclerview.showError();
            }
        });
    }

    private void showPage(VipPageBean vipPageBean) {
        // Both views are made visible again because an earlier failed load may have hidden them.
        wvAd.setVisibility(View.VISIBLE);
        svUserinfo.setVisibility(View.VISIBLE);

        // The ad height from the page bean is taken as dp and converted to pixels; the web view
        // spans the full width.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(getApplicationContext(),
                Integer.valueOf(vipPageBean.adheight)));
        wvAd.setLayoutParams(params);
        loadAdPage(vipPageBean.mainadurl);

        // An empty status text hides the whole user info block.
        if (!StringUtil.isEmpty(vipPageBean.statutext)) {
            layoutUserinfo.setVisibility(View.VISIBLE);
            tvStatutext.setText(vipPageBean.statutext);
        } else {
            layoutUserinfo.setVisibility(View.GONE);
        }

        // Clearing first makes a reload replace the cards; products is reassigned before addAll so
        // click positions and columns match the same list.
        adapter.clear();
        products = vipPageBean.products;
        adapter.addAll(products);

        // Cleared first so a reload does not append a second set of columns.
        ll_late_time.removeAllViews();
        // Width 0 with weight 1 splits the row equally among the products: with 3 products each
        // column gets a third of the width. One params instance is shared by every column.
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        params1.weight = 1;
        params1.gravity = Gravity.CENTER;
        for (VipProductsBean bean : products) {
            // Inflated without a parent, so the layout params are set explicitly before the view
            // is added.
            View view = LayoutInflater.from(this).inflate(R.layout.item_vip_late_time, null);
            ImageView iv_img = view.findViewById(R.id.iv_img);
            TextView tv_time = view.findViewById(R.id.tv_time);

            Glide.with(this)
                    .load(bean.url)
                    .priority(Priority.HIGH)
                    .into(iv_img);

            // An empty or null validity shows 暂未开通 (not yet opened) instead.
            if (!TextUtils.isEmpty(bean.validity)) {
                tv_time.setText(bean.validity);
            } else {
                tv_time.setText("暂未开通");
            }

            view.setLayoutParams(params1);
            ll_late_time.addView(view);
        }
    }


    /**
     * Card for one product in the horizontal list; the only button's label depends on whether the
     * product has a validity.
     */
    public class VipProductsViewHolder extends BaseViewHolder<VipProductsBean> {

        @BindView(R.id.card_view)
        public CardView card_view;

        @BindView(R.id.iv_vipimg)
        public ImageView ivVipimg;

        @BindView(R.id.tv_vipname)
        public TextView tvVipname;

        @BindView(R.id.tv_viphint)
        public TextView tvViphint;

        @BindView(R.id.rb_kaitong)
        public RoundButton rbKaitong;


        /**
         * Inflates item_vipproduct_k2 into the parent and assigns every field with findView.
         */
        public VipProductsViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_vipproduct_k2);
            card_view = findView(R.id.card_view);
            ivVipimg = findView(R.id.iv_vipimg);
            tvVipname = findView(R.id.tv_vipname);
            tvViphint = findView(R.id.tv_viphint);
            rbKaitong = findView(R.id.rb_kaitong);

        }

        @Override
        public void setData(final VipProductsBean bean) {

            super.setData(bean);
            // Only the card at adapter position 0 gets a 10 dp left margin; the others are reset
            // to 0, because a recycled holder may still carry the margin from position 0.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) card_view.getLayoutParams();
            if (getAdapterPosition() == 0) {
                layoutParams.leftMargin = DisplayUtil.dpToPx(getContext(), 10);
            }else{
                layoutParams.leftMargin = 0;
            }
            card_view.setLayoutParams(layoutParams);

            // Loads the product image at high priority with no placeholder.
            Glide.with(getContext())
                    .load(bean.url)
                    .priority(Priority.HIGH)
                    .into(ivVipimg);
            // Name and hint are written only when non-empty; otherwise the views keep their
            // previous text.
            if (!StringUtil.isEmpty(bean.name)) {
                tvVipname.getPaint().setFlags(Paint.FAKE_BOLD_TEXT_FLAG);
                tvVipname.setText(bean.name);
            }
            if (!StringUtil.isEmpty(bean.hint)) {
                tvViphint.setText(bean.hint);
            }
            // A non-null validity relabels the button 充值续费 (top up and renew); null makes it
            // visible and labels it 开通 (open). No click listener is set on the button here.
            if (bean.validity != null) {
                rbKaitong.setText("充值续费");
            } else {
                rbKaitong.setVisibility(View.VISIBLE);
                rbKaitong.setText("开通");
            }

        }


    }

}
