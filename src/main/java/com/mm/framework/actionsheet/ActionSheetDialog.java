/*
 * Builds a bottom sheet entirely in code. builder() creates the Dialog, a white column for the
 * items and a separate cancel row, and every other method works on those objects, so builder() has
 * to run before any of them. addSheetItem appends a row whose click handler remembers that row's
 * number, and show() only displays the dialog. The state is the dialog, the item column and the
 * running item count, and nothing is removed once added.
 */
package com.mm.framework.actionsheet;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A list of choices that slides up from the bottom of the screen, with a cancel row under it.
 * Built as new ActionSheetDialog(ctx).builder().addSheetItem(...)...show(). Items are numbered
 * from 1 in the order they are added, and a tap on one dismisses the sheet before its listener
 * gets that number.
 */
public class ActionSheetDialog {

    /** Text colours of the items. */
    public enum SheetItemColor {
        /**
         * Each constant holds a #RRGGBB string, which addSheetItem parses with Color.parseColor
         * each time a row is added.
         */
        Blue("#037BFF"), BLAK("#333333");

        private final String color;

        SheetItemColor(String color) {
            this.color = color;
        }

        public String getColor() {
            return color;
        }
    }

    public interface OnSheetItemClickListener {
        /** @param which the tapped item, 1 for the first one added */
        void onClick(int which);
    }

    private final Context context;
    private Dialog dialog;
    private LinearLayout itemsLayout;
    private TextView cancelText;
    /**
     * Count of items added so far. It also gives the next item's number, so it only grows.
     */
    private int itemCount;

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    /** Creates the dialog and its empty sheet; call it first. */
    public ActionSheetDialog builder() {
        // The root pads 8dp at the sides and bottom. With the transparent window background set
        // below, that margin and the 8dp gap above the cancel row show what is behind the dialog.
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(dp(8), 0, dp(8), dp(8));

        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        itemsLayout.setBackgroundColor(Color.WHITE);
        root.addView(itemsLayout, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        cancelText = row("取消", Color.parseColor("#037BFF"));
        // The cancel row only dismisses the sheet, and no listener hears of it.
        cancelText.setOnClickListener(v -> dialog.dismiss());
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, dp(48));
        cancelParams.topMargin = dp(8);
        root.addView(cancelText, cancelParams);

        dialog = new Dialog(context);
        // requestWindowFeature has to come before setContentView, or the platform throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Bottom gravity plus a MATCH_PARENT width pins the sheet along the bottom edge across
            // the whole width.
            window.setGravity(Gravity.BOTTOM | Gravity.START);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancelable) {
        // setCancelable, setCanceledOnTouchOutside and setTextColor use objects made in builder(),
        // so calling them before builder() throws NullPointerException.
        dialog.setCancelable(cancelable);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /** Colour of the cancel row's text. */
    public ActionSheetDialog setTextColor(int color) {
        cancelText.setTextColor(color);
        return this;
    }

    /** Adds a row; its number is its place in the order of adding, from 1. */
    public ActionSheetDialog addSheetItem(String text, SheetItemColor color,
                                          final OnSheetItemClickListener listener) {
        // The pre-increment gives the first call 1. Three calls lay out item, line, item, line,
        // item, numbered 1, 2 and 3, because the 1px line goes before every item except the first.
        final int which = ++itemCount;
        if (which > 1) {
            View line = new View(context);
            line.setBackgroundColor(Color.parseColor("#E5E5E5"));
            itemsLayout.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        // A null colour falls back to Blue.
        TextView item = row(text, Color.parseColor((color == null ? SheetItemColor.Blue : color).getColor()));
        item.setOnClickListener(v -> {
            // The sheet is already dismissed when the listener runs. A null listener makes the tap
            // only close the sheet.
            dialog.dismiss();
            if (listener != null) {
                listener.onClick(which);
            }
        });
        itemsLayout.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));
        return this;
    }

    public void show() {
        dialog.show();
    }

    private TextView row(String text, int textColor) {
        TextView row = new TextView(context);
        row.setText(text);
        row.setTextColor(textColor);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        row.setGravity(Gravity.CENTER);
        row.setBackgroundColor(Color.WHITE);
        return row;
    }

    private int dp(float value) {
        // Rounds to the nearest pixel: 8dp at density 2.75 is 22.0 + 0.5, so 22 px, and 48dp at
        // density 1.5 is 72 px.
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
