package unnamed;

import android.support.v4.view.PagerAdapter;

/**
 * Base of the app's view pagers' adapters; each subclass builds and removes its own page views.
 */
public abstract class PagerAdapterBase extends PagerAdapter {
}
