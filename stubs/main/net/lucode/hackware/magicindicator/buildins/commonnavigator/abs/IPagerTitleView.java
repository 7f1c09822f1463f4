// Small replacement for the MagicIndicator library (net.lucode.hackware.magicindicator),
// written from the app's callers.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/**
 * One title of a CommonNavigator. leave/enter percents run from 0 (this page shown) / 0 (next
 * page not shown yet) to 1 while the pager moves between two pages.
 */
public interface IPagerTitleView {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    void onLeave(int index, int totalCount, float leavePercent);

    void onEnter(int index, int totalCount, float enterPercent);
}
