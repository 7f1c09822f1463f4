/*
 * Shows a horizontal-agnostic list of Bitmaps, one ImageView per row, and smooth-scrolls the host
 * RecyclerView to any row that is tapped. The RecyclerView is captured in
 * onAttachedToRecyclerView, so the click handler depends on the adapter being attached first.
 * ColorFilterListener is a Glide request listener keyed by a resource id. It applies a tint color
 * to its ImageView once the drawable is ready and leaves Glide's normal handling in place for both
 * success and failure.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.mm.michat.R;

import java.util.List;

public class VideoHeadAdapter extends RecyclerView.Adapter<VideoHeadAdapter.VideoHeadHolder> {
    private RecyclerView recyclerView;
    private List<Bitmap> data;
    private Context mContext;

    public VideoHeadAdapter(List<Bitmap> data, Context mContext) {
        this.data = data;
        this.mContext = mContext;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Kept for the row click handler, which would have no view to scroll before attachment.
        this.recyclerView = recyclerView;
    }

    @Override
    public VideoHeadHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(VideoHeadHolder viewHolder, int position) {
        bindHolder(viewHolder, position);
    }

    public VideoHeadHolder createHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's context rather than the stored mContext.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_choosevideohead, parent, false);
        return new VideoHeadHolder(view);
    }

    public void bindHolder(VideoHeadHolder holder, int position) {

        Bitmap bitmap = data.get(position);
        // The bitmaps are set as they are, with no loading library, scaling or recycling.
        holder.image.setImageBitmap(bitmap);
    }

    class VideoHeadHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView image;

        public VideoHeadHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.iv_videohead);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            // Scrolls to the holder's current adapter position, which is -1 if the row was removed
            // before the next layout.
            recyclerView.smoothScrollToPosition(getAdapterPosition());
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * The Integer model type means requests are expected to load drawable resource ids.
     */
    static class ColorFilterListener implements RequestListener<Integer, GlideDrawable> {
        private ImageView imageView;
        private int tintColor;

        public ColorFilterListener(ImageView imageView, int tintColor) {
            this.imageView = imageView;
            this.tintColor = tintColor;
        }

        @Override
        public boolean onException(Exception e, Integer model, Target<GlideDrawable> target, boolean isFirstResource) {
            // Returning false lets Glide run its usual failure handling, such as an error
            // placeholder.
            return false;
        }

        @Override
        public boolean onResourceReady(GlideDrawable resource, Integer model, Target<GlideDrawable> target,
                                       boolean isFromMemoryCache, boolean isFirstResource) {
            // The tint is applied once the drawable is ready. Returning false lets Glide still set
            // that drawable on the target.
            imageView.setColorFilter(tintColor);
            return false;
        }
    }
}
