/*
 * Supplies view binding for the grid item holder of OtherUserHonorsActivityK2: bind passes its
 * arguments unchanged to bindHolder, which returns a new OtherHonorsViewHolderK2Unbinder built
 * from the target holder, the finder and the source.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.OtherHonorsViewHolderK2Unbinder;

public final class OtherUserHonorsActivityK2$OtherHonorsViewHolder_ViewBinder implements ViewBinder<OtherUserHonorsActivityK2.OtherHonorsViewHolder> {
  @Override
  public Unbinder bind(Finder finder, OtherUserHonorsActivityK2.OtherHonorsViewHolder target, Object source) {
    return bindHolder(finder, target, source);
  }

  public Unbinder bindHolder(Finder finder, OtherUserHonorsActivityK2.OtherHonorsViewHolder target, Object source) {
    return new OtherHonorsViewHolderK2Unbinder<>(target, finder, source);
  }
}
