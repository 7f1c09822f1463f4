/*
 * Butter Knife binder hook: bind passes the RankActivity target, finder and source to
 * RankActivityBinder and returns its Unbinder.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.RankActivityBinder;

public final class RankActivity_ViewBinder implements ViewBinder<RankActivity> {
  @Override public Unbinder bind(Finder finder, RankActivity target, Object source) {
    return new RankActivityBinder<>(target, finder, source);
  }
}
