package unnamed;

/** Posted by the call screen when its call has connected. */
public class callEstablishedEvent {
}
