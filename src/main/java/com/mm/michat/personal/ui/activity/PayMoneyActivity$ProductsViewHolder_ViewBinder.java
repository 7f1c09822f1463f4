/*
 * ButterKnife view binder for PayMoneyActivity.ProductsViewHolder: bind hands the target, finder
 * and source to ProductsViewHolderUnbinder and returns that object for later unbinding.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.ProductsViewHolderUnbinder;

public final class PayMoneyActivity$ProductsViewHolder_ViewBinder
  implements ViewBinder<PayMoneyActivity.ProductsViewHolder>
{
  @Override
  public Unbinder bind(Finder finder, PayMoneyActivity.ProductsViewHolder target, Object source)
  {
    return new ProductsViewHolderUnbinder(target, finder, source);
  }
}
