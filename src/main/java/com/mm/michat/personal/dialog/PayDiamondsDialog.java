/*
 * Shows a bottom-sheet dialog where the user picks one price of a VIP product and a payment
 * method, then creates an order and starts the payment. Prices come from the VipProductsBean
 * argument. Each price offers its methods either as modeschong rows in rv_new_pay or as a modes
 * value that drives the fixed Alipay and WeChat rows. The selection lives in selectedPriceIndex
 * and selectedPayType: click handlers write these fields, and the view holders read them when a
 * row is bound. Confirming sends the order through orderApi, and the response leads to an SDK
 * payment, a WeChat share, or a web page loaded in a WebView whose PayWebViewClient hands pay-app
 * URLs to an installed app. For web payments the sheet stays open until onResume queries the
 * result by the stored order number and then dismisses it.
 */
package com.mm.michat.personal.dialog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.share.interfaces.ContentType;
import com.mm.michat.common.share.interfaces.ShareType;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.personal.entity.PayInfo;
import com.mm.michat.personal.entity.PayProductsInfo;
import com.mm.michat.personal.entity.VipPricesBean;
import com.mm.michat.personal.entity.VipProductsBean;
import com.mm.michat.zego.dialog.BaseDialogFragment;
import com.mm.michat.zego.widgets.checkbox.SmoothHookCheckBox;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AlipayCallback;
import unnamed.AlipayHelper;
import unnamed.AppLog;
import unnamed.ActionThrottle;
import unnamed.BaseRecyclerAdapter;
import unnamed.BaseViewHolder;
import unnamed.DataRequester;
import unnamed.DisplayUtil;
import unnamed.PayConfigManager;
import unnamed.ResultCallback;
import unnamed.ShareListener;
import unnamed.ShareContent;
import unnamed.WechatShareHelper;
import unnamed.ToastUtil;
import unnamed.UrlDecoder;
import unnamed.StringUtil;
import unnamed.WechatPayCallback;
import unnamed.WechatPayHelper;

public class PayDiamondsDialog extends BaseDialogFragment {

    /**
     * Argument key under which onCreate reads the parcelable VipProductsBean; callers must put the
     * products under this key.
     */
    public static String VIP_PRODUCTS_KEY = "vip_products";
    /**
     * Set only when a web payment starts, read by onResume to query the result, then cleared by
     * onResume.
     */
    private String pendingOrderNo;
    @BindView(R.id.rv_pay_what)
    public EasyRecyclerView rv_pay_what;
    @BindView(R.id.ll_ali)
    public LinearLayout ll_ali;
    @BindView(R.id.ll_wechat)
    public LinearLayout ll_wechat;
    @BindView(R.id.rb_sure)
    public RoundButton rb_sure;
    @BindView(R.id.ali_box)
    public SmoothHookCheckBox ali_box;
    @BindView(R.id.wechat_box)
    public SmoothHookCheckBox wechat_box;
    @BindView(R.id.rv_new_pay)
    public EasyRecyclerView rv_new_pay;



    /**
     * Stays null when no arguments were given, and onViewCreated then builds no lists at all.
     */
    private VipProductsBean vipProducts;

    private BaseRecyclerAdapter<PayProductsInfo.Modeschong> payTypeAdapter;
    private BaseRecyclerAdapter<VipPricesBean> priceAdapter;
    /**
     * Starts as "alipay" to match the Alipay box pre-checked in onViewCreated, which moves it to
     * the first pay method the price offers. Rows compare their chongType against this value to
     * show their check state.
     */
    private String selectedPayType = "alipay";
    /**
     * Row index in rv_new_pay that shows as checked; it is kept in step with selectedPayType by
     * the row click handler.
     */
    private int selectedPayTypeIndex = 0;
    /**
     * Index into vipProducts.vipPricesBeen; it starts at 0 to match the first price that
     * onViewCreated lays out, and requestPayOrder reads the priceid at this index.
     */
    private int selectedPriceIndex = 0;
    /**
     * Creates orders in requestPayOrder and queries web payment results in onResume.
     */
    DataRequester orderApi=new DataRequester();

    /**
     * True from the moment a payment page is loaded in a WebView until the next onResume; while
     * true, the order callback leaves the sheet open.
     */
    private boolean payingInWebView = false;
    /**
     * Extra headers that PayWebViewClient sends when it loads a URL itself; the WeChat web branch
     * adds a Referer here, and this class never clears the map, so the Referer also applies to
     * later loads.
     */
    private Map<String, String> webHeaders = new HashMap<>();


    /**
     * Gives BaseDialogFragment the layout for the sheet.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.dialog_pay_diamonds;
    }



    /**
     * Resets the global pay app id to its default and initialises the WeChat helper each time a
     * sheet is created, so a sheet never starts on an id that switchAppId set for an earlier
     * order.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            vipProducts = args.getParcelable(VIP_PRODUCTS_KEY);
        }

        PayConfigManager.getInstance().setAppId(PayConfigManager.DEFAULT_APP_ID);
        WechatPayHelper.init(mContext);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The no-title feature has to be requested before content is added, which is why this runs
        // before super.onCreateView; the window is then made full-width, wraps its content, sits
        // at the bottom and slides with BottomDialog_Animation.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        final Window window = getDialog().getWindow();
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            final WindowManager.LayoutParams attrs = window.getAttributes();
            attrs.width = ViewGroup.LayoutParams.MATCH_PARENT;
            attrs.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            attrs.gravity = Gravity.BOTTOM;
            attrs.windowAnimations = R.style.BottomDialog_Animation;
            window.setAttributes(attrs);
            window.setBackgroundDrawable(new ColorDrawable());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // The content view itself comes from BaseDialogFragment.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Builds the horizontal price list, then sets up the pay methods of price 0. That price's
     * modeschong list, when it is not empty, creates payTypeAdapter; otherwise its modes value
     * shows the fixed Alipay and WeChat rows.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (vipProducts != null) {

            priceAdapter = new BaseRecyclerAdapter<VipPricesBean>(mContext) {
                @Override
                public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
                    return new PriceViewHolder(parent);
                }
            };

            final LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
            rv_pay_what.setLayoutManager(layoutManager);
            priceAdapter.addAll(vipProducts.vipPricesBeen);
            rv_pay_what.setAdapter(priceAdapter);
            priceAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Tapping the price that is already selected does nothing.
                    if (selectedPriceIndex != position) {
                        // A visible row gets its background swapped directly. An off-screen row is
                        // rebound by notifyItemChanged at the next layout pass, which runs after
                        // selectedPriceIndex is updated below, so bindPrice already sees the new
                        // index.
                        View currentSelectView = layoutManager.findViewByPosition(position);
                        if (currentSelectView != null) {
                            LinearLayout llRoot = currentSelectView.findViewById(R.id.ll_root);
                            llRoot.setBackgroundResource(R.drawable.bg_pay_diamonds_true);
                        }else {
                            priceAdapter.notifyItemChanged(position);
                        }
                        if (selectedPriceIndex != -1) {
                            View oldSelectView = layoutManager.findViewByPosition(selectedPriceIndex);
                            if (oldSelectView != null) {
                                LinearLayout llRoot = oldSelectView.findViewById(R.id.ll_root);
                                llRoot.setBackgroundResource(R.drawable.bg_pay_diamonds_false);
                            }else {
                                priceAdapter.notifyItemChanged(selectedPriceIndex);
                            }
                        }
                        // For example, a price with two modeschong entries fills rv_new_pay with
                        // two rows and selects the first, while a price without entries falls back
                        // to its modes value and the fixed rows.
                        VipPricesBean vipPricesBean = vipProducts.vipPricesBeen.get(position);
                        if (vipPricesBean != null) {
                            if (vipPricesBean.modeschong != null && vipPricesBean.modeschong.size() > 0) {
                                // The new price's rows replace the old ones, starting on its
                                // first pay method.
                                selectedPayType = vipPricesBean.modeschong.get(0).chongType;
                                selectedPayTypeIndex = 0;
                                payTypeAdapter.clear();
                                payTypeAdapter.addAll(vipPricesBean.modeschong);
                                rv_new_pay.setVisibility(View.VISIBLE);
                                ll_ali.setVisibility(View.GONE);
                                ll_wechat.setVisibility(View.GONE);
                            } else {
                                rv_new_pay.setVisibility(View.GONE);
                                // Alipay wins when both are offered: wxpay is selected only when
                                // the modes value lacks "alipay".
                                if (vipPricesBean.modes.contains("alipay")) {
                                    ll_ali.setVisibility(View.VISIBLE);
                                    selectPayType("alipay");
                                } else {
                                    ll_ali.setVisibility(View.GONE);
                                }
                                if (vipPricesBean.modes.contains("wxpay")) {
                                    ll_wechat.setVisibility(View.VISIBLE);
                                    if (!vipPricesBean.modes.contains("alipay")) {
                                        selectPayType("wxpay");
                                    }
                                } else {
                                    ll_wechat.setVisibility(View.GONE);
                                }
                            }

                        }

                        selectedPriceIndex = position;
                    }

                }
            });

            // Expects at least one price; the initial state comes from index 0, matching
            // selectedPriceIndex.
            VipPricesBean vipPricesBean = vipProducts.vipPricesBeen.get(0);

            if (vipPricesBean != null) {
                if (vipPricesBean.modeschong != null && vipPricesBean.modeschong.size() > 0) {
                    rv_new_pay.setVisibility(View.VISIBLE);
                    // payTypeAdapter and its layout manager are created only on this branch, that
                    // is, only when the first price has modeschong entries.
                    final LinearLayoutManagerWrapper layoutManager2 = new LinearLayoutManagerWrapper(mContext);
                    rv_new_pay.setLayoutManager(layoutManager2);
                    payTypeAdapter = new BaseRecyclerAdapter<PayProductsInfo.Modeschong>(mContext) {
                        @Override
                        public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
                            return new PayTypeViewHolder(parent);
                        }
                    };
                    final List<PayProductsInfo.Modeschong>modeList=vipPricesBean.modeschong;
                    payTypeAdapter.addAll(modeList);
                    // Row 0 counts as selected, so the sheet starts on its pay method.
                    selectedPayType = modeList.get(0).chongType;
                    payTypeAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            // Same pattern as the price list, but it toggles each row's check box
                            // instead of a background.
                            if (selectedPayTypeIndex != position) {

                                // The field is set before any rebind, so rows rebound by
                                // notifyItemChanged compare their chongType against the new value.
                                selectedPayType=payTypeAdapter.getItem(position).chongType;
                                View currentSelectView = layoutManager2.findViewByPosition(position);
                                if (currentSelectView != null) {
                                    SmoothHookCheckBox current = currentSelectView.findViewById(R.id.check_box);
                                    current.setChecked(true, true);
                                }else {
                                    payTypeAdapter.notifyItemChanged(position);
                                }
                                if (selectedPayTypeIndex != -1) {
                                    View oldSelectView = layoutManager2.findViewByPosition(selectedPayTypeIndex);
                                    if (oldSelectView != null) {
                                        SmoothHookCheckBox old = oldSelectView.findViewById(R.id.check_box);
                                        old.setChecked(false, true);
                                    }else {
                                        payTypeAdapter.notifyItemChanged(selectedPayTypeIndex);
                                    }
                                }

                                selectedPayTypeIndex = position;
                            }
                        }
                    });
                    rv_new_pay.setAdapter(payTypeAdapter);
                    // With no item animator, rows rebound through notifyItemChanged change without
                    // a change animation.
                    rv_new_pay.setItemAnimator(null);
                } else {
                    rv_new_pay.setVisibility(View.GONE);

                    if (vipPricesBean.modes.contains("alipay")) {
                        // The Alipay box is checked directly; selectedPayType already holds
                        // "alipay" from its initial value.
                        ali_box.setChecked(true,true);
                        ll_ali.setVisibility(View.VISIBLE);
                    } else {
                        ll_ali.setVisibility(View.GONE);
                    }
                    if (vipPricesBean.modes.contains("wxpay")) {
                        ll_wechat.setVisibility(View.VISIBLE);
                        if (!vipPricesBean.modes.contains("alipay")) {
                            selectPayType("wxpay");
                        }
                    } else {
                        ll_wechat.setVisibility(View.GONE);
                    }
                }

            }

        }

    }


    /**
     * Routes the close, pay-method and confirm clicks; choosing the method that is already
     * selected is skipped.
     */
    @OnClick({R.id.iv_close, R.id.ll_ali, R.id.ll_wechat, R.id.rb_sure})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.ll_ali:
                if (!"alipay".equals(selectedPayType)) {
                    selectPayType("alipay");
                }
                break;
            case R.id.ll_wechat:
                if (!"wxpay".equals(selectedPayType)) {
                    selectPayType("wxpay");
                }
                break;
            case R.id.rb_sure:
                // A toast stops the order when no method string is set.
                if (TextUtils.isEmpty(selectedPayType)) {
                    ToastUtil.showToast("请选择支付方式");
                } else {
                    requestPayOrder();
                }
                break;
        }
    }

    /**
     * Sends the product id, the priceid of the selected price and selectedPayType to create an
     * order. The response is handled in handlePayInfo, which reads selectedPayType again when the
     * callback runs, so its branch follows the selection at that moment.
     */
    private void requestPayOrder() {
        orderApi.createPayOrder(vipProducts.productid,
                vipProducts.vipPricesBeen.get(selectedPriceIndex).priceid,
                selectedPayType,
                new ResultCallback() {

                    @Override
                    public void onSuccess(Object response) {
                        // handlePayInfo sets payingInWebView, so the check below reflects this
                        // order's route.
                        handlePayInfo((PayInfo) response);
                        // The sheet goes once the payment has started; after a web payment it
                        // stays until onResume has queried the result.
                        if (!payingInWebView) {
                            dismiss();
                        }
                    }

                    // A null PayInfo does nothing. Otherwise the branch is chosen by the selected
                    // pay type and, for the alipay and wxpay types, by fields of the response.
                    public void handlePayInfo(PayInfo info) {
                        if (info != null) {
                            if (selectedPayType.equals("alipay")) {
                                // A paymode other than "alipaywap" means info.data is passed
                                // through UrlDecoder.decode and handed to AlipayHelper;
                                // "alipaywap" means info.data is a URL loaded in a WebView that is
                                // never added to a layout.
                                if(!info.paymode.equals("alipaywap")){
                                    payingInWebView = false;
                                    String data = UrlDecoder.decode(info.data);
                                    AlipayHelper.pay((Activity) mContext, data, new AlipayCallback() {

                                        @Override
                                        public void onResult(String result, String msg) {
                                            ToastUtil.showToast((Activity) mContext, msg);
                                        }
                                    });
                                }else if (ActionThrottle.isAlipayInstalled(mContext)) {
                                    payingInWebView = true;
                                    WebView dialogWebView = new WebView(mContext);
                                    WebSettings settings = dialogWebView.getSettings();
                                    settings.setJavaScriptEnabled(true);
                                    settings.setDefaultTextEncodingName("UTF-8");
                                    dialogWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                                    dialogWebView.setWebChromeClient(new WebChromeClient());
                                    PayWebViewClient webViewClient = new PayWebViewClient();
                                    // Kept so that onResume, after the user returns from the pay
                                    // app, can query this order.
                                    pendingOrderNo = info.out_trade_no;
                                    dialogWebView.setWebViewClient(webViewClient);
                                    dialogWebView.loadUrl(info.data);
                                    // Calling the client directly sends the first URL through the
                                    // same routing: a pay-app scheme opens the app, and any other
                                    // URL is loaded again with webHeaders.
                                    webViewClient.shouldOverrideUrlLoading(dialogWebView, info.data);

                                }else {
                                    ToastUtil.showToast("您的手机未安装支付宝");
                                }

                            }
                            else if (selectedPayType.equals("wxpay")||selectedPayType.equals("wxpay1")) {
                                switchAppId(info.appid);
                                if(StringUtil.isEmpty(info.mweb_url)){
                                    payingInWebView = false;
                                    WechatPayHelper.startWxPay(PayInfo.getWeixinPayReq(info), new WechatPayCallback() {

                                        @Override
                                        public void onSuccess(PayResp resp) {
                                            ToastUtil.showToast("支付成功");
                                        }

                                        @Override
                                        public void onError(int errCode) {
                                            ToastUtil.showToast("支付失败");
                                        }

                                        @Override
                                        public void onCancel() {
                                            ToastUtil.showToast("支付取消");
                                        }

                                        @Override
                                        public void onNotInstalled() {
                                            ToastUtil.showToast("没有安装微信,或版本太低");
                                        }
                                    });
                                }else{
                                    payingInWebView = true;
                                    WebView dialogWebView = new WebView(mContext);
                                    WebSettings settings = dialogWebView.getSettings();
                                    settings.setJavaScriptEnabled(true);
                                    settings.setDefaultTextEncodingName("UTF-8");
                                    dialogWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                                    dialogWebView.setWebChromeClient(new WebChromeClient());
                                    PayWebViewClient webViewClient = new PayWebViewClient();
                                    // The first loadUrl below sends no headers; the Referer
                                    // reaches the page through the direct shouldOverrideUrlLoading
                                    // call and through any later URL that the client loads.
                                    webHeaders.put("Referer", info.referrer);
                                    pendingOrderNo = info.out_trade_no;
                                    dialogWebView.setWebViewClient(webViewClient);
                                    dialogWebView.loadUrl(info.mweb_url);
                                    webViewClient.shouldOverrideUrlLoading(dialogWebView, info.mweb_url);
                                }

                            } else if (selectedPayType.equals("wxgongzhonghao")) {
                                switchAppId(info.appid);
                                ShareContent content = new ShareContent();
                                content.content = info.body;
                                content.title = info.title;
                                content.url = info.url;
                                content.imageUrl = info.imgurl;
                                content.contentType = ContentType.WEBPAG;
                                content.shareType = ShareType.WECHAT;
                                WechatShareHelper helper = new WechatShareHelper((Activity) mContext, info.appid);
                                helper.share(content, new ShareListener() {
                                    @Override
                                    public void onComplete(Object obj) {
                                        //分享成功
                                    }

                                    @Override
                                    public void onError(Exception e) {
                                        //分享错误
                                    }

                                    @Override
                                    public void onCancel() {
                                        //分享取消
                                    }
                                });
                            } else if (selectedPayType.equals("wxxiaochengxu")) {
                                //微信小程序
                                switchAppId(info.appid);
                                // Starts the payment from PayInfo.getwxXiaochengxuPayReq without a
                                // result callback.
                                WechatPayHelper.startWxPay(PayInfo.getwxXiaochengxuPayReq(info));
                            } else if (selectedPayType.equals("unionpay")) {
                            }


                    }
                    }

                    // A failed order request closes the sheet and shows a toast asking the user to
                    // retry.
                    @Override
                    public void onFail(int errno, String errmsg) {
                        dismiss();
                        ToastUtil.showToast("获取订单失败，请重试");
                    }
                });
    }


    /**
     * Does nothing for an empty id or the default id. Any other id replaces the global
     * PayConfigManager id and re-initialises the WeChat helper. That id stays in place for later orders, because
     * passing the default id again does not restore it.
     */
    public void switchAppId(String appid) {
        if(!StringUtil.isEmpty(appid) && !appid.equals(PayConfigManager.DEFAULT_APP_ID)){
            PayConfigManager.getInstance().setAppId(appid);
            WechatPayHelper.init(mContext);
        }
    }

    /**
     * Also runs when the sheet first appears, and then only resets the flags. After a web payment,
     * the return from the pay app triggers one result query and closes the sheet; because both
     * flags are reset on every resume, each order is queried at most once.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (payingInWebView && !StringUtil.isEmpty(pendingOrderNo)) {
            // The order number is turned into bytes and passed through UrlDecoder.decode before
            // the query; the result or the error message is shown as a toast.
            orderApi.queryPayResult(UrlDecoder.decode(pendingOrderNo.getBytes()), new ResultCallback<String>() {

                @Override
                public void onSuccess(String response) {
                    ToastUtil.showToast(response);
                }

                @Override
                public void onFail(int error, String message) {
                    ToastUtil.showToast(message);
                }
            });
            // The sheet is dismissed right away, without waiting for the query's callback.
            dismiss();
        }

        pendingOrderNo = "";
        payingInWebView = false;
    }


    /**
     * Only "wxpay" and "alipay" toggle the fixed check boxes; any other string just sets the
     * field.
     */
    private void selectPayType(String payType) {

        if (payType.equals("wxpay")) {
            wechat_box.setChecked(true, true);
            ali_box.setChecked(false, true);
        } else if (payType.equals("alipay")) {
            wechat_box.setChecked(false, true);
            ali_box.setChecked(true, true);
        }

        selectedPayType = payType;
    }



    /**
     * One modeschong row with an icon, a name and a check box whose state comes from
     * selectedPayType each time the row is bound.
     */
    public class PayTypeViewHolder extends BaseViewHolder {
        private ImageView ivType;
        private TextView tvType;
        private SmoothHookCheckBox check_box;


        public PayTypeViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_paytype_k2);
            ivType = (ImageView) findView(R.id.iv_type);
            tvType = (TextView) findView(R.id.tv_type);
            check_box = (SmoothHookCheckBox) findView(R.id.check_box);
        }

        @Override
        public void setData(Object item) {
            bindPayType((PayProductsInfo.Modeschong) item);
        }

        public void bindPayType(PayProductsInfo.Modeschong modeschong) {
            super.setData(modeschong);
            // Loads the icon with high priority, skips the memory cache and caches the source
            // image on disk.
            Glide.with(getContext())
                    .load(modeschong.chongImg)
                    .priority(Priority.HIGH)
                    .skipMemoryCache(true)
                    .crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(ivType);
            tvType.setText(modeschong.chongName);
            // The check state is set on every bind because holders are recycled; a row shows as
            // checked when its chongType equals the current selection.
            if (modeschong.chongType.equals(selectedPayType)) {
                check_box.setChecked(true,true);
            }else {
                check_box.setChecked(false,true);
            }
        }


    }
    /**
     * One price card; its background and last-item margin are recomputed on each bind.
     */
    public class PriceViewHolder extends BaseViewHolder{

        private LinearLayout ll_root;
        private TextView tvWhat;
        private  TextView tv_price;
        private TextView tvOriginalPrice;

        public PriceViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_pay_what_k2);
            ll_root= (LinearLayout) findView(R.id.ll_root);
            tvWhat= (TextView) findView(R.id.tv_what);
            tv_price= (TextView) findView(R.id.tv_price);
            tvOriginalPrice= (TextView) findView(R.id.tv_original_price);
        }

        @Override
        public void setData(Object item) {
            bindPrice((VipPricesBean) item);
        }

        public void bindPrice(VipPricesBean vipPricesBean) {
            super.setData(vipPricesBean);
            RecyclerView.LayoutParams layoutParams= (RecyclerView.LayoutParams) itemView.getLayoutParams();
            // The last card gets an 8dp right margin so the horizontal list ends with a gap; the
            // others are reset to 0 because a recycled holder may still carry that margin.
            if (getAdapterPosition()==vipProducts.vipPricesBeen.size()-1){
                layoutParams.rightMargin= DisplayUtil.dpToPx(getContext(),8.0F);
            }else {
                layoutParams.rightMargin= 0;
            }
            itemView.setLayoutParams(layoutParams);
            tvWhat.setText(vipPricesBean.name);
            tv_price.setText(vipPricesBean.money);
            String title=vipPricesBean.title;
            title.substring(0,title.indexOf("元")+8);
            // The title is rendered as HTML markup.
            tvOriginalPrice.setText(Html.fromHtml(title));
            // Highlights the card whose adapter position equals selectedPriceIndex.
            if (selectedPriceIndex==getAdapterPosition()){
                ll_root.setBackgroundResource(R.drawable.bg_pay_diamonds_true);
            }else {
                ll_root.setBackgroundResource(R.drawable.bg_pay_diamonds_false);
            }
        }
    }
    public class PayWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            AppLog.info("shouldOverrideUrlLoading:---------" + url);
            if (url.startsWith("weixin://wap/pay?") || url.startsWith("alipays://platformapi")) {

                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
                // A failure to start the activity, for example when no app handles the scheme, is
                // caught and nothing is shown.
                try {
                    if (mContext != null)
                        mContext.startActivity(intent);
                } catch (Exception e) {
                }
            } else {
                webView.loadUrl(url, webHeaders);
            }
            return super.shouldOverrideUrlLoading(webView, url);
        }

        @Override
        public void onPageCommitVisible(WebView view, String url) {
            super.onPageCommitVisible(view, url);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // On any SSL error the load is cancelled, so the page never appears.
            handler.cancel();
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }

    }

}
