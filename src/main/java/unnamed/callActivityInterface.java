/*
 * Single-method callback through which the call screen learns of headset changes.
 */
package unnamed;

/** What the headset receiver tells the call screen: mode 1 a headset was plugged in, else out. */
public interface callActivityInterface {
    void setMode(int mode);
}
