/*
 * ButterKnife view binder for PayMoneyActivity: bind passes target, finder and source to
 * PayMoneyActivityUnbinder and returns it.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.PayMoneyActivityUnbinder;

public final class PayMoneyActivity_ViewBinder
  implements ViewBinder<PayMoneyActivity>
{
  @Override
  public Unbinder bind(Finder finder, PayMoneyActivity target, Object source)
  {
    return new PayMoneyActivityUnbinder(target, finder, source);
  }
}
