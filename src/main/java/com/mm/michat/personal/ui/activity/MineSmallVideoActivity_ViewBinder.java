/*
 * ButterKnife binder for MineSmallVideoActivity: bind returns a MineSmallVideoActivityUnbinder
 * built from the target, finder and source, and that Unbinder later releases the bindings.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.MineSmallVideoActivityUnbinder;

public final class MineSmallVideoActivity_ViewBinder implements ViewBinder<MineSmallVideoActivity> {
  @Override
  public Unbinder bind(Finder finder, MineSmallVideoActivity target, Object source) {
    return new MineSmallVideoActivityUnbinder<>(target, finder, source);
  }
}
