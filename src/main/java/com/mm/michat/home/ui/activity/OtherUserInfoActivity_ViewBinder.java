/*
 * Supplies view binding for OtherUserInfoActivity: bind passes its arguments unchanged to
 * bindViews, which returns a new OtherUserInfoActivityUnbinder built from the activity, the finder
 * and the source.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.OtherUserInfoActivityUnbinder;

public final class OtherUserInfoActivity_ViewBinder implements ViewBinder<OtherUserInfoActivity> {
  @Override
  public Unbinder bind(Finder finder, OtherUserInfoActivity target, Object source) {
    return bindViews(finder, target, source);
  }

  public Unbinder bindViews(Finder finder, OtherUserInfoActivity target, Object source) {
    return new OtherUserInfoActivityUnbinder<>(target, finder, source);
  }
}
