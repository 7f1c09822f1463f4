/*
 * Serves as ButterKnife's ViewBinder for SettingPageViewHolder. bind passes the finder, holder and
 * source straight to createPageBinding, which builds a SettingPageUnbinder from them and returns
 * it as the Unbinder the caller keeps for later release.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.SettingPageUnbinder;

public final class SystemSettingItemActivity$SettingPageViewHolder_ViewBinder
  implements ViewBinder<SystemSettingItemActivity.SettingPageViewHolder> {
  @Override
  public Unbinder bind(Finder finder, SystemSettingItemActivity.SettingPageViewHolder target,
      Object source) {
    return createPageBinding(finder, target, source);
  }

  public Unbinder createPageBinding(Finder finder,
      SystemSettingItemActivity.SettingPageViewHolder target, Object source) {
    return new SettingPageUnbinder<>(target, finder, source);
  }
}
