/*
 * Plain data holder for the pre-call answer; maxCallTime reads 0 until it is set.
 */
package unnamed;

/** The server's answer to a check before a call: the longest the call may last, in seconds. */
public class callTipsBean {
    public int maxCallTime;

    public int getMaxCallTime() {
        return maxCallTime;
    }
}
