/*
 * Lists pay products through a BaseQuickAdapter subclass. convert marks the selected row, attaches
 * a shadow background, renders the price behind a yuan sign with enlarged digits, and shows the
 * last line2 piece as a discount badge. The selected row is compared by adapter position.
 * setSelectedPosition only stores the index and triggers no refresh, so rows change only when they
 * are next bound.
 */
package unnamed;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.personal.entity.PayProductsInfo;

import java.util.List;

public class PayProductAdapter extends BaseQuickAdapter<PayProductsInfo, PayProductAdapter.PayProductHolder> {
    /**
     * Starts at 0, so the first product shows as selected until told otherwise.
     */
    private int selectedPosition = 0;
    private AbsoluteSizeSpan moneySpan;
    public PayProductAdapter(int layoutResId, @Nullable List<PayProductsInfo> data) {
        super(layoutResId, data);
        // A single 26dip span, where true means the size is in dip, is reused for every bound
        // price.
        moneySpan = new AbsoluteSizeSpan(26, true);
    }
    @Override
    protected void convert(PayProductHolder holder, PayProductsInfo productsInfo) {
        View viewSelect = holder.getView(R.id.view_select);
        TextView tvDiscount = holder.getView(R.id.tv_discount);
        // Draws the shadow config built once in the holder's constructor onto the row.
        ShadowUtils.attach(holder.itemView, holder.itemBackground);
        if (selectedPosition == holder.getAdapterPosition()) {
            viewSelect.setVisibility(View.VISIBLE);
            tvDiscount.setBackgroundResource(R.drawable.bg_recharge_discount_true);
        } else {
            viewSelect.setVisibility(View.GONE);
            tvDiscount.setBackgroundResource(R.drawable.bg_recharge_discount_false);
        }
        try {
            holder.setText(R.id.tv_money_desc, productsInfo.otherTitle);
            String money = formatMoney(productsInfo.money);
            if (!TextUtils.isEmpty(money)) {
                // For example, money "68" becomes "¥68" and the span covers indices 1 to 3, so
                // only the digits are enlarged while the sign keeps the TextView's size.
                SpannableString spannableString = new SpannableString("\u00a5" + money);
                spannableString.setSpan(moneySpan, 1, money.length() + 1, Spannable
                        .SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.setText(R.id.tv_money, spannableString);
            }
        } catch (Exception e) {
            // Any failure in the price text is printed, and binding goes on to the discount badge.
            e.printStackTrace();
        }
        // The last entry of line2 is the discount text; a product without one shows no badge.
        List<PayProductsInfo.TitlePiece> line2 = productsInfo.title1.line2;
        tvDiscount.setVisibility(line2.isEmpty() ? View.GONE : View.VISIBLE);
        if (!line2.isEmpty()) {
            holder.setText(R.id.tv_discount, line2.get(line2.size() - 1).t);
        }
    }


    private String formatMoney(String money) {
        if (!TextUtils.isEmpty(money)) {
            // Removes the full-width yen sign so that only the number stays.
            money = money.replace("\uffe5", "");
            // Trimming applies only when a dot exists past the first character. For example,
            // "30.00" becomes "30." and then "30", and "12.50" becomes "12.5", while "100" is left
            // whole because it has no dot.
            if (money.indexOf(".") > 0) {
                money = money.replaceAll("0+?$", "");//去掉多余的0
                money = money.replaceAll("[.]$", "");//如最后一位是.则去掉
            }
        } else {
            money = "";
        }
        return money;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public class PayProductHolder extends BaseQuickHolder {
        private ShadowConfig itemBackground;

        public PayProductHolder(View view) {
            super(view);
            // The same 5dp radius is used for the corners and for the shadow, even on every side
            // (no offset).
            int radius = DisplayUtil.dpToPx(mContext, 5.0F);
            // Copies the inflated view's padding into the shadow config so the drawn background
            // keeps the layout's content insets.
            itemBackground = new ShadowFactory.Builder()
                    .setPaddingLeft(view.getPaddingLeft())
                    .setPaddingTop(view.getPaddingTop())
                    .setPaddingRight(view.getPaddingRight())
                    .setPaddingBottom(view.getPaddingBottom())
                    .setShadowBlur(radius)
                    .setShadowColor(Color.parseColor("#E3E2E2"))
                    .setRadius(radius)
                    .build();
        }
    }
}
