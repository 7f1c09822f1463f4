/*
 * Backs a grid of function buttons with a list of FunctionItem objects. getView builds a cell in
 * code the first time. After that it reuses the recycled cell and only resets its icon and name,
 * so all cells share one layout. The list is kept by reference, and getCount follows its current
 * size.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * The cells of the chat keyboard's function grid: each one its icon over its name, in list order.
 */
public class FunctionAdapter extends BaseAdapter {

    private final Context context;
    private final List<FunctionItem> items;

    public FunctionAdapter(Context context, List<FunctionItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public FunctionItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The item id is the position, so ids do not follow an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast holds because every cell this adapter returns, and so every recycled view, is a
        // LinearLayout.
        LinearLayout cell = (LinearLayout) convertView;
        if (cell == null) {
            cell = new LinearLayout(context);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER_HORIZONTAL);
            // The icon is a square whose side DisplayUtil.dpToPx derives from 48.
            int size = DisplayUtil.dpToPx(context, 48);
            cell.addView(new ImageView(context), new LinearLayout.LayoutParams(size, size));
            TextView name = new TextView(context);
            name.setTextColor(Color.parseColor("#666666"));
            name.setTextSize(12);
            name.setGravity(Gravity.CENTER);
            cell.addView(name);
        }
        // The icon is read back as child 0 and the name as child 1, the order in which they were
        // added above; changing that order breaks the casts below.
        FunctionItem item = items.get(position);
        ((ImageView) cell.getChildAt(0)).setImageResource(item.iconRes);
        ((TextView) cell.getChildAt(1)).setText(item.name);
        return cell;
    }
}
