/*
 * Gives ButterKnife the binder for RankContentFragmentK2: bind passes the finder, the target
 * fragment and the source to RankContentFragmentK2Unbinder and returns that object as the
 * Unbinder.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.RankContentFragmentK2Unbinder;

public final class RankContentFragmentK2_ViewBinder implements ViewBinder<RankContentFragmentK2> {
  @Override
  public Unbinder bind(Finder finder, RankContentFragmentK2 target, Object source) {
    return new RankContentFragmentK2Unbinder<>(target, finder, source);
  }
}
