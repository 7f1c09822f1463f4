package com.mm.michat.home.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.UserTrendsPhotoViewHolderBinder;

/**
 * Delegates binding to UserTrendsPhotoViewHolderBinder, passing the holder, finder and source
 * unchanged.
 */
public final class UserTrendsPhotoViewHolderK1_ViewBinder implements ViewBinder<UserTrendsPhotoViewHolderK1> {
  @Override
  public Unbinder bind(Finder finder, UserTrendsPhotoViewHolderK1 target, Object source) {
    return new UserTrendsPhotoViewHolderBinder<>(target, finder, source);
  }
}
