/*
 * Joins the fragment to ButterKnife: bind builds a TrendsListFragmentBinding from the target,
 * finder and source, and returns it as the fragment's Unbinder.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.TrendsListFragmentBinding;

public final class TrendsListFragment_ViewBinder implements ViewBinder<TrendsListFragment> {
  @Override
  public Unbinder bind(Finder finder, TrendsListFragment target, Object source) {
    return new TrendsListFragmentBinding<>(target, finder, source);
  }
}
