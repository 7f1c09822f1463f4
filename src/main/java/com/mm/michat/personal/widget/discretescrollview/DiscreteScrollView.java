/*
 * Beyond RecyclerView, it adds only two constructors and two listener contracts. Both listeners
 * are generic over the ViewHolder type, so callers get their own holder class back.
 * ScrollStateChangeListener is the fuller contract: it adds attach and detach callbacks around the
 * same onScroll signature that ScrollListener has.
 */
package com.mm.michat.personal.widget.discretescrollview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A list that scrolls one item at a time. Its listeners hear the scroll between items
 * (ScrollListener) and, in full, items being attached and detached as well
 * (ScrollStateChangeListener; unnamed.DiscreteScrollViewListenerWrapper turns the first into the
 * second).
 */
public class DiscreteScrollView extends RecyclerView {

    public DiscreteScrollView(Context context) {
        super(context);
    }

    public DiscreteScrollView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The type parameter lets onScroll hand back the caller's own ViewHolder subclass; either
     * holder argument may be null.
     */
    public interface ScrollListener<T extends ViewHolder> {
        /**
         * scrollPosition runs from -1 to 1 between the current item (currentPosition) and the one
         * it moves to (newPosition).
         */
        void onScroll(float scrollPosition, int currentPosition, int newPosition, @Nullable T currentHolder, @Nullable T newCurrent);
    }

    public interface ScrollStateChangeListener<T extends ViewHolder> {
        void onItemAttached(@NonNull T holder, int position);

        void onItemDetached(@NonNull T holder, int position);

        /**
         * Same signature as ScrollListener.onScroll, so a wrapper can pass one straight through to
         * the other.
         */
        void onScroll(float scrollPosition, int currentPosition, int newPosition, @Nullable T currentHolder, @Nullable T newCurrent);
    }
}
