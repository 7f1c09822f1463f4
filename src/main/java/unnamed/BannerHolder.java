/*
 * A page factory for MZBannerView: createView builds a page's view, then bindView fills it with
 * the item at that position.
 */
package unnamed;

import android.content.Context;
import android.view.View;

/**
 * Makes and fills the view of one MZBannerView page. createView runs once per page, before
 * bindView.
 */
public interface BannerHolder<T> {
    View createView(Context context);

    void bindView(Context context, int position, T data);
}
