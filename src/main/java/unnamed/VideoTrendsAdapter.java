/*
 * Lists video trends in two columns. onCreateItemViewHolder inflates item_videotrend_k2 into a
 * VideoTrendViewHolder, and its setData casts each TrendsModel and hands it to bindTrend.
 * bindTrend sizes the cell to half the screen width and to a height from itemHeights, which
 * generateHeights fills beforehand with alternating tall and short values. It then loads the cover
 * and avatar and wires the clicks. Delete taps go to an optional OnItemDeleteListener along with
 * the adapter position.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.mm.framework.widget.CircleImageView;
import com.mm.michat.R;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.personal.model.TrendsModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class VideoTrendsAdapter extends BaseRecyclerAdapter<TrendsModel> {
    private Context mContext;
    /**
     * Pixel heights indexed by data position; this stays empty until generateHeights runs, and
     * while empty the cells use a fixed height instead.
     */
    private List<Integer> itemHeights = new ArrayList<>();
    /**
     * Heights in dp: index 1 is used for even positions and index 0 for odd ones.
     */
    private int[] heightOptions = new int[]{185, 245};
    private OnItemDeleteListener deleteListener;

    public void setDeleteListener(OnItemDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public VideoTrendsAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new VideoTrendViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_videotrend_k2, parent, false));
    }

    /**
     * Call this before binding with a count at least as large as the data list, because bindTrend
     * indexes itemHeights by data position once the list is non-empty. A count of 3 stores dpToPx
     * of 245, 185 and 245.
     */
    public void generateHeights(int count) {
        itemHeights.clear();
        for (int i = 0; i < count; i++) {
            if (i % 2 == 0) {
                itemHeights.add(DisplayUtil.dpToPx(mContext, heightOptions[1]));
            } else {
                itemHeights.add(DisplayUtil.dpToPx(mContext, heightOptions[0]));
            }
        }
    }

    public class VideoTrendViewHolder extends BaseViewHolder {
        private ImageView bgImage;//背景图
        private RelativeLayout rl_root; // 背景区域
        private CircleImageView cir_head;//头像
        private TextView likeCount;//点赞数
        private ImageView deleteIcon;

        public VideoTrendViewHolder(View itemView) {
            super(itemView);
            deleteIcon = (ImageView) findView(R.id.iv_delete);
            rl_root = (RelativeLayout) findView(R.id.rl_root);
            bgImage = (ImageView) findView(R.id.iv_bg);
            cir_head = (CircleImageView) findView(R.id.cir_head);
            likeCount = (TextView) findView(R.id.tv_like_count);
        }

        @Override
        public void setData(Object data) {
            bindTrend((TrendsModel) data);
        }

        public void bindTrend(final TrendsModel trend) {
            // Delete icon visibility follows the model flag on every bind, so reused cells do not
            // keep an earlier state.
            if (trend.isDelete) {
                deleteIcon.setVisibility(View.VISIBLE);
            } else {
                deleteIcon.setVisibility(View.GONE);
            }
            likeCount.setText(trend.evaluationok + "赞");
            // Two columns minus 6dp of total spacing: a 1080px screen at density 3 gives (1080 -
            // 18) / 2 = 531px.
            int itemWidth = (DisplayUtil.getScreenWidth(getContext()) - DisplayUtil.dpToPx(getContext(), 6)) / 2;
            int min = itemWidth / 2;
            int randomHeight = min + new Random().nextInt(min);
            int maxHeight = itemWidth * 2;
            randomHeight = (int) (randomHeight + Math.random() * (maxHeight - randomHeight + 1));
            int height;
            // With heights generated, the cell uses its stored height; otherwise 235 is used
            // directly as pixels, with no dp conversion.
            if (itemHeights != null && itemHeights.size() != 0) {
                height = itemHeights.get(getDataPosition());
            } else {
                height = 235;
            }
            // The same size is given to the background image and to the root, so the cell's size
            // follows the image's.
            bgImage.setLayoutParams(new RelativeLayout.LayoutParams(itemWidth, height));
            rl_root.setLayoutParams(new FrameLayout.LayoutParams(itemWidth, height));
            // Only the first picture's cover URL is loaded; with no pictures nothing is requested
            // and the image view is left as it was.
            if (trend.pictures != null && trend.pictures.size() != 0 && trend.pictures.get(0) != null) {
                Glide.with(getContext())
                        .load(trend.pictures.get(0).converurl)
                        .priority(Priority.HIGH)
                        .error(R.color.background)
                        .skipMemoryCache(false)
                        .transform(new CenterCrop(getContext()))
                        .crossFade()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .placeholder(R.color.background)
                        .into(bgImage);
            }

            UserImageLoader.loadCircle(trend.smallheadpho, cir_head);


            // Opens the author's profile with the trend's user id and the adapter-level
            // midPhotoUrl field, which starts empty.
            cir_head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OtherUserInfoReqParam otherUserInfoReqParam = new OtherUserInfoReqParam();
                    otherUserInfoReqParam.userid = trend.userid;
                    otherUserInfoReqParam.midleheadpho = midPhotoUrl;
                    ActivityLauncher.openOtherUserInfo("", getContext(), otherUserInfoReqParam);
                }
            });

            deleteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read with getAdapterPosition at tap time, so it reflects the
                    // item's current place after earlier inserts or removals.
                    if (deleteListener != null) {
                        deleteListener.onItemDelete(getAdapterPosition());
                    }
                }
            });
        }
    }

    String midPhotoUrl = "";

    /**
     * Receives the adapter position of the item whose delete icon was tapped.
     */
    public interface OnItemDeleteListener {
        void onItemDelete(int position);
    }
}
