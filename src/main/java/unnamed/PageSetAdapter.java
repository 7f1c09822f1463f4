/*
 * Flattens a list of emoticon sets into one run of pager positions: each set takes as many
 * positions as it has pages, in the order the sets were added. Counting, start lookup and page
 * creation all walk the sets from the front, so an add shifts later positions and the pager must
 * be notified of the change.
 */
package unnamed;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.mm.michat.chat.ui.keyboard.data.PageSetEntity;

import java.util.ArrayList;

/**
 * The pages of the emoticon panel: every page of every emoticon set, one set after another.
 */
public class PageSetAdapter extends PagerAdapter {

    private final ArrayList<PageSetEntity> pageSets = new ArrayList<>();

    public void add(PageSetEntity pageSet) {
        pageSets.add(pageSet);
    }

    public ArrayList<PageSetEntity> getPageSets() {
        return pageSets;
    }

    /** The pager position of the first page of pageSet. */
    public int getPageSetStartPosition(PageSetEntity pageSet) {
        // Example with sets of 3 and 2 pages: the second set starts at 3. A set that is not in the
        // list (compared by identity) also gives 0, the same as the first set.
        int start = 0;
        for (PageSetEntity set : pageSets) {
            if (set == pageSet) {
                return start;
            }
            start += set.getPageCount();
        }
        return 0;
    }

    @Override
    public int getCount() {
        int count = 0;
        for (PageSetEntity set : pageSets) {
            count += set.getPageCount();
        }
        return count;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        for (PageSetEntity set : pageSets) {
            if (position < set.getPageCount()) {
                View page = set.getPageView(container.getContext(), position);
                container.addView(page);
                return page;
            }
            position -= set.getPageCount();
        }
        throw new IndexOutOfBoundsException("no page " + position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
