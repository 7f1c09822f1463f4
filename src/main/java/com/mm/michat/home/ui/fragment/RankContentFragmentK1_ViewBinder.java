/*
 * Gives ButterKnife the binder for RankContentFragmentK1: bind passes the finder, the target
 * fragment and the source to RankContentFragmentK1Unbinder and returns that object as the
 * Unbinder.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.RankContentFragmentK1Unbinder;

public final class RankContentFragmentK1_ViewBinder implements ViewBinder<RankContentFragmentK1> {
  @Override
  public Unbinder bind(Finder finder, RankContentFragmentK1 target, Object source) {
    return new RankContentFragmentK1Unbinder<>(target, finder, source);
  }
}
