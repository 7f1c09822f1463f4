/*
 * Supplies view binding for OtherUserHonorsActivity: bind passes its arguments straight to
 * bindActivity, which returns a new OtherUserHonorsActivityUnbinder built from the activity, the
 * finder and the source.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.OtherUserHonorsActivityUnbinder;

public final class OtherUserHonorsActivity_ViewBinder implements ViewBinder<OtherUserHonorsActivity> {
  @Override
  public Unbinder bind(Finder finder, OtherUserHonorsActivity target, Object source) {
    return bindActivity(finder, target, source);
  }

  public Unbinder bindActivity(Finder finder, OtherUserHonorsActivity target, Object source) {
    return new OtherUserHonorsActivityUnbinder<>(target, finder, source);
  }
}
