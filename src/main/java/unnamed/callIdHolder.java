/*
 * Global mutable static with no synchronization; any code may read or overwrite it.
 */
package unnamed;

/** The id of the call that is connected (0 for none). */
public class callIdHolder {
    public static int callId = 0;
}
