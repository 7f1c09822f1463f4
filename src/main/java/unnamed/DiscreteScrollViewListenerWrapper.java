/*
 * Adapts a plain scroll listener to the scroll-state-change listener interface. Only onScroll is
 * forwarded, and item attach and detach events are dropped. Two wrappers count as equal when their
 * listeners are equal, so a wrapper built anew for the same listener matches one built earlier in
 * equals-based lookups.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import com.mm.michat.personal.widget.discretescrollview.DiscreteScrollView;

public class DiscreteScrollViewListenerWrapper<T extends RecyclerView.ViewHolder> implements DiscreteScrollView.ScrollStateChangeListener<T> {

    public DiscreteScrollViewListenerWrapper(@NonNull DiscreteScrollView.ScrollListener<T> listener) {
        this.listener = listener;
    }

    private DiscreteScrollView.ScrollListener<T> listener;

    @Override
    public void onItemAttached(@NonNull T holder, int position) {

    }

    @Override
    public void onItemDetached(@NonNull T holder, int position) {

    }

    @Override
    public void onScroll(float scrollPosition, int currentPosition, int newPosition, @Nullable T currentHolder, @Nullable T newCurrent) {
        listener.onScroll(scrollPosition, currentPosition, newPosition, currentHolder, newCurrent);
    }

    @Override
    public boolean equals(Object obj) {
        // Another wrapper compares by its wrapped listener; any other object falls back to
        // identity equality.
        if (obj instanceof DiscreteScrollViewListenerWrapper){
            return listener.equals(((DiscreteScrollViewListenerWrapper) obj).listener);
        }
        return super.equals(obj);
    }
}
