/*
 * Binds no views and keeps the fragment only to enforce the one-time rule: the first unbind
 * forgets it, and a second throws IllegalStateException.
 */
package unnamed;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.home.ui.fragment.MainFragment;

/**
 * MainFragment's binding: the fragment binds no views.
 */
public class MainFragmentUnbinder<T extends MainFragment> implements Unbinder {
  protected T target;

  public MainFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
  }
}
