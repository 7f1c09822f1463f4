// Stand-in for the OPPO push SDK (ColorOS push), under the names the app calls it by; not the real
// SDK.
package unnamed;

/** One alias or tag the OPPO push client reports. */
public class SubscribeResult {

    private final String content;

    public SubscribeResult(String content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return content;
    }
}
