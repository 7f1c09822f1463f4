/*
 * Binds a RecyclerView menu whose rows show an icon, a title and, depending on the item's hint
 * string, either a red dot or an HTML text hint. A hint containing "red" is compared with a
 * RedDotRecord stored in the DBFlow database under the item id, to decide whether the dot shows.
 * When it does show, the new record is saved and, if an older record existed, an unread-refresh
 * event is posted on EventBus. A hint containing "text:" is rendered as HTML in the hint view. Row
 * taps are forwarded to the OnItemClickListener with the adapter position.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.michat.R;
import com.mm.michat.home.event.RefreshUnReadEvent;
import com.mm.michat.personal.model.PersonalListBean;
import com.raizlabs.android.dbflow.sql.language.Select;
import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class LineMenuAdapter extends RecyclerView.Adapter<LineMenuAdapter.LineMenuHolder> {
    private List<PersonalListBean.Item> items;
    private OnItemClickListener listener;
    private Context mContext;

    public void setOnItemClickListener(OnItemClickListener l) {
        this.listener = l;
    }

    public LineMenuAdapter(List<PersonalListBean.Item> items, Context mContext) {
        this.items = items;
        this.mContext = mContext;
    }

    /**
     * Clears and refills the same list object that was passed to the constructor, so that list
     * must be mutable and the caller's reference sees the new contents.
     */
    public void replaceItems(List<PersonalListBean.Item> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public LineMenuHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(LineMenuHolder viewHolder, int position) {
        bindHolder(viewHolder, position);
    }

    public LineMenuHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext)
                .inflate(com.mm.michat.R.layout.item_linemenu_k2, parent, false);
        return new LineMenuHolder(view);
    }

    public void bindHolder(LineMenuHolder holder, int position) {
        // Keeps the holder out of the recycle pool, so the dot and hint visibility set below,
        // which only some branches change, is never carried over to another row.
        holder.setIsRecyclable(false);
        PersonalListBean.Item item = items.get(position);
        Glide.with(mContext).load(item.img).skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .priority(Priority.HIGH).into(holder.iconView);
        if (!StringUtil.isEmpty(item.hint)) {
            if (item.hint.contains("red")) {
                //红点
                final RedDotRecord record;
                // The hint format is "red,<n>". For example, "red,5" yields value 5, taken from
                // the text after the first comma. A non-numeric tail makes Integer.valueOf throw
                // NumberFormatException.
                if (item.hint.contains(",")) {
                    record = new RedDotRecord();
                    record.type = item.id;
                    record.value = Integer.valueOf(item.hint.substring(item.hint.indexOf(",") + 1, item.hint.length()));
                    record.read = false;
                } else {
                    // Without a comma there is no record, so the code below neither shows nor
                    // saves a dot.
                    record = null;
                }
                // Loads the previously stored record for this item id, or null if none exists.
                RedDotRecord redDotRecord = new Select().from(RedDotRecord.class)
                        .where(RedDotTableInfo.ID.eq(item.id))
                        .querySingle();
                if (null != redDotRecord && null != record) {
                    // The dot stays hidden only when the stored record is marked read and its
                    // value is at least the new one. For example, a stored read record of 5 and a
                    // new value of 5 hide the dot, while a new value of 6 shows it, posts the
                    // event and overwrites the record with read=false.
                    if (record.value <= redDotRecord.value && redDotRecord.read) {
                        holder.redDotView.setVisibility(View.GONE);
                    } else {
                        holder.redDotView.setVisibility(View.VISIBLE);
                        EventBus.getDefault().post(new RefreshUnReadEvent.Refresh(false, 4));
                        record.save();
                    }
                } else if (null != record) {
                    holder.redDotView.setVisibility(View.VISIBLE);
                    record.save();
                }
                // Red-dot hints never show the text hint.
                holder.hintView.setVisibility(View.GONE);
            } else if (item.hint.contains("text:")) {//文字
                // Strips every "text:" occurrence, so a hint like "text:<b>New</b>" shows as bold
                // "New".
                String hintText = item.hint.replace("text:", "");
                holder.hintView.setText(Html.fromHtml(hintText));
                holder.hintView.setTextSize(14);
                holder.hintView.setVisibility(View.VISIBLE);
            }
        }
        holder.titleView.setText(item.name);
    }

    public void refreshItem(int position) {
        notifyItemChanged(position);
    }

    public PersonalListBean.Item getItem(int pos) {
        return items.get(pos);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class LineMenuHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView iconView;
        TextView titleView;
        ImageView ivMore;
        ImageView redDotView;
        TextView hintView;

        public LineMenuHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            iconView = (ImageView) itemView.findViewById(R.id.iv_linemenuicon);
            titleView = (TextView) itemView.findViewById(R.id.tv_linemenuname);
            ivMore = (ImageView) itemView.findViewById(R.id.iv_more);
            redDotView = (ImageView) itemView.findViewById(R.id.iv_reddot);
            hintView = (TextView) itemView.findViewById(R.id.tv_linemenuhint);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // getAdapterPosition returns RecyclerView.NO_POSITION (-1) if the row was removed
                // before the next layout pass.
                listener.onClick(itemView, getAdapterPosition());
            }
        }
    }

    public interface OnItemClickListener {
        void onClick(View view, int position);
    }
}
