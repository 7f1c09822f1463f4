/*
 * One-method callback that fires on the pick itself, so it cannot report whether the share then
 * worked.
 */
package unnamed;

/**
 * Told by the share sheet when the user picks a share target (before the share's outcome is known).
 */
public interface LiveShareCallback {
    void onSuccess();
}
