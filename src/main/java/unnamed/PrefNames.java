package unnamed;

/**
 * Names of the preference files that hold data the app keeps between runs.
 */
public class PrefNames {

    /** The server's system parameters (AppConstants.Keys.SYS_PARAM holds their JSON). */
    public static final String SYS_PARAM_PREF = "michat_sysparam";
    /** The gift lists, one JSON per gift type under AppConstants.GiftKeys.GIFTS_KEY + type. */
    public static final String GIFTS_PREF_NAME = "michat_gifts";
}
