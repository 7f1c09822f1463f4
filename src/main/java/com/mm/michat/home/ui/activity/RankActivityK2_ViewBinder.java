/*
 * Butter Knife binder hook: bind passes the RankActivityK2 target, finder and source to
 * RankActivityK2Binder and returns its Unbinder.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.RankActivityK2Binder;

public final class RankActivityK2_ViewBinder implements ViewBinder<RankActivityK2> {
  @Override public Unbinder bind(Finder finder, RankActivityK2 target, Object source) {
    return new RankActivityK2Binder<>(target, finder, source);
  }
}
