/*
 * ButterKnife's ViewBinder for RankListFragmentK2: bind passes target, finder and source to a new
 * RankListFragmentK2Unbinder and returns it.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.RankListFragmentK2Unbinder;

public final class RankListFragmentK2_ViewBinder implements ViewBinder<RankListFragmentK2> {
  @Override public Unbinder bind(Finder finder, RankListFragmentK2 target, Object source) {
    return new RankListFragmentK2Unbinder<>(target, finder, source);
  }
}
