/*
 * Gives ButterKnife the binder for RankContentFragment: bind passes the finder, the target
 * fragment and the source to RankContentFragmentUnbinder and returns that object as the Unbinder.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.RankContentFragmentUnbinder;

public final class RankContentFragment_ViewBinder implements ViewBinder<RankContentFragment> {
  @Override
  public Unbinder bind(Finder finder, RankContentFragment target, Object source) {
    return new RankContentFragmentUnbinder<>(target, finder, source);
  }
}
