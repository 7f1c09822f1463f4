/*
 * Only a nested listener type; RefreshView itself holds no state or behaviour.
 */
package unnamed;

/**
 * The video pages' hooks for the device volume: a RefreshListener hears the media volume change,
 * in percent.
 */
public class RefreshView {

    public interface RefreshListener {
        void onVolumeChanged(int percent);
    }
}
