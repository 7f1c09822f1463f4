/*
 * Implements ButterKnife's ViewBinder for VipActivityK2.VipProductsViewHolder by passing target,
 * finder and source to VipProductsK2ViewHolderUnbinder and returning it as the Unbinder.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.VipProductsK2ViewHolderUnbinder;

public final class VipActivityK2$VipProductsViewHolder_ViewBinder implements ViewBinder<VipActivityK2.VipProductsViewHolder> {
  @Override
  public Unbinder bind(Finder finder, VipActivityK2.VipProductsViewHolder target, Object source) {
    return new VipProductsK2ViewHolderUnbinder<>(target, finder, source);
  }
}
