/*
 * Backs a RecyclerView with a single row layout. onCreateViewHolder inflates layoutResId, builds
 * the holder type K by reflection, sets the holder's adapter field and wires the row click.
 * onBindViewHolder passes the item at that position to the subclass's convert. The data list is
 * the caller's own object, so edits to it appear only after a notify call.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Single-layout list adapter in the shape of BaseRecyclerViewAdapterHelper's BaseQuickAdapter:
 * every row is inflated from layoutResId and filled by convert. The adapter keeps the caller's
 * list itself, so changes to it show after a notify call. Holders are of the type K named by the
 * subclass (an inner class of the subclass works too).
 */
public abstract class BaseQuickAdapter<T, K extends BaseQuickHolder> extends RecyclerView.Adapter<K> {

    /**
     * The list's context, set when the first row is created.
     */
    protected Context mContext;
    protected List<T> mData;
    private int layoutResId;
    private OnItemClickListener onItemClickListener;
    /**
     * Only stored by this class; nothing here invokes it.
     */
    OnItemChildClickListener onItemChildClickListener;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        // A null list is replaced by a new empty ArrayList, so mData is not null after
        // construction.
        this.mData = data == null ? new ArrayList<T>() : data;
    }

    /**
     * Fills one row's holder from its item.
     */
    protected abstract void convert(K helper, T item);

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        onItemChildClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        // Refreshed on each row creation, so it is null until the first row exists, and convert
        // can rely on it.
        mContext = parent.getContext();
        View view = LayoutInflater.from(mContext).inflate(layoutResId, parent, false);
        final K holder = createHolder(view);
        holder.adapter = this;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, not captured at creation, because a recycled
                // holder moves between items. A click that gets NO_POSITION during a pending
                // change is ignored.
                int position = holder.getAdapterPosition();
                if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(BaseQuickAdapter.this, v, position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        convert(holder, mData.get(position));
    }

    /**
     * Builds the K named in the subclass's type arguments, or a plain BaseQuickHolder.
     */
    @SuppressWarnings("unchecked")
    private K createHolder(View view) {
        Class<?> holderClass = holderClass();
        try {
            if (holderClass != null && holderClass != BaseQuickHolder.class) {
                // A non-static inner class's constructor takes the enclosing instance first, so
                // this adapter is passed in. This works only when the holder is declared inside
                // the adapter's own class.
                if (holderClass.isMemberClass() && !Modifier.isStatic(holderClass.getModifiers())) {
                    Constructor<?> constructor = holderClass.getDeclaredConstructor(holderClass.getDeclaringClass(), View.class);
                    constructor.setAccessible(true);
                    return (K) constructor.newInstance(this, view);
                }
                // Otherwise a constructor taking just a View is required; setAccessible allows it
                // to be private.
                Constructor<?> constructor = holderClass.getDeclaredConstructor(View.class);
                constructor.setAccessible(true);
                return (K) constructor.newInstance(view);
            }
        } catch (Exception e) {
            // A missing or failing constructor is not replaced by a plain holder; it fails with an
            // IllegalStateException that carries the cause.
            throw new IllegalStateException("cannot create " + holderClass, e);
        }
        // Reached when no holder type is found, e.g. with raw use, or when K is BaseQuickHolder
        // itself.
        return (K) new BaseQuickHolder(view);
    }

    private Class<?> holderClass() {
        // Walks up from the runtime class, so a subclass of a subclass still finds a K declared
        // higher up. The first type argument that is a class assignable to BaseQuickHolder wins;
        // e.g. in <Item, MyHolder>, Item is skipped unless it is a holder.
        for (Class<?> c = getClass(); c != null && c != BaseQuickAdapter.class; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                for (Type argument : ((ParameterizedType) type).getActualTypeArguments()) {
                    if (argument instanceof Class && BaseQuickHolder.class.isAssignableFrom((Class<?>) argument)) {
                        return (Class<?>) argument;
                    }
                }
            }
        }
        return null;
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }
}
