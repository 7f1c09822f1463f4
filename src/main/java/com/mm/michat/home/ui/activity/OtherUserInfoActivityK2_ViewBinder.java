/*
 * Supplies view binding for OtherUserInfoActivityK2: bind passes its arguments unchanged to
 * bindViews, which returns a new OtherUserInfoActivityK2Unbinder built from the activity, the
 * finder and the source.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.OtherUserInfoActivityK2Unbinder;

public final class OtherUserInfoActivityK2_ViewBinder implements ViewBinder<OtherUserInfoActivityK2> {
  @Override
  public Unbinder bind(Finder finder, OtherUserInfoActivityK2 target, Object source) {
    return bindViews(finder, target, source);
  }

  public Unbinder bindViews(Finder finder, OtherUserInfoActivityK2 target, Object source) {
    return new OtherUserInfoActivityK2Unbinder<>(target, finder, source);
  }
}
