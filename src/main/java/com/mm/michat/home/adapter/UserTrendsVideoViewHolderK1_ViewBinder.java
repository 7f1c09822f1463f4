/*
 * Gives butterknife its ViewBinder entry for this holder: bind wraps the target, finder and source
 * in a new UserTrendsVideoViewHolderK1Binder and returns it.
 */
package com.mm.michat.home.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.UserTrendsVideoViewHolderK1Binder;

public final class UserTrendsVideoViewHolderK1_ViewBinder implements ViewBinder<UserTrendsVideoViewHolderK1> {
  @Override
  public Unbinder bind(Finder finder, UserTrendsVideoViewHolderK1 target, Object source) {
    return new UserTrendsVideoViewHolderK1Binder<>(target, finder, source);
  }
}
