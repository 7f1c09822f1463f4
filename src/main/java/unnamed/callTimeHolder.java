/*
 * One static string shared across the app, starting empty, that holds the duration text last
 * shown.
 */
package unnamed;

/** The connected call's time as last shown ("mm:ss" or "hh:mm:ss"). */
public class callTimeHolder {
    public static String callDuration = "";
}
