/*
 * One static call loads a head picture with Glide, tied to the lifecycle of the view's context.
 */
package unnamed;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.mm.michat.R;

/** Shows a user's head picture, or the default head when it cannot be loaded. */
public class HeadLoader {

    public static void load(String url, ImageView imageView) {
        // dontAnimate shows the picture without a fade, and the default head is shown both while
        // loading and on failure.
        Glide.with(imageView.getContext())
                .load(url)
                .dontAnimate()
                .placeholder(R.drawable.head_default)
                .error(R.drawable.head_default)
                .into(imageView);
    }
}
