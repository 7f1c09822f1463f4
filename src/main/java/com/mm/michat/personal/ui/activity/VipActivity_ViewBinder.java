/*
 * Implements ButterKnife's ViewBinder for VipActivity by handing target, finder and source to
 * VipActivityUnbinder and returning it.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.VipActivityUnbinder;

public final class VipActivity_ViewBinder implements ViewBinder<VipActivity> {
  @Override
  public Unbinder bind(Finder finder, VipActivity target, Object source) {
    return new VipActivityUnbinder<>(target, finder, source);
  }
}
