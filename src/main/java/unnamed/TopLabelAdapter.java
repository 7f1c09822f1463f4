/*
 * Shows a horizontal row of labels in a RecyclerView. Each item is inflated from
 * item_square_top_list, given its label name and icon, and shifted right by a left margin computed
 * so the labels spread evenly across the screen. Taps travel from LabelViewHolder to an optional
 * OnLabelClickListener with the adapter position, and getLabel maps that position back to its
 * item. The adapter keeps the list passed to its constructor, and replaceLabels rewrites that same
 * list in place.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.michat.R;

import java.util.List;

public class TopLabelAdapter extends RecyclerView.Adapter {

    private List<LabelItem> labels;

    private Context mContext;

    private TopLabelAdapter.OnLabelClickListener labelClickListener;
    public TopLabelAdapter(List<LabelItem> labels,Context context){
        this.labels = labels;
        this.mContext = context;
    }

    /**
     * Clears and refills the list object given to the constructor, so the caller's list changes
     * too; if the argument is that same list, clear empties it before addAll and the adapter ends
     * up empty.
     */
    public void replaceLabels(List<LabelItem> labels){
        this.labels.clear();
        this.labels.addAll(labels);
        notifyDataSetChanged();
    }

    public LabelViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_square_top_list,parent,false);
        LabelViewHolder holder = new LabelViewHolder(view);

        return holder;
    }

    public void bindHolder(TopLabelAdapter.LabelViewHolder holder, int position) {
        LabelItem label = labels.get(position);

        // Requires mContext to be an Activity, because the width is read from its window manager's
        // default display; any other context fails the cast.
        int width = ((Activity)mContext).getWindowManager().getDefaultDisplay().getWidth();

        LinearLayout linearLayout = holder.labelBase;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Splits the leftover width into labels.size() + 1 equal gaps: at 1080px, density 3 and 4
        // labels, 64dp is 192px, so (1080 - 4 * 192) / 5 = 62px; if the labels do not fit, the
        // margin becomes negative.
        int margin = (width - labels.size() * DisplayUtil.dpToPx(mContext,64)) / (labels.size()+1);

        // Only a left margin is set, so each item carries the gap before it; the space after the
        // last item is whatever remains of the row.
        layoutParams.leftMargin = margin;
        linearLayout.setLayoutParams(layoutParams);
        holder.labelName.setText(label.getName());
        Glide.with(mContext)
                .load(label.getIconUrl())
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .priority(Priority.HIGH)
                .into(holder.labelIcon);
    }

    public void setOnItemClickListener(TopLabelAdapter.OnLabelClickListener listener){
        this.labelClickListener = listener;
    }

    public LabelItem getLabel(int pos){
        return labels.get(pos);
    }

    public class LabelViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        LinearLayout labelBase;
        ImageView labelIcon;
        TextView labelName;

        public LabelViewHolder(View view){
            super(view);
            // The whole item view is the click target.
            view.setOnClickListener(this);
            labelBase = (LinearLayout) view.findViewById(R.id.ll_label_base);
            labelIcon = (ImageView) view.findViewById(R.id.iv_label);
            labelName = (TextView) view.findViewById(R.id.tv_label_name);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition can be NO_POSITION (-1) while the layout is updating; the
            // listener receives the value as it is.
            if(labelClickListener != null)
                labelClickListener.onClick(itemView, getAdapterPosition());
        }
    }

    public interface OnLabelClickListener{
        public void onClick(View view, int pos);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((TopLabelAdapter.LabelViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return labels.size();
    }
}
