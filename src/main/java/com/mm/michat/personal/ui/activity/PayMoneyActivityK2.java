/*
 * Shows the grid-style recharge screen: a balance line, a banner web page and a three-column
 * product grid where one product is picked and then paid through PayMoneyDialog. initView wires
 * the error and empty views, the PayProductAdapter with its selection handling and the submit
 * button. initData loads a PayListModel, and showPayList loads the banner, writes the balance and
 * refills products. The selected index lives in the adapter, and the submit handler reads the
 * product at that index from products. A failed load hides the banner and shows the error view,
 * whose reload button reruns initData.
 */
package com.mm.michat.personal.ui.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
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

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.personal.dialog.PayMoneyDialog;
import com.mm.michat.personal.entity.PayListModel;
import com.mm.michat.personal.entity.PayProductsInfo;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.BaseQuickAdapter;
import unnamed.DataRequester;
import unnamed.DisplayUtil;
import unnamed.BaseHttpClient;
import unnamed.DeepLinkRouter;
import unnamed.LoadingDialog;
import unnamed.PayProductAdapter;
import unnamed.ResultCallback;
import unnamed.StatusBarUtil;
import unnamed.StringUtil;
import unnamed.ToastUtil;
import unnamed.PrefStore;

public class PayMoneyActivityK2 extends MichatBaseActivity {

    @BindView(R.id.easyrectclerview)
    public EasyRecyclerView easyrectclerview;

    @BindView(R.id.mainadurl)
    public WebView mainadurl;
    /**
     * Balance views are bound straight from the activity layout, so showPayList can use them as
     * soon as ButterKnife.bind has run.
     */
    @BindView(R.id.tv_moneydanwei)
    public TextView tvMoneydanwei;
    @BindView(R.id.tv_money)
    public TextView tvMoney;
    /**
     * Submit button; it opens the payment dialog for the selected product.
     */
    @BindView(R.id.ll_submit)
    public LinearLayout ll_submit;
    View errorView;
    RoundButton reloadButton;
    View emptyView;
    ImageView ivEmpty;
    TextView tvEmpty;

    private PayProductAdapter productAdapter;

    private PayListModel payList = new PayListModel();
    /**
     * List handed to productAdapter at construction; showPayList refills it in place and the
     * submit handler indexes it with the adapter's selected position.
     */
    private List<PayProductsInfo> products = new ArrayList<>();


    DataRequester payLoader = new DataRequester();

    private LoadingDialog loadingDialog;
    String pay_help = "";

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_paymoney_k2;
    }

    @Override
    protected void initTopTitleBar() {

    }

    @Override
    public void right_1_click() {
        // Handler for the right title-bar icon: hands pay_help to DeepLinkRouter with this
        // activity as context.
        DeepLinkRouter.route(pay_help, PayMoneyActivityK2.this);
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
            titleBar.setRightImage(R.drawable.ic_rankhelp_n);
        }


        errorView = easyrectclerview.getErrorView();
        reloadButton = errorView.findViewById(R.id.rb_reloading);
        emptyView = easyrectclerview.getEmptyView();
        ivEmpty = emptyView.findViewById(R.id.iv_empty);
        ivEmpty.setImageResource(R.mipmap.recycleview_giftsenpty);
        tvEmpty = emptyView.findViewById(R.id.tv_empty);
        tvEmpty.setText("暂无数据，刷新试试吧~");
        // Retrying reruns the whole load through initData.
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });

        // Three cells per grid row; each cell uses item_productsbean_k2.
        productAdapter = new PayProductAdapter(R.layout.item_productsbean_k2,products);
        easyrectclerview.setLayoutManager(new GridLayoutManager(this,3));
        easyrectclerview.setAdapter(productAdapter);

        productAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // -1 means nothing is selected yet. Example: with 2 selected, tapping 5 stores 5,
                // redraws cell 2 and then cell 5; on the very first tap only the new cell is
                // redrawn.
                int lastPosition = productAdapter.getSelectedPosition();

                if (lastPosition != -1) {
                    productAdapter.setSelectedPosition(position);


                    productAdapter.notifyItemChanged(lastPosition);
                } else {

                    productAdapter.setSelectedPosition(position);
                }

                productAdapter.notifyItemChanged(position);
            }
        });

        ll_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A selection is required before paying; without one a toast asks the user to pick
                // an amount.
                int selectedPosition = productAdapter.getSelectedPosition();
                if(selectedPosition == -1){
                    ToastUtil.showToast("请选择充值金额");
                }else {
                    // With no products loaded the tap does nothing.
                    if(products == null || products.size() == 0){

                    }else {
                        // The chosen PayProductsInfo travels as a Parcelable under key data, and
                        // the dialog is shown with tag pay_money.
                        Bundle bundle = new Bundle();
                        PayProductsInfo productsInfo = products.get(selectedPosition);

                        bundle.putParcelable("data",productsInfo);
                        PayMoneyDialog payMoneyDialog = new PayMoneyDialog();
                        payMoneyDialog.setArguments(bundle);
                        payMoneyDialog.showDialog(getSupportFragmentManager(),"pay_money");

                    }
                }

            }
        });
    }

    /**
     * Also used as the retry action; each call issues a fresh getPayList request, and a null
     * result leads to the empty view.
     */
    @Override
    protected void initData() {
        payLoader.getPayList(new ResultCallback() {

            @Override
            public void onSuccess(Object result) {
                onModelReady((PayListModel) result);
            }

            public void onModelReady(PayListModel result) {
                if (result != null) {
                    payList = result;
                    showPayList(result);
                } else {
                    easyrectclerview.showEmpty();
                }
            }

            @Override
            public void onFail(int status, String error) {
                // The banner is hidden together with the grid so the error view stands alone.
                mainadurl.setVisibility(View.GONE);
                easyrectclerview.showError();

            }
        });
    }

    /**
     * Refills products in place and tells the adapter with notifyDataSetChanged; the adapter's
     * selected position is not touched here.
     */
    public void showPayList(PayListModel payList) {
        mainadurl.setVisibility(View.VISIBLE);
        // Banner fills the width; its height is adheight in dp through DisplayUtil.dpToPx.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(getApplicationContext(), Integer.valueOf(payList.adheight)));
        mainadurl.setLayoutParams(lp);
        loadAdPage(payList.mainadurl);
        tvMoney.setVisibility(View.VISIBLE);
        // Appending "" turns money into text, so setText never takes a numeric value as a resource
        // id.
        tvMoney.setText(payList.money + "");
        tvMoneydanwei.setText(MiChatApplication.goldName + "余额");
        products.clear();
        products.addAll(payList.products);
        productAdapter.notifyDataSetChanged();

    }

    /**
     * Same banner setup as the list screen: settings, a client that keeps http(s) links inside
     * with session headers and routes other schemes to DeepLinkRouter, then the first load. Each
     * call replaces the previous WebViewClient.
     */
    public void loadAdPage(final String adurl) {
        final Map<String, String> map = BaseHttpClient.sessionHeaders(adurl);
        try {
            mainadurl.getSettings().setJavaScriptEnabled(true);
            mainadurl.getSettings().setDomStorageEnabled(true);
            mainadurl.getSettings().setUseWideViewPort(true);
            mainadurl.getSettings().setLoadWithOverviewMode(true);
            // 不加载 https 页面里的 http 内容
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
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
                // Both branches return true, so the WebView never loads a clicked URL on its own.
                if (url.startsWith("http://") || url.startsWith("https://")) {

                    // 带请求头加载点开的链接
                    if (mainadurl != null) {
                        mainadurl.loadUrl(url, BaseHttpClient.sessionHeaders(url));
                    }

                    return true;


                } else {

                    DeepLinkRouter.route(url, PayMoneyActivityK2.this);
                    return true;
                }

            }


            // Fires from API 23 for any failing resource and hides the banner.
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                mainadurl.setVisibility(View.GONE);
                super.onReceivedError(view, request, error);
            }
        });

        mainadurl.loadUrl(adurl, map);

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind fills every @BindView field, including the balance views and the submit
        // button.
        ButterKnife.bind(this);

        StatusBarUtil.setStatusBarTransparent(this, true);
    }

    //友盟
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
