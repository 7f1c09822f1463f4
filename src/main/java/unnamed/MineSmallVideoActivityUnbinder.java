/*
 * ButterKnife-style binder: the constructor finds the required grid and add button in source and
 * stores them in the activity's fields. unbind clears both fields and forgets the activity.
 */
package unnamed;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.personal.ui.activity.MineSmallVideoActivity;

/**
 * Binds MineSmallVideoActivity's grid and add button.
 */
public class MineSmallVideoActivityUnbinder<T extends MineSmallVideoActivity> implements Unbinder {
    protected T target;

    public MineSmallVideoActivityUnbinder(T target, Finder finder, Object source) {
        this.target = target;

        target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
        target.iv_add = finder.findRequiredViewAsType(source, R.id.iv_add, "field 'iv_add'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target is nulled only after the fields are cleared, so a repeated unbind reaches this
        // guard and throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.recyclerView = null;
        target.iv_add = null;

        this.target = null;
    }
}
