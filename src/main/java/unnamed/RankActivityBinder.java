/*
 * Only holds the activity; unbind clears it once, and a second call throws IllegalStateException
 * because target is already null.
 */
package unnamed;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.home.ui.activity.RankActivity;

/**
 * RankActivity's binding: it binds no views.
 */
public class RankActivityBinder<T extends RankActivity> implements Unbinder {
  protected T target;

  public RankActivityBinder(T target, Finder finder, Object source) {
    this.target = target;
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
  }
}
