package unnamed;

import android.view.View;

/**
 * Scales a view around its pivot (the centre, unless set otherwise).
 */
public class ViewScaleUtil {

    public static void setScaleX(View view, float scale) {
        view.setScaleX(scale);
    }

    public static void setScaleY(View view, float scale) {
        view.setScaleY(scale);
    }
}
