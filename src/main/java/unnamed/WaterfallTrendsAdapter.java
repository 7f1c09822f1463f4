/*
 * Binds trend cards for a two-column waterfall list through convert. Each card shows the like
 * count, gets half the screen width and a height from itemHeights, loads the first picture's cover
 * and a circular avatar, and reports avatar taps as child clicks. generateHeights fills
 * itemHeights with alternating tall and short heights, which convert then reads by layout
 * position.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.mm.michat.R;
import com.mm.michat.personal.model.TrendsModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class WaterfallTrendsAdapter extends BaseQuickAdapter<TrendsModel, BaseQuickHolder> {


    private List<Integer> itemHeights = new ArrayList<>();
    private int[] heightOptions = new int[]{185, 245};


    public WaterfallTrendsAdapter(int layoutResId, @Nullable List<TrendsModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseQuickHolder helper, final TrendsModel trend) {
        helper
                .addOnClickListener(R.id.cir_head)
                .setText(R.id.tv_like_count, trend.evaluationok + "赞");

        // Two columns minus 6dp of spacing: a 1080px screen at density 3 gives (1080 - 18) / 2 =
        // 531px.
        int itemWidth = (DisplayUtil.getScreenWidth(mContext) - DisplayUtil.dpToPx(mContext, 6)) / 2;
        int min = itemWidth / 2;
        int randomHeight = min + new Random().nextInt(min);
        int maxHeight = itemWidth * 2;
        randomHeight = (int) (randomHeight + Math.random() * (maxHeight - randomHeight + 1));
        int height;
        // Once heights exist they are read by layout position, so the list must hold one height
        // for each row; while it is empty, every card is 245dp high.
        if (itemHeights != null && itemHeights.size() != 0) {
            height = itemHeights.get(helper.getLayoutPosition());
        } else {
            height = DisplayUtil.dpToPx(mContext, 245);
        }
        ImageView imageView = helper.getView(R.id.iv_bg);
        RelativeLayout rl_root = helper.getView(R.id.rl_root);
        imageView.setLayoutParams(new RelativeLayout.LayoutParams(itemWidth, height));
        rl_root.setLayoutParams(new FrameLayout.LayoutParams(itemWidth, height));
        // Only the first picture's cover is loaded; with none, the image view is left unchanged.
        if (trend.pictures != null && trend.pictures.size() != 0 && trend.pictures.get(0) != null) {
            Glide.with(mContext)
                    .load(trend.pictures.get(0).converurl)
                    .priority(Priority.HIGH)
                    .error(R.color.background)
                    .skipMemoryCache(false)
                    .transform(new CenterCrop(mContext))
                    .crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .placeholder(R.color.background)
                    .into(imageView);
        }

        UserImageLoader.loadCircle(trend.smallheadpho, helper.getView(R.id.cir_head));

    }

    /**
     * Clears and refills the heights for count rows, giving even positions 245dp and odd ones
     * 185dp in pixels for the given context; a count of 4 yields 245, 185, 245 and 185dp.
     */
    public void generateHeights(Context context, int count) {
        itemHeights.clear();
        for (int i = 0; i < count; i++) {
            if (i % 2 == 0) {
                itemHeights.add(DisplayUtil.dpToPx(context, heightOptions[1]));
            } else {
                itemHeights.add(DisplayUtil.dpToPx(context, heightOptions[0]));
            }
        }
    }

}
