/*
 * Supplies view binding for OtherUserInfoActivityK1: bind passes its arguments unchanged to
 * bindViews, which returns a new OtherUserInfoActivityK1Unbinder built from the activity, the
 * finder and the source.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.OtherUserInfoActivityK1Unbinder;

public final class OtherUserInfoActivityK1_ViewBinder implements ViewBinder<OtherUserInfoActivityK1> {
  @Override
  public Unbinder bind(Finder finder, OtherUserInfoActivityK1 target, Object source) {
    return bindViews(finder, target, source);
  }

  public Unbinder bindViews(Finder finder, OtherUserInfoActivityK1 target, Object source) {
    return new OtherUserInfoActivityK1Unbinder<>(target, finder, source);
  }
}
