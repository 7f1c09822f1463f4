// Small replacement for the MagicIndicator library (net.lucode.hackware.magicindicator),
// written from the app's callers.
package net.lucode.hackware.magicindicator.abs;

/**
 * What a MagicIndicator shows: it hears the pager's events and redraws when its data changes.
 */
public interface IPagerNavigator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /** Builds the navigator again from its adapter. */
    void notifyDataSetChanged();
}
