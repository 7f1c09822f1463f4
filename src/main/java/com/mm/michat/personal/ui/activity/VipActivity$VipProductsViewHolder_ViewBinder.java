/*
 * Implements ButterKnife's ViewBinder for VipActivity.VipProductsViewHolder by passing target,
 * finder and source to VipProductsViewHolderUnbinder and returning it as the Unbinder.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.VipProductsViewHolderUnbinder;

public final class VipActivity$VipProductsViewHolder_ViewBinder implements ViewBinder<VipActivity.VipProductsViewHolder> {
  @Override
  public Unbinder bind(Finder finder, VipActivity.VipProductsViewHolder target, Object source) {
    return new VipProductsViewHolderUnbinder<>(target, finder, source);
  }
}
