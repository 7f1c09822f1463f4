/*
 * Butter Knife binder hook: bind passes the SetUserPriceActivity target, finder and source to
 * SetUserPriceActivityBinder and returns its Unbinder.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.SetUserPriceActivityBinder;

public final class SetUserPriceActivity_ViewBinder implements ViewBinder<SetUserPriceActivity> {
  @Override public Unbinder bind(Finder finder, SetUserPriceActivity target, Object source) {
    return new SetUserPriceActivityBinder<>(target, finder, source);
  }
}
