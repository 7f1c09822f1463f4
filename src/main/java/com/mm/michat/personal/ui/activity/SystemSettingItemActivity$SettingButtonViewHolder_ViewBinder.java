/*
 * Serves as ButterKnife's ViewBinder for SettingButtonViewHolder. bind passes the finder, holder
 * and source straight to createButtonBinding, which builds a SettingButtonUnbinder from them and
 * returns it as the Unbinder the caller keeps for later release.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.SettingButtonUnbinder;

public final class SystemSettingItemActivity$SettingButtonViewHolder_ViewBinder
  implements ViewBinder<SystemSettingItemActivity.SettingButtonViewHolder> {
  @Override
  public Unbinder bind(Finder finder, SystemSettingItemActivity.SettingButtonViewHolder target,
      Object source) {
    return createButtonBinding(finder, target, source);
  }

  public Unbinder createButtonBinding(Finder finder,
      SystemSettingItemActivity.SettingButtonViewHolder target, Object source) {
    return new SettingButtonUnbinder<>(target, finder, source);
  }
}
