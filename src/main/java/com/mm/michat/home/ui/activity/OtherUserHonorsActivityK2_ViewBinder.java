/*
 * Supplies view binding for OtherUserHonorsActivityK2: bind passes its arguments unchanged to
 * bindActivity, which returns a new OtherUserHonorsActivityK2Unbinder built from the activity, the
 * finder and the source.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.OtherUserHonorsActivityK2Unbinder;

public final class OtherUserHonorsActivityK2_ViewBinder implements ViewBinder<OtherUserHonorsActivityK2> {
  @Override
  public Unbinder bind(Finder finder, OtherUserHonorsActivityK2 target, Object source) {
    return bindActivity(finder, target, source);
  }

  public Unbinder bindActivity(Finder finder, OtherUserHonorsActivityK2 target, Object source) {
    return new OtherUserHonorsActivityK2Unbinder<>(target, finder, source);
  }
}
