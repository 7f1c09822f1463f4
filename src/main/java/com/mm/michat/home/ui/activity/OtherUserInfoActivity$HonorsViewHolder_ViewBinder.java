/*
 * Supplies view binding for the HonorsViewHolder of OtherUserInfoActivity: bind passes its
 * arguments unchanged to bindViews, which returns a new HonorsViewHolderUnbinder built from the
 * holder, the finder and the source.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.HonorsViewHolderUnbinder;

public final class OtherUserInfoActivity$HonorsViewHolder_ViewBinder implements ViewBinder<OtherUserInfoActivity.HonorsViewHolder> {
  @Override
  public Unbinder bind(Finder finder, OtherUserInfoActivity.HonorsViewHolder target, Object source) {
    return bindViews(finder, target, source);
  }

  public Unbinder bindViews(Finder finder, OtherUserInfoActivity.HonorsViewHolder target, Object source) {
    return new HonorsViewHolderUnbinder<>(target, finder, source);
  }
}
