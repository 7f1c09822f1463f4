/*
 * Feeds a tab indicator's pager with one fragment per page and one text tab per title, both looked
 * up by the same position. The two lists are kept by reference, not copied.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mm.michat.R;
import com.shizhefei.view.indicator.IndicatorViewPager;

import java.util.List;

public class TabPagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter{
    private List<Fragment> fragments;
    private List<String> titles;
    private Context mContext;

    public TabPagerAdapter(Context context,FragmentManager fragmentManager, List<Fragment> fragmentList,List<String> titles) {
        super(fragmentManager);
        this.fragments = fragmentList;
        this.titles = titles;
        mContext = context;
    }

    @Override
    public int getCount() {
        // The page count comes only from fragments, so titles must have at least as many entries,
        // or getViewForTab throws for the extra positions.
        return fragments.size();
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        if(convertView == null){
            // A recycled view is reused, and a new one is inflated only when none is given.
            // mContext must be an Activity for the cast, and the layout root must be a TextView.
            convertView = ((Activity)mContext).getLayoutInflater().inflate(R.layout.tab_top,container,false);
        }
        TextView textView = (TextView) convertView;
        // The 12dp horizontal padding is converted to pixels for the current screen density on
        // every call.
        int padding = DisplayUtil.dpToPx(mContext,12f);
        textView.setPadding(padding, 0, padding, 0);
        textView.setText(titles.get(position));
        return convertView;
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        return fragments.get(position);
    }
}
