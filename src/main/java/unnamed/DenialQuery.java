package unnamed;

import java.util.List;

/**
 * A page of the blacklist: asked with pagenum and lasttime (0 for the newest), answered with the
 * users and the lasttime to ask the next page with.
 */
public class DenialQuery {
    public int pagenum;
    public long lasttime;
    public List<VisitorInfo> list;
}
