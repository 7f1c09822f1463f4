// Small replacement for the MagicIndicator library (net.lucode.hackware.magicindicator),
// written from the app's callers.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/**
 * The mark drawn over a CommonNavigator's titles (a View); it hears the pager's events.
 */
public interface IPagerIndicator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
