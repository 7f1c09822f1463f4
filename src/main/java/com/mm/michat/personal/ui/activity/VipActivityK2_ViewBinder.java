/*
 * Implements ButterKnife's ViewBinder for VipActivityK2 by handing target, finder and source to
 * VipActivityK2Unbinder and returning it.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.VipActivityK2Unbinder;

public final class VipActivityK2_ViewBinder implements ViewBinder<VipActivityK2> {
  @Override
  public Unbinder bind(Finder finder, VipActivityK2 target, Object source) {
    return new VipActivityK2Unbinder<>(target, finder, source);
  }
}
