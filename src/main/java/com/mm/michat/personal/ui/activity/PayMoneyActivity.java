/*
 * Shows the recharge screen: a balance header, a banner web page and a vertical list of products.
 * initView builds the adapter, header row, divider and empty/error views. initData asks
 * DataRequester for a PayListModel, and on success showPayList sizes and loads the banner WebView,
 * fills the header balance and replaces the list rows. Rows are ProductsViewHolder instances that
 * draw title pieces as coloured TextViews and load the product image with Glide. payList keeps the
 * last model so item clicks can pass its moneydesc and the tapped product to PhotoPreviewLauncher,
 * while a failed load hides the banner and shows the error view, whose reload button reruns
 * initData.
 */
package com.mm.michat.personal.ui.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.personal.entity.PayListModel;
import com.mm.michat.personal.entity.PayProductsInfo;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

import unnamed.BaseRecyclerAdapter;
import unnamed.BaseViewHolder;
import unnamed.DataRequester;
import unnamed.DisplayUtil;
import unnamed.BaseHttpClient;
import unnamed.DeepLinkRouter;
import unnamed.ItemDividerDecoration;
import unnamed.LoadingDialog;
import unnamed.PhotoPreviewLauncher;
import unnamed.PrefStore;
import unnamed.ResultCallback;
import unnamed.StatusBarUtil;
import unnamed.StringUtil;

public class PayMoneyActivity extends MichatBaseActivity {

    @BindView(R.id.easyrectclerview)
    public EasyRecyclerView easyrectclerview;

    @BindView(R.id.mainadurl)
    public WebView mainadurl;
    /**
     * Error and empty views come from easyrectclerview in initView; only the reload button and the
     * empty image and text inside them are touched.
     */
    View errorView;
    RoundButton reloadButton;
    View emptyView;
    ImageView ivEmpty;
    TextView tvEmpty;

    /**
     * Holds PayProductsInfo rows after one header row; showPayList clears and refills it on every
     * successful load.
     */
    BaseRecyclerAdapter<PayProductsInfo> adapter;
    /**
     * Both header text views stay null until the adapter binds the header through
     * mHeaderViewProvider.onBindView, and showPayList writes to them, so the header must be bound
     * before a model is drawn.
     */
    TextView tvMoney;
    TextView tvMoneydanwei;
    /**
     * Last model from a successful load; it starts as an empty model and is replaced only by a
     * non-null result, so the item click listener always has an object to read from.
     */
    private PayListModel payList = new PayListModel();

    DataRequester payLoader = new DataRequester();

    private LoadingDialog loadingDialog;
    /**
     * Help link read from preferences in initView; when StringUtil.isEmpty reports it empty no
     * right icon is set, and right_1_click routes whatever is stored.
     */
    String pay_help ="";
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_paymoney;
    }

    @Override
    protected void initTopTitleBar() {

    }

    /**
     * Handler for the right title-bar icon: hands pay_help to DeepLinkRouter with this activity as
     * context.
     */
    @Override
    public void right_1_click() {
        DeepLinkRouter.route(pay_help, PayMoneyActivity.this);
    }

    @Override
    protected void initView() {
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_white);
        titleBar.setBackgroundResource(R.drawable.tpv_white);
        titleBar.setLeftImage(R.drawable.icon_back_black);
        titleBar.setCenterText("充值中心", R.color.TextColorPrimary3);
        titleBar.setTitleBarCall(this);
        // Read before the check below, so the help icon appears only when a link is stored.
        pay_help = new PrefStore(PrefStore.PREF_NAME).getString("pay_help");
        if (!StringUtil.isEmpty(pay_help)) {
            titleBar.setRightImage(R.drawable.ic_rankhelp);
        }

        // Every row uses ProductsViewHolder; viewType is ignored because there is a single row
        // kind.
        adapter = new BaseRecyclerAdapter<PayProductsInfo>(this) {
            @Override
            public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
                return new ProductsViewHolder(parent);
            }

        };
        // Header row for the balance: onCreateView inflates item_paymoney without a parent, and
        // onBindView captures its two text views into the activity fields that showPayList fills.
        BaseRecyclerAdapter.ItemView mHeaderViewProvider = new BaseRecyclerAdapter.ItemView() {

            @Override
            public View onCreateView(ViewGroup parent) {
                return LayoutInflater.from(PayMoneyActivity.this).inflate(R.layout.item_paymoney, null);

            }

            @Override
            public void onBindView(View headerView) {
                tvMoney = headerView.findViewById(R.id.tv_money);
                tvMoneydanwei = headerView.findViewById(R.id.tv_moneydanwei);

            }
        };
        // 添加header
        adapter.addHeaderView(mHeaderViewProvider);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // position indexes payList.products directly, the list stored by the last
                // successful onModelReady; the tapped product goes to PhotoPreviewLauncher
                // together with the model's moneydesc.
                PhotoPreviewLauncher.launch(payList.moneydesc,payList.products.get(position),PayMoneyActivity.this);
            }
        });
        errorView = easyrectclerview.getErrorView();
        reloadButton = errorView.findViewById(R.id.rb_reloading);
        emptyView = easyrectclerview.getEmptyView();
        ivEmpty = emptyView.findViewById(R.id.iv_empty);
        ivEmpty.setImageResource(R.mipmap.recycleview_giftsenpty);
        tvEmpty = emptyView.findViewById(R.id.tv_empty);
        tvEmpty.setText("暂无数据，刷新试试吧~");
        // Retrying reruns the whole load, which on success refills the list and reloads the
        // banner.
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });
        LinearLayoutManagerWrapper layout = new LinearLayoutManagerWrapper(this);
        easyrectclerview.setLayoutManager(layout);
        // Colour #e5e5e5 with sizes 0.5, 12 and 12 dp, each converted to pixels through
        // DisplayUtil.dpToPx; the last row gets no divider.
        ItemDividerDecoration divider = new ItemDividerDecoration(Color.parseColor("#e5e5e5"), DisplayUtil.dpToPx(this,0.5f), DisplayUtil.dpToPx(this,12f),DisplayUtil.dpToPx(this,12f));
        divider.setLastDividerEnabled(false);
        easyrectclerview.addItemDecoration(divider);
        easyrectclerview.setAdapter(adapter);
    }

    /**
     * Also used as the retry action; each call issues a fresh getPayList request and the callback
     * picks between the list, empty and error states.
     */
    @Override
    protected void initData() {
        payLoader.getPayList(new ResultCallback() {

            @Override
            public void onSuccess(Object result) {
                // Plain cast: a null result passes through it and reaches the empty branch in
                // onModelReady.
                onModelReady((PayListModel) result);
            }

            public void onModelReady(PayListModel result) {
                if (result != null) {
                    // Stored before drawing so item clicks index the same products that are shown.
                    payList = result;
                    showPayList(result);
                } else {
                    easyrectclerview.showEmpty();
                }
            }

            @Override
            public void onFail(int status, String error) {
                // The banner is hidden together with the list so the error view stands alone.
                mainadurl.setVisibility(View.GONE);
                easyrectclerview.showError();

            }
        });
    }

    /**
     * Draws a loaded model: sizes and loads the banner, writes the balance into the header and
     * swaps the list contents.
     */
    public void showPayList(PayListModel payList) {
        mainadurl.setVisibility(View.VISIBLE);
        // Banner fills the width; its height is adheight in dp through DisplayUtil.dpToPx, so the
        // model decides how tall the web page appears.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(getApplicationContext(), Integer.valueOf(payList.adheight)));
        mainadurl.setLayoutParams(lp);
        loadAdPage(payList.mainadurl);
        tvMoney.setVisibility(View.VISIBLE);
        // Appending "" turns money into text, so setText never takes a numeric value as a resource
        // id.
        tvMoney.setText(payList.money + "");
        // Label is the app-wide currency name from MiChatApplication.goldName followed by 余额.
        tvMoneydanwei.setText(MiChatApplication.goldName + "余额");
        // Clear before addAll so repeated loads replace rows instead of appending to them.
        adapter.clear();
        adapter.addAll(payList.products);


    }

    /**
     * Configures the banner WebView, installs a client that keeps http(s) navigation inside it
     * with session headers and sends other schemes to DeepLinkRouter, then loads adurl. Each call
     * replaces the previous WebViewClient.
     */
    public void loadAdPage(final String adurl) {
        // Headers are built once for the first URL; clicked links get their own in
        // shouldOverrideUrlLoading.
        final Map<String, String> map = BaseHttpClient.sessionHeaders(adurl);
        // Settings failures are only logged, and loading continues with whichever settings did
        // apply.
        try {
            mainadurl.getSettings().setJavaScriptEnabled(true);
            mainadurl.getSettings().setDomStorageEnabled(true);
            mainadurl.getSettings().setUseWideViewPort(true);
            mainadurl.getSettings().setLoadWithOverviewMode(true);
            // 不加载 https 页面里的 http 内容
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // setMixedContentMode exists only from API 21, hence the version check around it.
                mainadurl.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        mainadurl.setVisibility(View.VISIBLE);
        mainadurl.setWebViewClient(new WebViewClient() {


            @SuppressLint("NewApi")
            @Override
            public void onReceivedSslError(WebView view,
                                           SslErrorHandler handler, SslError error) {
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // http and https links are reloaded in this same WebView with headers for the new
                // URL; any other scheme is treated as an in-app link. Both branches return true,
                // so the WebView never loads the URL on its own.
                if (url.startsWith("http://") || url.startsWith("https://")) {

                    // 带请求头加载点开的链接
                    if (mainadurl != null) {
                        mainadurl.loadUrl(url, BaseHttpClient.sessionHeaders(url));
                    }

                    return true;


                } else {

                    DeepLinkRouter.route(url, PayMoneyActivity.this);
                    return true;
                }

            }


            // This overload is called only from API 23 and fires for any failing resource, not
            // just the main page, and each such failure hides the banner.
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                mainadurl.setVisibility(View.GONE);
                super.onReceivedError(view, request, error);
            }
        });

        // Loads the first page with the headers built at the top of this method.
        mainadurl.loadUrl(adurl,map);

    }


    /**
     * ButterKnife.bind fills easyrectclerview and mainadurl through PayMoneyActivity_ViewBinder;
     * the status bar is then made transparent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        StatusBarUtil.setStatusBarTransparent(this,true);
    }

    /**
     * Row holder for one PayProductsInfo: inflates item_productsbean, then setData draws the two
     * title lines, the price button and the image.
     */
    public class ProductsViewHolder extends BaseViewHolder {

        @BindView(R.id.iv_products)
        public ImageView ivProducts;
        @BindView(R.id.line1)
        public LinearLayout line1;
        @BindView(R.id.line2)
        public LinearLayout line2;
        @BindView(R.id.layout_title)
        public LinearLayout layoutTitle;
        @BindView(R.id.tv_money)
        public RoundButton tvMoney;

        @Override
        public void setData(Object bean) {
            bindProduct((PayProductsInfo) bean);
        }

        /**
         * The base constructor inflates the layout into parent; each view is then looked up with
         * findView, so these fields are set without ButterKnife.
         */
        public ProductsViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_productsbean);
            ivProducts = (ImageView) findView(R.id.iv_products);
            line1 = (LinearLayout) findView(R.id.line1);
            line2 = (LinearLayout) findView(R.id.line2);
            layoutTitle = (LinearLayout) findView(R.id.layout_title);
            tvMoney = (RoundButton)findView(R.id.tv_money);
        }

        /**
         * Rebuilds both title lines from title1.line1 and title1.line2, one TextView per piece,
         * then sets the price text and starts the image load.
         */
        public void bindProduct(final PayProductsInfo payProductsInfo) {
            // A recycled row still holds the title pieces of its last product.
            line1.removeAllViews();
            line2.removeAllViews();
            // Each piece gives c as a colour string for Color.parseColor, which throws on text it
            // cannot parse, t as the text and s as the size in sp; adding at index i keeps the
            // pieces in list order.
            for (int i = 0; i < payProductsInfo.title1.line1.size(); i++) {
                TextView tv = new TextView(getContext());
                tv.setTextColor(Color.parseColor(payProductsInfo.title1.line1.get(i).c));
                tv.setText(payProductsInfo.title1.line1.get(i).t);
                tv.setTextSize(payProductsInfo.title1.line1.get(i).s);
                line1.addView(tv, i);
            }
            // Same construction for the second title line.
            for (int i = 0; i < payProductsInfo.title1.line2.size(); i++) {
                TextView tv = new TextView(getContext());
                tv.setTextColor(Color.parseColor(payProductsInfo.title1.line2.get(i).c));
                tv.setText(payProductsInfo.title1.line2.get(i).t);
                tv.setTextSize(payProductsInfo.title1.line2.get(i).s);
                line2.addView(tv, i);
            }
            tvMoney.setText(payProductsInfo.money);
            // into(ivProducts) replaces any earlier Glide load on this view, so a recycled row
            // does not end up with the previous product's image; default_img shows until the new
            // one arrives.
            Glide.with(getContext())
                    .load(payProductsInfo.url)
                    .priority(Priority.HIGH)
                    .placeholder(R.drawable.default_img)
                    .into(ivProducts);


        }


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking under the simple class name; onPause ends it with the same name, so the
        // two calls must stay paired.
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
        MobclickAgent.onResume(this);       //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the page and the session timing opened in onResume.
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
