/*
 * A Butter Knife binder for VerticalFragment that hands the fragment, the finder and the view
 * source to VerticalFragmentUnbinder, which does the binding.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.VerticalFragmentUnbinder;

public final class VerticalFragment_ViewBinder implements ViewBinder<VerticalFragment> {
  @Override
  public Unbinder bind(Finder finder, VerticalFragment target, Object source) {
    // Returns the Unbinder that the fragment keeps and calls in onDestroyView.
    return new VerticalFragmentUnbinder<>(target, finder, source);
  }
}
