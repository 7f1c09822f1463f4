package com.mm.michat.home.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.UserTrendsPhotoViewHolderK1Binder;

/**
 * Delegates binding to UserTrendsPhotoViewHolderK1Binder, passing the holder, finder and source
 * unchanged.
 */
public final class UserTrendsPhotoViewHolderK1_ViewBinder implements ViewBinder<UserTrendsPhotoViewHolderK1> {
  @Override
  public Unbinder bind(Finder finder, UserTrendsPhotoViewHolderK1 target, Object source) {
    return new UserTrendsPhotoViewHolderK1Binder<>(target, finder, source);
  }
}
