/*
 * Shows a grid of local image files picked for a post, followed by one add cell, capped at
 * maxImages cells. Photo cells load the file through Glide with center crop and rounded corners
 * and show a delete button. Deleting removes the entry from the shared list, deletes the file if
 * its name contains "Luban", posts a PhotoEventUpdate with the list on EventBus, and redraws. Taps
 * on photos go to the OnPhotoClickListener, and taps on the add cell go to the OnAddClickListener.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.mm.michat.R;
import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.List;

public class PublishedGridAdapter extends BaseAdapter {
    private List<CoverItem> photos;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Reassigned on every getView call, so click handlers rely on the per-call copy rowHolder
     * rather than this field.
     */
    private GridViewHolder holder = null;
    private int maxImages = 9;
    private boolean enabled;
    private OnPhotoClickListener photoListener;
    private OnAddClickListener addListener;

    public PublishedGridAdapter(List<CoverItem> photos, Context context) {
        this.photos = photos;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void setOnPhotoClickListener(OnPhotoClickListener photoListener) {
        this.photoListener = photoListener;
    }

    public void setOnAddClickListener(OnAddClickListener addListener) {
        this.addListener = addListener;
    }


    public int getMaxImages() {
        return maxImages;
    }

    public void setMaxImages(int maxImages) {
        this.maxImages = maxImages;
    }

    @Override
    public int getCount() {
        int count = photos == null ? 1 : photos.size() + 1;
        // For example, with maxImages 9, eight photos give 9 cells, the eighth photo plus the add
        // cell, while nine photos give count 10, so only the 9 photos are shown and there is no
        // add cell.
        return count > maxImages ? photos.size() : count;
    }

    @Override
    public Object getItem(int position) {
        return photos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setPhotos(List<CoverItem> photos) {
        this.photos = photos;
        notifyDataSetChanged();
    }

    public class GridViewHolder {
        public final View rootView;
        public final ImageView image;
        public final ImageView iv_add;
        public final ImageButton deleteButton;
        public GridViewHolder(View rootView) {
            this.image = (ImageView) rootView.findViewById(R.id.iv_image);
            this.iv_add = (ImageView) rootView.findViewById(R.id.iv_add);
            this.deleteButton = (ImageButton) rootView.findViewById(R.id.bt_del);
            this.rootView = rootView;
        }
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = inflater.inflate(R.layout.item_trend_published_grid, viewGroup, false);
            holder = new GridViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (GridViewHolder) view.getTag();
        }
        if (photos != null&&position<photos.size()) {
            // coverUrl is treated as a local file path, not a URL.
            final File file=new File(photos.get(position).coverUrl);
            holder.image.setVisibility(View.VISIBLE);
            holder.iv_add.setVisibility(View.GONE);
            Glide.with(context).load(file).centerCrop().priority(Priority.HIGH)
                    .transform(new CenterCrop(context), new ContextRadiusTransformation(context, 5))
                    .into(holder.image);
            holder.deleteButton.setVisibility(View.VISIBLE);
            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only files whose name contains "Luban" are removed from disk; other files
                    // just leave the list.
                    if (file.exists() && file.getName().contains("Luban"))
                        file.delete();
                    // Mutates the same list instance that is then posted and passed back to
                    // setPhotos, so EventBus subscribers receive the shortened list.
                    photos.remove(position);
                    EventBus.getDefault().post(new PhotoEvents.PhotoEventUpdate(photos));
                    setPhotos(photos);
                }
            });
        } else { // 加图
            holder.image.setVisibility(View.GONE);
            holder.iv_add.setVisibility(View.VISIBLE);
            holder.iv_add.setImageResource(R.drawable.bg_addphoto_k2);

            holder.deleteButton.setVisibility(View.GONE);
        }

        // 点击照片
        final GridViewHolder rowHolder = holder;
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Counts a tap only while the delete button is visible, which holds only for cells
                // bound to a photo.
                if (photoListener != null && photos != null && photos.size() > 0 && rowHolder.deleteButton.getVisibility() == View.VISIBLE)
                    photoListener.onPhotoClick(photos.get(position));
            }
        });

        // 添加照片
        holder.iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != addListener)
                    addListener.onAddClick();
            }
        });

        return view;
    }

}
