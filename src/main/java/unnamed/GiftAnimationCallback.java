/*
 * One method for every notice from a gift animation, told apart by what.
 */
package unnamed;

/** Hears a gift animation: what 1 when it has ended. */
public interface GiftAnimationCallback {
    void onResult(int what, Object arg1);
}
