/*
 * Supplies view binding for the grid item holder of OtherUserHonorsActivity: bind passes its
 * arguments unchanged to bindHolder, which returns a new OtherHonorsViewHolderUnbinder built from
 * the target holder, the finder and the source.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.OtherHonorsViewHolderUnbinder;

public final class OtherUserHonorsActivity$OtherHonorsViewHolder_ViewBinder implements ViewBinder<OtherUserHonorsActivity.OtherHonorsViewHolder> {
  @Override
  public Unbinder bind(Finder finder, OtherUserHonorsActivity.OtherHonorsViewHolder target, Object source) {
    return bindHolder(finder, target, source);
  }

  public Unbinder bindHolder(Finder finder, OtherUserHonorsActivity.OtherHonorsViewHolder target, Object source) {
    return new OtherHonorsViewHolderUnbinder<>(target, finder, source);
  }
}
