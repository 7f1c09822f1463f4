package unnamed;

/** Posted by the call screen when it closes. */
public class destroyEvent {
}
