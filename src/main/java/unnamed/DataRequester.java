/*
 * Builds the recharge and VIP request parameters and passes them to the inherited post helpers,
 * along with the reply type to parse and the caller's callback. Order creation funnels through
 * createPayOrder. A pay result is queried afterwards by the order number the order reply carries.
 */
package unnamed;

import com.mm.michat.personal.entity.PayInfo;
import com.mm.michat.personal.entity.PayListModel;

import java.util.HashMap;
import java.util.Map;

/**
 * The recharge and VIP requests: the recharge center's page, the VIP page, creating an order for a
 * product (and a VIP price) with a pay method, and asking an order's pay result.
 */
public class DataRequester extends BaseHttpClient {

    /** The recharge center: balance, products and ad page. */
    public void getPayList(ResultCallback<PayListModel> callback) {
        post("pay/products", null, PayListModel.class, callback);
    }

    /** The VIP page: status text, VIP products with their prices, and ad page. */
    public void getVipPage(ResultCallback<VipPageBean> callback) {
        post("vip/page", null, VipPageBean.class, callback);
    }

    /** Creates an order for a recharge product paid by payType ("alipay", "wxpay", …). */
    public void requestPay(String productid, String payType, ResultCallback<PayInfo> callback) {
        // Passes a null priceid, so the order request carries no "priceid" key at all.
        createPayOrder(productid, null, payType, callback);
    }

    /** Creates an order for a product, at the VIP price priceid when given, paid by payType. */
    public void createPayOrder(String productid, String priceid, String payType, ResultCallback<PayInfo> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("productid", productid);
        // priceid is sent only when given; an empty string is still sent.
        if (priceid != null) {
            params.put("priceid", priceid);
        }
        params.put("paytype", payType);
        post("pay/order", params, PayInfo.class, callback);
    }

    /** The pay result of the order out_trade_no, as the server words it. */
    public void queryPayResult(String outTradeNo, ResultCallback<String> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("out_trade_no", outTradeNo);
        // Uses postForContent, so the callback receives the reply as a String rather than a parsed
        // object.
        postForContent("pay/query", params, callback);
    }
}
