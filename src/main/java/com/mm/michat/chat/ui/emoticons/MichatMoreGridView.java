/*
 * Builds a white panel with a grid of six fixed function entries, each pairing an icon resource
 * with a label, shown through FunctionAdapter. The constructor inflates view_functions directly
 * into this layout, then calls init. init finds the grid, applies dp-based padding and spacing,
 * and attaches the adapter, so view and context must be set first.
 */
package com.mm.michat.chat.ui.emoticons;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.mm.michat.R;

import java.util.ArrayList;

import unnamed.FunctionItem;
import unnamed.FunctionAdapter;
import unnamed.DisplayUtil;

public class MichatMoreGridView extends RelativeLayout {

    protected Context context;
    protected View view;

    public MichatMoreGridView(Context context) {
        this(context, null);
    }

    public MichatMoreGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = mInflater.inflate(R.layout.view_functions, this);
        setBackgroundColor(getResources().getColor(R.color.white));
        init();
    }

    /**
     * Runs from the constructor, so a subclass override executes before that subclass's own field
     * initializers.
     */
    protected void init() {
        GridView gvFunctions = (GridView) view.findViewById(R.id.gv_functions);
        // Padding is left 12, top 24, right 12 and bottom 36 dp, converted to pixels for the
        // current density.
        gvFunctions.setPadding(
                DisplayUtil.dpToPx(context, 12),
                DisplayUtil.dpToPx(context, 24),
                DisplayUtil.dpToPx(context, 12),
                DisplayUtil.dpToPx(context, 36));
        LayoutParams params = (LayoutParams) gvFunctions.getLayoutParams();
        gvFunctions.setLayoutParams(params);
        gvFunctions.setVerticalSpacing(DisplayUtil.dpToPx(context, 12f));
        gvFunctions.setHorizontalSpacing(DisplayUtil.dpToPx(context, 0f));

        // Insertion order is the grid order: adapter positions 0 to 5 follow these lines top to
        // bottom.
        ArrayList<FunctionItem> itemList = new ArrayList<>();
        itemList.add(new FunctionItem(R.drawable.chat_icon_photo_plus, "照片"));
        itemList.add(new FunctionItem(R.drawable.chat_icon_camera_plus, "拍照片"));
        itemList.add(new FunctionItem(R.drawable.chat_icon_video_plus, "视频"));
        itemList.add(new FunctionItem(R.drawable.chat_icon_ioc, "位置"));
        itemList.add(new FunctionItem(R.drawable.chat_icon_morra, "猜拳"));
        itemList.add(new FunctionItem(R.drawable.chat_icon_dice_plus, "骰子"));

        FunctionAdapter adapter = new FunctionAdapter(getContext(), itemList);
        gvFunctions.setAdapter(adapter);
    }
}
