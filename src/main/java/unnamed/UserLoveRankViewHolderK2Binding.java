/*
 * Looks up each of the rank row's nine views once in the constructor and stores them on the
 * holder's fields. unbind nulls the same fields so that the holder keeps no views after its layout
 * is released, and it throws if called twice.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.CircleImageView;
import com.mm.michat.R;
import com.mm.michat.home.adapter.UserLoveRankViewHolderK2;

/**
 * Binds the views of UserLoveRankViewHolderK2 to its fields and clears them again on unbind.
 */
public class UserLoveRankViewHolderK2Binding<T extends UserLoveRankViewHolderK2> implements Unbinder {
    protected T target;

    public UserLoveRankViewHolderK2Binding(T target, Finder finder, Object source) {
        this.target = target;
        // Each lookup checks both the id and the type and throws on a mismatch, naming the field
        // from the quoted text. Because target is stored first, a failure partway leaves the
        // earlier fields set.
        target.ll_root = finder.findRequiredViewAsType(source, R.id.ll_root, "field 'll_root'", LinearLayout.class);
        target.tvLadynickname = finder.findRequiredViewAsType(source, R.id.tv_ladynickname, "field 'tvLadynickname'", TextView.class);
        target.tvMannickname = finder.findRequiredViewAsType(source, R.id.tv_mannickname, "field 'tvMannickname'", TextView.class);
        // Both head views must be CircleImageView in the layout; a plain ImageView with this id
        // fails the type check.
        target.cirmanheadpho = finder.findRequiredViewAsType(source, R.id.cirmanheadpho, "field 'cirmanheadpho'", CircleImageView.class);
        target.cirladyheadpho = finder.findRequiredViewAsType(source, R.id.cirladyheadpho, "field 'cirladyheadpho'", CircleImageView.class);
        target.rlLadypho = finder.findRequiredViewAsType(source, R.id.rl_ladypho, "field 'rlLadypho'", RelativeLayout.class);
        target.iv_ranking = finder.findRequiredViewAsType(source, R.id.iv_ranking, "field 'iv_ranking'", ImageView.class);
        target.tv_ranking = finder.findRequiredViewAsType(source, R.id.tv_ranking, "field 'tv_ranking'", TextView.class);
        // The last required view; a layout variant for this holder must contain all nine.
        target.tv_fristrankcharmvalue = finder.findRequiredViewAsType(source, R.id.tv_fristrankcharmvalue, "field 'tv_fristrankcharmvalue'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A repeated unbind stops here, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // This list must match the constructor's field for field; a field left out keeps its view
        // alive after unbind.
        target.ll_root = null;
        target.tvLadynickname = null;
        target.tvMannickname = null;
        target.cirmanheadpho = null;
        target.cirladyheadpho = null;
        target.rlLadypho = null;
        target.iv_ranking = null;
        target.tv_ranking = null;
        target.tv_fristrankcharmvalue = null;
        // Cleared after the fields, so it marks the binding as released.
        this.target = null;
    }
}
