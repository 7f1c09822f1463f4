/*
 * Feeds an Android grid of cover photos: one cell per photo plus one trailing placeholder cell,
 * capped at maxImages cells. getView reuses a holder stored in each view's tag and loads the photo
 * URL through Glide with rounded corners. Empty URLs and placeholder cells get a drawable instead:
 * the user-head default at position 0 and the add-photo background elsewhere. setPhotos swaps the
 * list and redraws.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.mm.michat.R;
import com.mm.michat.home.entity.SelfCoverlInfo;

import java.util.List;

public class CoverPhotoAdapter extends BaseAdapter {
    private List<SelfCoverlInfo.CoverPho> photos;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Caps the total cell count, placeholder included.
     */
    private int maxImages = 3;

    public CoverPhotoAdapter(List<SelfCoverlInfo.CoverPho> photos, Context context) {
        this.photos = photos;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public int getMaxImages() {
        return maxImages;
    }

    public void setMaxImages(int maxImages) {
        this.maxImages = maxImages;
    }

    @Override
    public int getCount() {
        // Worked values with maxImages 3: a null list gives 1 placeholder cell; 2 photos give
        // count 3, so two photos plus the placeholder; 3 photos give count 4, which is over the
        // cap, so only the 3 photos are shown and the placeholder is dropped.
        int count = photos == null ? 1 : photos.size() + 1;
        return count > maxImages ? photos.size() : count;
    }

    @Override
    public Object getItem(int position) {
        // Only positions below photos.size() map to a photo; the trailing placeholder cell has no
        // list entry.
        return photos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setPhotos(List<SelfCoverlInfo.CoverPho> photos) {
        this.photos = photos;
        notifyDataSetChanged();
    }

    public class CoverPhotoHolder {
        public final View rootView;
        public final ImageView image;

        public CoverPhotoHolder(View rootView) {
            this.image = (ImageView) rootView.findViewById(R.id.iv_image);
            this.rootView = rootView;
        }
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        CoverPhotoHolder holder = null;
        // The holder is built once per inflated view and kept in its tag, so recycled views skip
        // the findViewById lookups.
        if (view == null) {
            view = inflater.inflate(R.layout.item_addcover, viewGroup, false);
            holder = new CoverPhotoHolder(view);
            view.setTag(holder);
        } else {
            holder = (CoverPhotoHolder) view.getTag();
        }
        if (photos != null && i < photos.size()) {
            int default_avatar = R.drawable.def_userhead;
            int bg_add_photo = R.drawable.bg_addphoto;
            // The first slot falls back to the user-head drawable, and every later slot falls back
            // to the add-photo background.
            if (i != 0) {
                default_avatar = bg_add_photo;
            }
            // Only non-empty URLs get the 6-unit corner transformation; fallback drawables are
            // loaded plain.
            if (!StringUtil.isEmpty(photos.get(i).coverpho)) {
                Glide.with(context)
                        .load(photos.get(i).coverpho)
                        .transform(new ContextRadiusTransformation(context, 6))
                        .priority(Priority.HIGH)
                        .into(holder.image);
            } else {
                Glide.with(context).load(default_avatar).priority(Priority.HIGH).into(holder.image);
            }

        } else {
            int default_avatar = R.drawable.def_userhead;
            int bg_add_photo = R.drawable.bg_addphoto;
            // With a non-null list, this branch is reached only at position photos.size(), so
            // position 0 lands here only when the list is null or empty.
            int res = i == 0 ? default_avatar : bg_add_photo;
            Glide.with(context).load(res).priority(Priority.HIGH).into(holder.image);
            // Stretches the placeholder drawable to fill the whole cell.
            holder.image.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        return view;
    }
}
