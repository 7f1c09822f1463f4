/*
 * A Butterknife ViewBinder for LiveListFragment. bind passes all of the binding work to the
 * LiveListFragmentBinding constructor.
 */
package com.mm.michat.liveroom.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.LiveListFragmentBinding;

public final class LiveListFragment_ViewBinder implements ViewBinder<LiveListFragment> {
  @Override
  public Unbinder bind(Finder finder, LiveListFragment target, Object source) {
    // Returns the Unbinder that the fragment keeps and calls in onDestroyView.
    return new LiveListFragmentBinding<>(target, finder, source);
  }
}
