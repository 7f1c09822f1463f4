/*
 * Supplies view binding for OtherUserInfoActivityformiliao: bind passes its arguments unchanged to
 * bindViews, which returns a new OtherUserInfoActivityformiliaoUnbinder built from the activity,
 * the finder and the source.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.OtherUserInfoActivityformiliaoUnbinder;

public final class OtherUserInfoActivityformiliao_ViewBinder implements ViewBinder<OtherUserInfoActivityformiliao> {
  @Override
  public Unbinder bind(Finder finder, OtherUserInfoActivityformiliao target, Object source) {
    return bindViews(finder, target, source);
  }

  public Unbinder bindViews(Finder finder, OtherUserInfoActivityformiliao target, Object source) {
    return new OtherUserInfoActivityformiliaoUnbinder<>(target, finder, source);
  }
}
