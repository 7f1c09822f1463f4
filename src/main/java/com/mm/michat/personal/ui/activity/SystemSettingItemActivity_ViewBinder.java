/*
 * Serves as ButterKnife's ViewBinder for SystemSettingItemActivity. bind forwards the finder,
 * activity and source to createActivityBinding, which builds a SystemSettingItemActivityUnbinder
 * from them and returns it as the Unbinder.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.SystemSettingItemActivityUnbinder;

public final class SystemSettingItemActivity_ViewBinder implements ViewBinder<SystemSettingItemActivity> {
  @Override
  public Unbinder bind(Finder finder, SystemSettingItemActivity target, Object source) {
    return createActivityBinding(finder, target, source);
  }

  public Unbinder createActivityBinding(Finder finder, SystemSettingItemActivity target,
      Object source) {
    return new SystemSettingItemActivityUnbinder<>(target, finder, source);
  }
}
