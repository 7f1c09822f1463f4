package unnamed;

/** Posted by the call screen on each tap of its accept button. */
public class acceptEvent {
}
