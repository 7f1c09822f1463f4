/*
 * Immutable timer tick: the type says what time carries, and both are set once in the constructor.
 */
package unnamed;

/** The call timer's tick: type 3 carries the connected call's time in ms. */
public class callTimeEvent {
    public final int type;
    public final long time;

    public callTimeEvent(int type, long time) {
        this.type = type;
        this.time = time;
    }
}
