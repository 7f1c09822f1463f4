/*
 * Tests the VIP page reached from the me tab's VIP row, and the pay sheet its cards open, against
 * the backend's stored products and orders. open sets the vip field that buy and the assertions
 * read. buy taps a card and finds the sheet by its fragment tag, and lastOrder reads the newest
 * stored order, so each confirm tap is checked by what the server recorded. The tests cover a
 * sheet with per-price pay rows, one with fixed Alipay and WeChat rows, the older VipActivity
 * screen, and a sheet closed before its order came back.
 */
package com.mm.michat.personal.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mm.michat.R;
import com.mm.michat.home.ui.fragment.MeTabBackendTest;
import com.mm.michat.personal.dialog.PayDiamondsDialog;
import com.mm.michat.zego.widgets.checkbox.SmoothHookCheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import michat.server.Store;

/** The VIP page as the "me" tab opens it, and its pay sheet. */
@RunWith(RobolectricTestRunner.class)
public class VipActivityK2Test extends MeTabBackendTest {

    private VipActivityK2 vip;

    private void open() {
        openMeTab();
        vip = start(VipActivityK2.class, click(menuRow(me.rlvLinemenu, "VIP特权")));
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static void tap(View view) {
        view.performClick();
        // Waits for server replies after each click, so the recycler rows and stored orders read
        // next are settled.
        waitForReplies();
    }

    /** Taps the VIP card and returns the pay sheet it shows. */
    private PayDiamondsDialog buy(int card) {
        tap(vip.easyrectclerview.getRecyclerView().getChildAt(card));
        // Gives null if the tap showed no sheet, and callers then fail on first use.
        return (PayDiamondsDialog) vip.getSupportFragmentManager().findFragmentByTag("pay_diamonds");
    }

    private static boolean checked(PayDiamondsDialog sheet, int row) {
        return ((SmoothHookCheckBox) sheet.rv_new_pay.getRecyclerView().getChildAt(row).findViewById(R.id.check_box)).isChecked();
    }

    private String lastOrder(String field) {
        // Takes the last element of the store's orders. With no orders the index is -1 and the get
        // throws.
        return Store.str(server.store().orders.get(server.store().orders.size() - 1), field);
    }

    @Test
    public void showsTheUsersVipsAndTheProducts() {
        open();
        assertEquals("您已开通：黄钻会员", vip.tvStatutext.getText().toString());
        RecyclerView cards = vip.easyrectclerview.getRecyclerView();
        assertEquals("黄钻会员", text(cards.getChildAt(0), R.id.tv_vipname));
        assertEquals("充值续费", text(cards.getChildAt(0), R.id.rb_kaitong));
        assertEquals("开通", text(cards.getChildAt(1), R.id.rb_kaitong));
        assertEquals("2026-12-31到期", text(vip.ll_late_time.getChildAt(0), R.id.tv_time));
        assertEquals("暂未开通", text(vip.ll_late_time.getChildAt(1), R.id.tv_time));
        assertEquals("100001", shadowOf(vip.wvAd).getLastAdditionalHttpHeaders().get("X-API-USERID"));
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, vip.wvAd.getSettings().getMixedContentMode());
        assertALinkOpensWithoutHeaders(vip.wvAd);
    }

    @Test
    public void aNewPriceShowsItsOwnPayRows() {
        open();
        PayDiamondsDialog sheet = buy(0);
        RecyclerView prices = sheet.rv_pay_what.getRecyclerView();
        RecyclerView rows = sheet.rv_new_pay.getRecyclerView();
        // The second price reads 78. While the first price is selected, the sheet lists two pay
        // rows with the first one checked.
        assertEquals("78", text(prices.getChildAt(1), R.id.tv_price));
        assertEquals(2, rows.getChildCount());
        assertTrue(checked(sheet, 0));
        // The three-month price offers WeChat only: its one row replaces the two, and is chosen.
        tap(prices.getChildAt(1));
        assertEquals(1, rows.getChildCount());
        assertEquals("微信支付", text(rows.getChildAt(0), R.id.tv_type));
        assertTrue(checked(sheet, 0));
        tap(prices.getChildAt(2));
        assertEquals(2, rows.getChildCount());
        // Back on the third price with its two rows, choosing the second row and confirming stores
        // order y12 with paytype wxpay. No WeChat app is present, so the sheet toasts that WeChat
        // is missing or too old.
        tap(rows.getChildAt(1));
        tap(sheet.rb_sure);
        assertEquals("y12", lastOrder("priceid"));
        assertEquals("wxpay", lastOrder("paytype"));
        assertEquals("没有安装微信,或版本太低", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theFixedRowsFollowThePrice() {
        open();
        PayDiamondsDialog sheet = buy(1);
        // The second card's sheet hides the per-price row list and uses the fixed Alipay and
        // WeChat rows, with Alipay checked at first.
        assertEquals(View.GONE, sheet.rv_new_pay.getVisibility());
        assertTrue(sheet.ali_box.isChecked());
        tap(sheet.rv_pay_what.getRecyclerView().getChildAt(1));
        // The second price hides the Alipay row and moves the check to WeChat. Returning to the
        // first price and confirming orders p1 by alipay.
        assertEquals(View.GONE, sheet.ll_ali.getVisibility());
        assertTrue(sheet.wechat_box.isChecked());
        tap(sheet.rv_pay_what.getRecyclerView().getChildAt(0));
        tap(sheet.rb_sure);
        assertEquals("p1", lastOrder("priceid"));
        assertEquals("alipay", lastOrder("paytype"));
        assertEquals("unpaid", lastOrder("status"));
        // The Alipay answer is unpaid, and the toast is the same text that the PayTask stub puts
        // in memo when it answers 4000.
        assertEquals("订单支付失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theOldScreenOpensTheSheetOfAProduct() {
        VipActivity old = Robolectric.buildActivity(VipActivity.class).setup().get();
        waitForReplies();
        RecyclerView list = old.easyrectclerview.getRecyclerView();
        assertEquals("2026-12-31到期", text(list.getChildAt(0), R.id.tv_validity));
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.rb_xufei).getVisibility());
        assertALinkOpensWithoutHeaders(old.wvAd);
        tap(list.getChildAt(1).findViewById(R.id.rb_kaitong));
        PayDiamondsDialog sheet = (PayDiamondsDialog) old.getSupportFragmentManager().findFragmentByTag("pay_diamonds");
        assertEquals(2, sheet.rv_pay_what.getRecyclerView().getChildCount());
    }

    @Test
    public void aWeChatPageShareStillStartsWhenTheSheetWasClosedFirst() {
        // Before the page opens, adds a third pay mode to the first VIP product's first price. The
        // mode goes into the known paymodes, the price's modes string and its modeschong list, so
        // the sheet shows it as a third row.
        JsonObject products = server.store().root.getAsJsonObject("products");
        JsonObject mode = new JsonObject();
        mode.addProperty("chongType", "wxgongzhonghao");
        mode.addProperty("chongName", "微信公众号");
        products.getAsJsonObject("paymodes").add("wxgongzhonghao", mode);
        JsonObject month = products.getAsJsonArray("vip").get(0).getAsJsonObject().getAsJsonArray("vipPricesBeen").get(0).getAsJsonObject();
        month.addProperty("modes", "alipay,wxpay,wxgongzhonghao");
        month.getAsJsonArray("modeschong").add("wxgongzhonghao");
        open();
        PayDiamondsDialog sheet = buy(0);
        tap(sheet.rv_new_pay.getRecyclerView().getChildAt(2));
        sheet.rb_sure.performClick();
        // Closing right after confirm, before replies arrive, checks that the order still goes out
        // with the chosen mode while the sheet is being removed.
        sheet.getView().findViewById(R.id.iv_close).performClick(); // before the order came
        waitForReplies();
        assertEquals("wxgongzhonghao", lastOrder("paytype"));
        assertTrue(sheet.isRemoving() || !sheet.isAdded());
    }
}
