/*
 * ButterKnife view binder for DenialListActivity: bind passes target, finder and source to a new
 * DenialListActivityUnbinder and returns it as the Unbinder.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.DenialListActivityUnbinder;

public final class DenialListActivity_ViewBinder implements ViewBinder<DenialListActivity> {
  @Override
  public Unbinder bind(Finder finder, DenialListActivity target, Object source) {
    return new DenialListActivityUnbinder<>(target, finder, source);
  }
}
