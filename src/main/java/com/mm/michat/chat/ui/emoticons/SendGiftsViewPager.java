/*
 * Pages the gift list into 4-column grids of up to 8 cells and sends a gift on tap. setGiftsData
 * replaces the list, the recipient and the scene, then rebuilds every page. Until it is called the
 * pager has no pages and the recipient is empty. A tapped cell's gift goes through
 * sendMessageHelper.sendGift. On success, a bitmap of the cell's picture and the host activity's
 * class name go out on EventBus; on failure a toast shows.
 */
package com.mm.michat.chat.ui.emoticons;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mm.michat.R;
import com.mm.michat.chat.entity.GiftsListsInfo;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import unnamed.GiftEvents;
import unnamed.ResultCallback;
import unnamed.ToastUtil;
import unnamed.sendMessageHelper;

/**
 * The gifts one can send to a user, 8 a page (4 by 2). Tapping a gift sends it (paid with the
 * user's coins); once sent, it flies over the host screen (GiftEvents.GiftAnimationEvent).
 */
public class SendGiftsViewPager extends ViewPager {

    private static final int COLUMNS = 4;
    /**
     * Two rows of COLUMNS: 2 x 4.
     */
    private static final int PAGE_SIZE = 8;

    private final Activity activity;
    private final sendMessageHelper helper = new sendMessageHelper();
    private final List<GiftsListsInfo.GiftBean> gifts = new ArrayList<>();
    private String touserid = "";
    private String scene = "";

    public SendGiftsViewPager(Activity activity, FragmentManager fragmentManager) {
        super(activity);
        this.activity = activity;
        // Black with alpha CC, so the gifts sit on a dark, partly see-through backdrop.
        setBackgroundColor(Color.parseColor("#CC000000"));
        setAdapter(new GiftPagerAdapter());
    }

    /** Shows info's gifts, to be sent to touserid from scene. */
    public void setGiftsData(GiftsListsInfo info, String touserid, String scene) {
        this.touserid = touserid;
        this.scene = scene;
        // The old list is cleared even when info or its gifts are null, so a null result empties
        // the pager.
        gifts.clear();
        if (info != null && info.gifts != null) {
            gifts.addAll(info.gifts);
        }
        // Because getItemPosition returns POSITION_NONE, this rebuilds every page rather than
        // reusing the old grids.
        getAdapter().notifyDataSetChanged();
    }

    private void send(final GiftsListsInfo.GiftBean gift, final ImageView image) {
        helper.sendGift(gift.id, touserid, scene, new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                // snapshot runs when the server answers, so it copies whatever the cell shows
                // then: the placeholder if the picture never loaded.
                EventBus.getDefault().post(new GiftEvents.GiftAnimationEvent(1, "1",
                        activity.getClass().getName(), snapshot(image)));
            }

            @Override
            public void onFail(int code, String message) {
                ToastUtil.showToast(message);
            }
        });
    }

    /** The gift's picture as shown in its cell. */
    private static Bitmap snapshot(ImageView image) {
        Drawable drawable = image.getDrawable();
        // A missing drawable, or one with no intrinsic size (-1, as a plain colour gives), yields
        // a 1 by 1 bitmap, since createBitmap rejects sizes below 1.
        int width = Math.max(1, drawable == null ? 1 : drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable == null ? 1 : drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        if (drawable != null) {
            // Drawn at the drawable's intrinsic size, not at the cell's displayed size.
            drawable.setBounds(0, 0, width, height);
            drawable.draw(new Canvas(bitmap));
        }
        return bitmap;
    }

    private View giftCell(final GiftsListsInfo.GiftBean gift) {
        LinearLayout cell = new LinearLayout(activity);
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setGravity(Gravity.CENTER);
        final ImageView image = new ImageView(activity);
        // A square of 48 scaled by density, e.g. 96 pixels at density 2.
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        cell.addView(image, new LinearLayout.LayoutParams(size, size));
        Glide.with(activity).load(gift.url).placeholder(R.drawable.ic_call_gift).into(image);
        TextView name = new TextView(activity);
        name.setTextColor(Color.WHITE);
        name.setText(gift.name);
        cell.addView(name);
        TextView price = new TextView(activity);
        price.setTextColor(Color.parseColor("#FFCE21"));
        price.setText(gift.price);
        cell.addView(price);
        cell.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                send(gift, image);
            }
        });
        return cell;
    }

    private class GiftPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // Ceiling division: 8 gifts give 1 page, 9 give 2, and none gives 0.
            return (gifts.size() + PAGE_SIZE - 1) / PAGE_SIZE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged destroy and recreate every page.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            GridLayout grid = new GridLayout(activity);
            grid.setColumnCount(COLUMNS);
            // Before the pager is laid out its width is 0, so the screen width is used instead,
            // e.g. a 1080-pixel screen gives 270-pixel cells.
            int cellWidth = getWidth() > 0 ? getWidth() / COLUMNS : getResources().getDisplayMetrics().widthPixels / COLUMNS;
            // Page 1 holds gifts 8 to 15, or fewer on the last page: with 11 gifts it holds 8, 9
            // and 10.
            for (int i = position * PAGE_SIZE; i < Math.min(gifts.size(), (position + 1) * PAGE_SIZE); i++) {
                GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
                lp.width = cellWidth;
                grid.addView(giftCell(gifts.get(i)), lp);
            }
            container.addView(grid);
            return grid;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
