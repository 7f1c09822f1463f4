/*
 * Tests the recharge center reached from the "me" tab's first menu list, and the PayMoneyDialog
 * sheet it opens, against the test server's product list and order store. open() stores the
 * activity in recharge, which cell, submit and the tests read. tap waits for replies after each
 * click. submit confirms the selected product and looks the sheet up by its fragment tag.
 * lastOrder reads the newest order the server created, so each payment assertion refers to the
 * latest confirmation. Some tests replace server routes or the saved session first, to drive the
 * error paths, the H5 payment query and the older PayMoneyActivity screen.
 */
package com.mm.michat.personal.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mm.michat.R;
import com.mm.michat.home.ui.fragment.MeTabBackendTest;
import com.mm.michat.personal.dialog.PayMoneyDialog;
import com.mm.michat.zego.widgets.checkbox.SmoothHookCheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import michat.server.Server;
import michat.server.Store;
import unnamed.DisplayUtil;

/** The recharge center as the "me" tab opens it, and its pay sheet. */
@RunWith(RobolectricTestRunner.class)
public class PayMoneyActivityK2Test extends MeTabBackendTest {

    private PayMoneyActivityK2 recharge;

    private void open() {
        openMeTab();
        recharge = start(PayMoneyActivityK2.class, click(menuRow(me.rlvLinemenu, "充值中心")));
    }

    /**
     * Indexes laid-out children, not adapter positions.
     */
    private View cell(int i) {
        return recharge.easyrectclerview.getRecyclerView().getChildAt(i);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static void tap(View view) {
        view.performClick();
        waitForReplies();
    }

    /** Submits the selected product and returns the pay sheet it shows. */
    private PayMoneyDialog submit() {
        tap(recharge.ll_submit);
        // If no sheet was added, the lookup returns null and the cast passes it through.
        return (PayMoneyDialog) recharge.getSupportFragmentManager().findFragmentByTag("pay_money");
    }

    private static boolean checked(PayMoneyDialog sheet, int row) {
        return ((SmoothHookCheckBox) sheet.rv_new_pay.getRecyclerView().getChildAt(row).findViewById(R.id.check_box)).isChecked();
    }

    /**
     * Orders are appended in creation order, so the last one belongs to the latest confirmation.
     */
    private String lastOrder(String field) {
        return Store.str(server.store().orders.get(server.store().orders.size() - 1), field);
    }

    @Test
    public void showsTheBalanceAndTheProducts() {
        open();
        assertEquals("150", recharge.tvMoney.getText().toString());
        assertEquals("金币余额", recharge.tvMoneydanwei.getText().toString());
        assertEquals(4, recharge.easyrectclerview.getRecyclerView().getAdapter().getItemCount());
        assertEquals("60金币", text(cell(0), R.id.tv_money_desc));
        assertEquals("¥30", text(cell(1), R.id.tv_money));
        // The first product is selected when the list loads.
        assertEquals(View.VISIBLE, cell(0).findViewById(R.id.view_select).getVisibility());
        // p6 has no discount line, p30 has one.
        assertEquals(View.GONE, cell(0).findViewById(R.id.tv_discount).getVisibility());
        assertEquals("送20金币", text(cell(1), R.id.tv_discount));
        assertTrue(shadowOf(recharge.mainadurl).getLastLoadedUrl().endsWith("media/ad/recharge.png"));
        // The ad page is loaded with the user id as an extra header, and mixed content is never
        // allowed.
        assertEquals("100001", shadowOf(recharge.mainadurl).getLastAdditionalHttpHeaders().get("X-API-USERID"));
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, recharge.mainadurl.getSettings().getMixedContentMode());
        assertALinkOpensWithoutHeaders(recharge.mainadurl);
    }

    @Test
    public void aProductCardsShadowFollowsItsSizeAndKeepsAnEarlyAlpha() {
        open();
        Drawable shadow = cell(0).getBackground();
        // The alpha is set before the first draw and must survive the later size change.
        shadow.setAlpha(128); // before the card was drawn
        final RectF[] drawn = new RectF[1];
        final int[] alpha = new int[1];
        // The canvas records only the last rounded rectangle and its paint alpha instead of
        // drawing.
        Canvas canvas = new Canvas(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawRoundRect(RectF rect, float rx, float ry, Paint paint) {
                drawn[0] = new RectF(rect);
                alpha[0] = paint.getAlpha();
            }
        };
        // The shadow rectangle is inset on every side by 5 dp. For example, bounds of 300 by 150
        // give a rectangle from (inset, inset) to (300 - inset, 150 - inset).
        int inset = DisplayUtil.dpToPx(recharge, 5.0F); // the cells' shadow
        shadow.setBounds(0, 0, 200, 100);
        shadow.draw(canvas);
        // The card is laid out wider and taller.
        shadow.setBounds(0, 0, 300, 150);
        shadow.draw(canvas);
        assertEquals(new RectF(inset, inset, 300 - inset, 150 - inset), drawn[0]);
        assertEquals(128, alpha[0]);
    }

    @Test
    public void anAlipayOrderStaysUnpaid() {
        open();
        tap(cell(1));
        // Selecting p30 deselects p6, and the sheet's price follows the selected product.
        assertEquals(View.GONE, cell(0).findViewById(R.id.view_select).getVisibility());
        PayMoneyDialog sheet = submit();
        assertEquals("支付金额：30", sheet.tv_pay_price.getText().toString());
        assertEquals(2, sheet.rv_new_pay.getRecyclerView().getChildCount());
        // Two pay rows are shown, and the first one, Alipay, starts checked.
        assertTrue(checked(sheet, 0));
        tap(sheet.rb_sure);
        assertEquals("p30", lastOrder("productid"));
        assertEquals("alipay", lastOrder("paytype"));
        assertEquals("unpaid", lastOrder("status"));
        // The order is created as alipay and unpaid, and the payment itself fails in the test
        // environment.
        assertEquals("订单支付失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void weChatPayFindsNoWeChat() {
        open();
        PayMoneyDialog sheet = submit();
        tap(sheet.rv_new_pay.getRecyclerView().getChildAt(1));
        // Tapping row 1 moves the check from Alipay to WeChat.
        assertTrue(checked(sheet, 1) && !checked(sheet, 0));
        tap(sheet.rb_sure);
        assertEquals("wxpay", lastOrder("paytype"));
        // The wxpay order is still created before the missing WeChat app is reported.
        assertEquals("没有安装微信,或版本太低", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aServerOfferingOnlyWeChatStartsOnIt() {
        JsonObject p6 = server.store().root.getAsJsonObject("products").getAsJsonArray("recharge").get(0).getAsJsonObject();
        // With modes set to wxpay only and modeschong removed, the sheet hides the Alipay row and
        // checks WeChat.
        p6.addProperty("modes", "wxpay");
        p6.remove("modeschong");
        open();
        PayMoneyDialog sheet = submit();
        assertEquals(View.GONE, sheet.ll_ali.getVisibility());
        assertTrue(sheet.wechat_box.isChecked());
        tap(sheet.rb_sure);
        assertEquals("wxpay", lastOrder("paytype"));
    }

    @Test
    public void aFailedOrderRequestSaysSo() {
        // Any failed order request gives the same toast whatever its status or message.
        server.route("pay/order", request -> Server.fail(500, "服务器忙"));
        open();
        tap(submit().rb_sure);
        assertEquals("获取订单失败，请重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reloadsAfterAnError() {
        openMeTab();
        // A wrong saved password makes the product request fail, so the list shows its error view.
        RuntimeEnvironment.getApplication().getSharedPreferences("michat_session", Context.MODE_PRIVATE).edit()
                .putString("password", "wrong").commit();
        recharge = start(PayMoneyActivityK2.class, click(menuRow(me.rlvLinemenu, "充值中心")));
        assertEquals(View.VISIBLE, recharge.easyrectclerview.getErrorView().getVisibility());
        login("100001");
        // After logging in again, the reload button in the error view fetches the four products.
        tap(recharge.easyrectclerview.getErrorView().findViewById(R.id.rb_reloading));
        assertEquals(4, recharge.easyrectclerview.getRecyclerView().getAdapter().getItemCount());
    }

    @Test
    public void theOldScreenOpensTheSheetOfATappedRow() {
        PayMoneyActivity old;
        // The reply waits until the screen is laid out (its header bound), as it does on a device.
        synchronized (server.store()) {
            // Child 0 is the header, which shows the balance in tv_money.
            old = Robolectric.buildActivity(PayMoneyActivity.class).setup().get();
        }
        waitForReplies();
        RecyclerView list = old.easyrectclerview.getRecyclerView();
        assertEquals("150", text(list.getChildAt(0), R.id.tv_money));
        assertALinkOpensWithoutHeaders(old.mainadurl);
        // Loading again rebinds the rows without stacking their title pieces.
        old.initData();
        waitForReplies();
        assertEquals(1, ((ViewGroup) list.getChildAt(3).findViewById(R.id.line2)).getChildCount());
        tap(list.getChildAt(3));
        PayMoneyDialog sheet = (PayMoneyDialog) old.getSupportFragmentManager().findFragmentByTag("pay_money");
        // The fourth laid-out row opens a sheet for 98.
        assertEquals("支付金额：98", sheet.tv_pay_price.getText().toString());
    }

    @Test
    public void aWebPaymentIsQueriedWhenTheUserComesBack() {
        // This route answers with an H5 payment URL and stores the order as unpaid, so the later
        // query finds it unpaid.
        server.route("pay/order", request -> {
            JsonObject order = new JsonObject();
            order.addProperty("out_trade_no", "MCWEB1");
            order.addProperty("userid", request.userid);
            order.addProperty("status", "unpaid");
            server.store().orders.add(order);
            JsonObject info = new JsonObject();
            info.addProperty("out_trade_no", "MCWEB1");
            info.addProperty("paymode", "wxpay");
            info.addProperty("mweb_url", "http://pay.example/h5");
            return Server.ok("", info);
        });
        openMeTab();
        ActivityController<PayMoneyActivityK2> screen = Robolectric.buildActivity(PayMoneyActivityK2.class,
                click(menuRow(me.rlvLinemenu, "充值中心"))).setup();
        waitForReplies();
        recharge = screen.get();
        PayMoneyDialog sheet = submit();
        tap(sheet.rv_new_pay.getRecyclerView().getChildAt(1));
        tap(sheet.rb_sure);
        assertTrue(sheet.isAdded()); // the H5 page is paying
        // Resuming after the H5 page queries the order; an unpaid result shows a toast and closes
        // the sheet.
        screen.pause().resume(); // back from the payment
        waitForReplies();
        assertEquals("订单未支付", ShadowToast.getTextOfLatestToast());
        assertFalse(sheet.isAdded());
    }
}
