/*
 * ButterKnife's ViewBinder for RecommendFragment: bind passes target, finder and source to a new
 * RecommendFragmentUnbinder and returns it.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.RecommendFragmentUnbinder;

public final class RecommendFragment_ViewBinder implements ViewBinder<RecommendFragment> {
  @Override public Unbinder bind(Finder finder, RecommendFragment target, Object source) {
    return new RecommendFragmentUnbinder<>(target, finder, source);
  }
}
