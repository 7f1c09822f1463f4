/*
 * One object serves as both request and answer; RankService copies the request fields into the
 * answer.
 */
package unnamed;

import com.mm.michat.home.entity.SelfRankBean;
import com.mm.michat.personal.model.RankModel;

import java.util.List;

/**
 * A rank page: the request (datatype, timetype, pagenum from 0) and, in the answer RankService
 * hands back, the page's entries and the session user's own place.
 */
public class RankParams {
    /** The rank list, a rank menu's type, e.g. "nvshen" or "fuhao". */
    public String datatype;
    /** The sub menu's type, e.g. "day", "week" or "month". */
    public String timetype;
    public int pagenum;

    /**
     * Null until an answer fills it, and may stay null when the answer was empty.
     */
    public List<RankModel> items;
    public SelfRankBean selfRank;
}
