/*
 * Serves a ViewPager its pages straight from the caller's list of fragments. The list is kept by
 * reference, so later changes to it show through getCount and getItem. FragmentPagerAdapter asks
 * getItem only for a position whose fragment it has not added yet.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * One ViewPager page per fragment of the list, in list order. The list is used as given.
 */
public class FragmentListAdapter<T extends Fragment> extends FragmentPagerAdapter {
    private List<T> fragments;

    public FragmentListAdapter(FragmentManager fm, List<T> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
