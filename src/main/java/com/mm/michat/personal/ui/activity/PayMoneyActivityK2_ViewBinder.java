/*
 * ButterKnife view binder for PayMoneyActivityK2: bind passes target, finder and source to
 * PayMoneyActivityK2Unbinder and returns it for later unbinding.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.PayMoneyActivityK2Unbinder;

public final class PayMoneyActivityK2_ViewBinder
  implements ViewBinder<PayMoneyActivityK2>
{
  @Override
  public Unbinder bind(Finder finder, PayMoneyActivityK2 target, Object source)
  {
    return new PayMoneyActivityK2Unbinder(target, finder, source);
  }
}
