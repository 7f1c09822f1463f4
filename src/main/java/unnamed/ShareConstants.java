/*
 * Constants only: three fixed app-id strings for sharing, with no state or behaviour.
 */
package unnamed;

/**
 * The share sheet's own QQ and WeChat app ids, used when the server's ShareInfo names none. This
 * build is registered with neither, so they are empty.
 */
public class ShareConstants {
    public static final String QQ_SHARE_APP_ID = "";
    public static final String WX_SHARE_APP_ID = "";
    /** The QQ id of trend shares. */
    public static final String TREND_QQ_SHARE_APP_ID = "";
}
