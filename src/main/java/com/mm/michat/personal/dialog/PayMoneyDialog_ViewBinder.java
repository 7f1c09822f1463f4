/*
 * Binds a PayMoneyDialog's annotated views by returning a DialogUnbinder made from the target,
 * finder and source.
 */
package com.mm.michat.personal.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.DialogUnbinder;

public final class PayMoneyDialog_ViewBinder implements ViewBinder<PayMoneyDialog> {
  @Override
  public Unbinder bind(Finder finder, PayMoneyDialog target, Object source) {
    return new DialogUnbinder<>(target, finder, source);
  }
}
