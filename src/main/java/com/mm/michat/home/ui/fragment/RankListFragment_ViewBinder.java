/*
 * ButterKnife's ViewBinder for RankListFragment: bind passes target, finder and source to a new
 * RankListFragmentUnbinder and returns it.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.RankListFragmentUnbinder;

public final class RankListFragment_ViewBinder implements ViewBinder<RankListFragment> {
  @Override public Unbinder bind(Finder finder, RankListFragment target, Object source) {
    return new RankListFragmentUnbinder<>(target, finder, source);
  }
}
