/*
 * Serves as both request and reply: TrendsService reads type and pagenum, and the parsed reply
 * fills trendsList.
 */
package unnamed;

import com.mm.michat.personal.model.TrendsModel;

import java.util.List;

/**
 * A page of the trends square: the request (type, pagenum) and, in the reply, the page's trends.
 */
public class TrendsListBean {
    /** The page, from 0. */
    public int pagenum;
    /** "follow" (the users I follow), "recomm" (most liked), "new" (newest), "my" (mine) or "myimg" (my photo trends). */
    public String type;
    /**
     * Used only in the reply; the request leaves it unset.
     */
    public List<TrendsModel> trendsList;
}
