/*
 * Shows a bottom sheet where the user picks a pay method for one product and starts the payment.
 * onCreate reads the product from the "data" argument and resets the pay app id. onViewCreated
 * builds either a list of pay methods sent with the product or fixed Alipay and WeChat rows, and
 * both write the choice into payType. The confirm button calls startPay, which requests an order
 * and sends the returned PayInfo, by payType, to the Alipay SDK, the WeChat SDK, a WeChat share or
 * a hidden WebView. For web payments webPayPending and outTradeNo stay set until onResume queries
 * that order's result and dismisses the dialog.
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
import com.mm.michat.zego.dialog.BaseDialogFragment;
import com.mm.michat.zego.widgets.checkbox.SmoothHookCheckBox;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppLog;
import unnamed.BaseRecyclerAdapter;
import unnamed.BaseViewHolder;
import unnamed.PayConfigManager;
import unnamed.ResultCallback;
import unnamed.AlipayCallback;
import unnamed.AlipayHelper;
import unnamed.WechatPayCallback;
import unnamed.WechatPayHelper;
import unnamed.ShareContent;
import unnamed.WechatShareHelper;
import unnamed.ShareListener;
import unnamed.DataRequester;
import unnamed.ActionThrottle;
import unnamed.UrlDecoder;
import unnamed.StringUtil;
import unnamed.ToastUtil;

public class PayMoneyDialog extends BaseDialogFragment {
    @BindView(R.id.tv_pay_price) public TextView tv_pay_price;
    @BindView(R.id.rb_sure) public RoundButton rb_sure;
    @BindView(R.id.wechat_box) public SmoothHookCheckBox wechat_box;
    @BindView(R.id.ali_box) public SmoothHookCheckBox ali_box;
    @BindView(R.id.ll_ali) public LinearLayout ll_ali;
    @BindView(R.id.ll_wechat) public LinearLayout ll_wechat;
    /**
     * Order number of a pending web payment; onResume reads it and then clears it.
     */
    private String outTradeNo;
    @BindView(R.id.rv_new_pay) public EasyRecyclerView rv_new_pay;
    /**
     * Created only when the product lists pay methods in modeschong.
     */
    private BaseRecyclerAdapter<PayProductsInfo.Modeschong> adapter;
    /**
     * Current pay method. Row clicks and selectPayType change it, and it must be non-empty before
     * a payment can start.
     */
    private String payType = "alipay";

    private PayProductsInfo productInfo = new PayProductsInfo();
    /**
     * Starts at 0 because onViewCreated takes payType from row 0, so the first click on another
     * row unchecks row 0.
     */
    private int selectedIndex = 0;
    DataRequester payApi = new DataRequester();
    /**
     * True only while a web payment is waiting for the user to return; it keeps startPay's success
     * path from dismissing the dialog.
     */
    private boolean webPayPending = false;
    /**
     * Headers sent whenever PayWebViewClient reloads a URL itself. The WeChat H5 path puts the
     * order's Referer here.
     */
    private Map<String, String> extraHeaders = new HashMap<>();


    @Override
    protected int getLayoutId() {
        return R.layout.dialog_pay_money;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //1.获取数据
        Bundle arguments  = getArguments();
        if (arguments != null) {
            // If the argument is missing, the empty PayProductsInfo from the field initialiser
            // stays in use.
            PayProductsInfo data = arguments.getParcelable("data");
            if (data != null) {
                productInfo = data;
            }
        }
        // Each new dialog starts on the default app id. switchAppId may switch it later, per
        // order.
        PayConfigManager.getInstance().setAppId(PayConfigManager.DEFAULT_APP_ID);
        // The helper is initialised again right after the app id is set, in the same order
        // switchAppId uses.
        WechatPayHelper.init(mContext);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // A window feature must be requested before content is added, so this runs before
        // super.onCreateView inflates the layout.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        if (window != null){
            View decorView = window.getDecorView();
            decorView.setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Full width with wrapped height, pinned to the bottom edge, with the bottom-sheet
            // animation.
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.windowAnimations = R.style.BottomDialog_Animation;
            window.setAttributes(layoutParams);
            window.setBackgroundDrawable(new ColorDrawable());
            // A transparent background, so only the layout's own shape shows.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tv_pay_price.setText("支付金额："+productInfo.money);
        // A non-empty modeschong list gets the list layout. Otherwise the fixed rows are driven by
        // the modes values.
        if(productInfo.modeschong!=null&&productInfo.modeschong.size()>0){
            rv_new_pay.setVisibility(View.VISIBLE);
            LinearLayoutManagerWrapper manager1 = new LinearLayoutManagerWrapper(mContext);
            rv_new_pay.setLayoutManager(manager1);
            adapter = new BaseRecyclerAdapter<PayProductsInfo.Modeschong>(mContext) {
                @Override
                public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
                    return new ModeViewHolder(parent);
                }
            };
            final List<PayProductsInfo.Modeschong> modeList = productInfo.modeschong;
            adapter.addAll(modeList);
            // Row 0 counts as selected, so the sheet starts on its pay method.
            payType = modeList.get(0).chongType;
            adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Clicking the row that is already selected changes nothing.
                    if (selectedIndex != position) {
                        payType = modeList.get(position).chongType;
                        // Only on-screen rows can be toggled directly; an off-screen row is
                        // rebound instead, and setData sets its box from payType. Example: row 0
                        // selected and row 2 clicked. payType becomes row 2's type, row 2 animates
                        // to checked, row 0 (if scrolled away) is rebound unchecked, and
                        // selectedIndex becomes 2.
                        View v = manager1.findViewByPosition(position);
                        if (v != null) {
                            SmoothHookCheckBox checkBox = v.findViewById(R.id.check_box);
                            checkBox.setChecked(true, true);
                        } else {
                            adapter.notifyItemChanged(position);
                        }
                        if (selectedIndex != -1) {
                            View vv = manager1.findViewByPosition(selectedIndex);
                            if (vv != null) {
                                SmoothHookCheckBox cb = vv.findViewById(R.id.check_box);
                                cb.setChecked(false, true);
                            } else {
                                adapter.notifyItemChanged(selectedIndex);
                            }
                        }
                        selectedIndex = position;
                    }
                }
            });
            rv_new_pay.setAdapter(adapter);
            // Without the item animator, notifyItemChanged rebinds a row in place, with no change
            // animation on top of the box's own.
            rv_new_pay.setItemAnimator(null);
        }
        else{
            rv_new_pay.setVisibility(View.GONE);
            // payType already defaults to "alipay", so checking the Alipay box keeps the view
            // matched to it. If modes holds neither value, both rows stay hidden and payType keeps
            // that default.
            if(productInfo.modes.contains("alipay")){
                ll_ali.setVisibility(View.VISIBLE);
                ali_box.setChecked(true, true);
            }
            if(productInfo.modes.contains("wxpay")){
                ll_wechat.setVisibility(View.VISIBLE);
                // WeChat is selected only when Alipay is absent, so Alipay wins when both are
                // offered.
                if(!productInfo.modes.contains("alipay")){
                    selectPayType("wxpay");
                }
            }

        }


    }

    @OnClick({R.id.iv_close,R.id.rb_sure,R.id.ll_ali,R.id.ll_wechat})
    public void onViewClick(View v){
        switch (v.getId()){
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.rb_sure:
                // The payment starts only when a type is chosen. The dialog is dismissed once it has
                // started, or, after a web payment, once onResume has queried its result.
                if(TextUtils.isEmpty(payType)){
                    ToastUtil.showToast("请选择支付方式");
                }else{
                    startPay();
                }
                break;
            case R.id.ll_ali:
                // Tapping the row that is already chosen does not replay the check animation.
                if(!"alipay".equals(payType)){
                    selectPayType("alipay");
                }
                break;
            case R.id.ll_wechat:
                if(!"wxpay".equals(payType)){
                    selectPayType("wxpay");
                }
                break;
        }
    }

    /**
     * Binds one pay-method row: icon, name and check box.
     */
    public class ModeViewHolder extends BaseViewHolder<PayProductsInfo.Modeschong> {
        private ImageView typeIcon;
        private TextView typeName;
        private SmoothHookCheckBox check_box;

        public ModeViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_paytype_k2);
            typeIcon = findView(R.id.iv_type);
            typeName = findView(R.id.tv_type);
            check_box = findView(R.id.check_box);

        }

        @Override
        public void setData(PayProductsInfo.Modeschong data) {
            super.setData(data);
            // The icon skips the memory cache and keeps the source image in the disk cache.
            Glide.with(getContext())
                    .load(data.chongImg)
                    .priority(Priority.HIGH)
                    .skipMemoryCache(true)
                    .crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(typeIcon);
            typeName.setText(data.chongName);
            // The checked state comes from payType and not from selectedIndex, so any rebind shows
            // the current choice.
            if(data.chongType.equals(payType)){
                check_box.setChecked(true, true);
            }else{
                check_box.setChecked(false, true);
            }
        }
    }

    /**
     * Empty ids and the default id leave the config as it is. Any other id is set on the shared
     * PayConfigManager and the WeChat helper is initialised again. The switch lasts until the next
     * dialog's onCreate restores the default.
     */
    public void switchAppId(String appid) {

        if (StringUtil.isEmpty(appid) || appid.equals(PayConfigManager.DEFAULT_APP_ID)) {
            return;
        }

        PayConfigManager.getInstance().setAppId(appid);
        WechatPayHelper.init(mContext);
    }


    /**
     * The order request is asynchronous. Its result is handled in the callback below with the
     * payType chosen at that moment.
     */
    private void startPay() {

        payApi.requestPay(productInfo.productid, payType, new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                handlePayInfo((PayInfo) result);
                // The dialog stays open during a web payment so that its onResume can query the
                // order. Every other outcome, including a null bean, dismisses it here.
                if (!webPayPending) {
                    dismiss();
                }
            }

            @Override
            public void onFail(int code, String msg) {
                // A failed order request closes the dialog and asks the user to retry.
                dismiss();
                ToastUtil.showToast("获取订单失败，请重试");
            }

            public void handlePayInfo(final PayInfo bean) {
                if (bean != null) {
                    if (payType.equals("alipay")) {
                        if (bean.paymode.equals("alipaywap")) {
                            if (ActionThrottle.isAlipayInstalled(mContext)) {
                                // The WebView is never added to a layout. It only loads the page
                                // so the client can catch the app link.
                                WebView payWebview = new WebView(mContext);
                                WebSettings webSettings = payWebview.getSettings();
                                webSettings.setJavaScriptEnabled(true);
                                webSettings.setDefaultTextEncodingName("UTF-8");
                                payWebview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true); //支持通过js打开新的窗口
                                payWebview.setWebChromeClient(new WebChromeClient());
                                PayWebViewClient wvClient = new PayWebViewClient();
                                // Set before loading so that onSuccess, which runs after this
                                // method returns, skips dismiss.
                                webPayPending = true;
                                outTradeNo = bean.out_trade_no;
                                payWebview.setWebViewClient(wvClient);
                                payWebview.loadUrl(bean.data);
                                // Calling the client directly runs its scheme check on the first
                                // URL too. A plain https URL is loaded again with extraHeaders.
                                wvClient.shouldOverrideUrlLoading(payWebview, bean.data);

                            } else {
                                // webPayPending stays false here, so onSuccess dismisses the
                                // dialog after this toast.
                                ToastUtil.showToast("您的手机未安装支付宝");
                            }
                        } else {
                            webPayPending = false;
                            // In the non-web Alipay case the data field is URL-decoded into the
                            // order string for the SDK, and the SDK's memo is shown as a toast.
                            String decToStr = UrlDecoder.decode(bean.data);
                            AlipayHelper.pay((Activity) mContext, decToStr, new AlipayCallback() {
                                @Override
                                public void onResult(String resultStatus, String memo) {
                                    ToastUtil.showToast((Activity) mContext,memo);
                                }
                            });
                        }

                    } else if (payType.equals("wxpay") || payType.equals("wxpay1")) { //微信app支付
                        // The order may name its own WeChat app id, and it is applied before any
                        // WeChat call.
                        switchAppId(bean.appid);
                        // An empty mweb_url means a native SDK payment. Otherwise the H5 page is
                        // opened in a hidden WebView, as in the Alipay web case.
                        if(StringUtil.isEmpty(bean.mweb_url)){
                            //原始的客户端微信支付
                            webPayPending = false;

                            WechatPayHelper.startWxPay(PayInfo.getWeixinPayReq(bean), new WechatPayCallback() {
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
                            //新微信支付wap H5
                            WebView payWebview = new WebView(mContext);
                            WebSettings webSettings = payWebview.getSettings();
                            webSettings.setJavaScriptEnabled(true);
                            webSettings.setDefaultTextEncodingName("UTF-8");
                            payWebview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true); //支持通过js打开新的窗口
                            payWebview.setWebChromeClient(new WebChromeClient());
                            PayWebViewClient wvClient = new PayWebViewClient();
                            webPayPending = true;
                            // The order's referrer goes into extraHeaders, which PayWebViewClient
                            // sends on the URLs it reloads.
                            extraHeaders.put("Referer", bean.referrer);
                            outTradeNo = bean.out_trade_no;
                            payWebview.setWebViewClient(wvClient);
                            payWebview.loadUrl(bean.mweb_url);
                            wvClient.shouldOverrideUrlLoading(payWebview, bean.mweb_url);
                        }

                    } else if (payType.equals("wxgongzhonghao")) { //微信公众号支付
                        // Public-account payment shares the order's web page to WeChat. Its
                        // listener ignores every outcome, and the dialog is dismissed by
                        // onSuccess.
                        switchAppId(bean.appid);
                        ShareContent content = new ShareContent();
                        content.content = bean.body;
                        content.title = bean.title;
                        content.url = bean.url;
                        content.imageUrl = bean.imgurl;
                        content.contentType = ContentType.WEBPAG;
                        content.shareType = ShareType.WECHAT;
                        WechatShareHelper shareHelper = new WechatShareHelper((Activity) mContext, bean.appid);
                        shareHelper.share(content, new ShareListener() {
                            @Override
                            public void onComplete(Object response) {

                            }

                            @Override
                            public void onError(Exception e) {

                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                    } else if (payType.equals("wxxiaochengxu")) {
                        // Mini-program payment starts through the WeChat helper with a request
                        // built from the order.
                        switchAppId(bean.appid);
                        WechatPayHelper.startWxPay(PayInfo.getwxXiaochengxuPayReq(bean));

                    } else if (payType.equals("unionpay")) { //银联支付

                    }
                }
            }
        });
    }



    public class PayWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            AppLog.d( "shouldOverrideUrlLoading:---------" + url);
            if (url.startsWith("weixin://wap/pay?") || (url.startsWith("alipays://platformapi"))) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                // Any exception from startActivity, for example when no app handles the link, is
                // caught and ignored.
                try{
                    if(mContext != null){
                        mContext.startActivity(intent);
                    }
                }catch (Exception e){

                }
            } else {
                // Loading again with extraHeaders is how the Referer header reaches later pages.
                view.loadUrl(url, extraHeaders);
            }
            // Returns the base class result whichever branch ran, after this method has already
            // started the load or the app.
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageCommitVisible(WebView view, String url) {
            super.onPageCommitVisible(view, url);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // A page with a certificate error is not loaded.
            handler.cancel();
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }
    }

    // After returning from a web payment, query the result of the pending order.
    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first show, but acts only when a web payment is
        // pending with an order number. For example, the user leaves for WeChat from the H5 page
        // and comes back; the decoded order number is queried and the dialog closes without
        // waiting for the answer.
        if (webPayPending && !StringUtil.isEmpty(outTradeNo)) {
            new DataRequester().queryPayResult(UrlDecoder.decode(outTradeNo.getBytes()), new ResultCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    ToastUtil.showToast(result);
                }

                @Override
                public void onFail(int code, String msg) {
                    ToastUtil.showToast(msg);
                }
            });
            dismiss();
        }

        // Cleared on every resume, so a later resume does not query the same order again.
        outTradeNo = "";
        webPayPending = false;
    }

    /**
     * Syncs the two fixed check boxes with the chosen method. Any value other than "wxpay" or
     * "alipay" only sets payType.
     */
    private void selectPayType(String paytype) {
        if(paytype.equals("wxpay")){
            wechat_box.setChecked(true, true);
            ali_box.setChecked(false, true);
        }else if(paytype.equals("alipay")){
            wechat_box.setChecked(false, true);
            ali_box.setChecked(true, true);
        }
        payType = paytype;

    }

}
