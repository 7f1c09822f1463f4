/*
 * Holds compile-time constants shared across the app. These are the push vendors' credentials and,
 * in nested holder classes, the preference keys for the cached system parameters and the per-type
 * gift lists, e.g. "gifts_" followed by a gift type.
 */
package unnamed;

/**
 * App-wide keys and the push vendors' app ids.
 */
public class AppConstants {

    /** Xiaomi push app id and key; empty in a build without a Xiaomi push account. */
    public static final String XIAOMI_APP_ID = "";
    public static final String XIAOMI_APP_KEY = "";
    /** OPPO push app key and secret; empty in a build without an OPPO push account. */
    public static final String OPPO_APP_KEY = "";
    public static final String OPPO_APP_SECRET = "";

    /** Keys in PrefNames.SYS_PARAM_PREF. */
    public static class Keys {
        /** The server's system parameters as JSON (read with SysParamBean.paseSysPamData). */
        public static final String SYS_PARAM = "sys_param";
    }

    /** Keys in PrefNames.GIFTS_PREF_NAME. */
    public static class GiftKeys {
        /** Prefix of a cached gift list; the gift type follows it. */
        public static final String GIFTS_KEY = "gifts_";
    }
}
