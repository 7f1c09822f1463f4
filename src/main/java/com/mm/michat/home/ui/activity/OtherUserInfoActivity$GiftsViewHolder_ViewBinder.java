/*
 * Supplies view binding for the GiftsViewHolder of OtherUserInfoActivity: bind passes its
 * arguments unchanged to bindViews, which returns a new GiftsViewHolderUnbinder built from the
 * holder, the finder and the source.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.GiftsViewHolderUnbinder;

public final class OtherUserInfoActivity$GiftsViewHolder_ViewBinder implements ViewBinder<OtherUserInfoActivity.GiftsViewHolder> {
  @Override
  public Unbinder bind(Finder finder, OtherUserInfoActivity.GiftsViewHolder target, Object source) {
    return bindViews(finder, target, source);
  }

  public Unbinder bindViews(Finder finder, OtherUserInfoActivity.GiftsViewHolder target, Object source) {
    return new GiftsViewHolderUnbinder<>(target, finder, source);
  }
}
