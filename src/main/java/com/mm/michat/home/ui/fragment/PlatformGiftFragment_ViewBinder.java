/*
 * Butter Knife binder for PlatformGiftFragment: bind wraps the target, finder and source in a
 * PlatformGiftFragmentUnbinder and returns it.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.PlatformGiftFragmentUnbinder;

public final class PlatformGiftFragment_ViewBinder implements ViewBinder<PlatformGiftFragment> {
  @Override
  public Unbinder bind(Finder finder, PlatformGiftFragment target, Object source) {
    return new PlatformGiftFragmentUnbinder<>(target, finder, source);
  }
}
