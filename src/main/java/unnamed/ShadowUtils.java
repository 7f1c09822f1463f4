/*
 * Attaches a shadow by calling apply on the given config with the container view.
 */
package unnamed;

import android.view.View;

public class ShadowUtils {
    public static void attach(View container, ShadowConfig shadowConfig) {
        shadowConfig.apply(container);
    }
}
