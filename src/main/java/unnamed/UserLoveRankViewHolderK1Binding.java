/*
 * Connects the view fields of a UserLoveRankViewHolderK1 to views under a root through
 * ButterKnife's Finder, and clears them again on unbind. The constructor looks up each view by id
 * and casts it to the field's type. unbind sets those same fields and the stored target to null,
 * so it can succeed only once per binding.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.CircleImageView;
import com.mm.michat.R;
import com.mm.michat.home.adapter.UserLoveRankViewHolderK1;

public class UserLoveRankViewHolderK1Binding<T extends UserLoveRankViewHolderK1> implements Unbinder {
    protected T target;

    /**
     * findRequiredViewAsType throws with a message naming the field if an id is missing or the
     * view has a different type, so a layout lacking any of these nine views cannot be bound.
     */
    public UserLoveRankViewHolderK1Binding(T target, Finder finder, Object source) {
        this.target = target;
        target.cirladyheadpho = finder.findRequiredViewAsType(source, R.id.cirladyheadpho, "field 'cirladyheadpho'", CircleImageView.class);
        target.cirmanheadpho = finder.findRequiredViewAsType(source, R.id.cirmanheadpho, "field 'cirmanheadpho'", CircleImageView.class);
        target.tvMannickname = finder.findRequiredViewAsType(source, R.id.tv_mannickname, "field 'tvMannickname'", TextView.class);
        target.tvLadynickname = finder.findRequiredViewAsType(source, R.id.tv_ladynickname, "field 'tvLadynickname'", TextView.class);
        target.rlLadypho = finder.findRequiredViewAsType(source, R.id.rl_ladypho, "field 'rlLadypho'", RelativeLayout.class);
        target.iv_ranking = finder.findRequiredViewAsType(source, R.id.iv_ranking, "field 'iv_ranking'", ImageView.class);
        target.tv_ranking = finder.findRequiredViewAsType(source, R.id.tv_ranking, "field 'tv_ranking'", TextView.class);
        target.tv_fristrankcharmvalue = finder.findRequiredViewAsType(source, R.id.tv_fristrankcharmvalue, "field 'tv_fristrankcharmvalue'", TextView.class);
        target.tv_relationship = finder.findRequiredViewAsType(source, R.id.tv_relationship, "field 'tv_relationship'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds the target already null and throws, because the first call cleared
        // it.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            target.cirladyheadpho = null;
            target.cirmanheadpho = null;
            target.tvMannickname = null;
            target.tvLadynickname = null;
            target.rlLadypho = null;
            target.iv_ranking = null;
            target.tv_ranking = null;
            target.tv_fristrankcharmvalue = null;
            target.tv_relationship = null;
            this.target = null;
        }
    }
}
