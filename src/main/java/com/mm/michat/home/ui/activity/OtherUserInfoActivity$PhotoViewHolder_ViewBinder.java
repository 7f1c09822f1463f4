/*
 * Supplies view binding for the PhotoViewHolder of OtherUserInfoActivity: bind passes its
 * arguments unchanged to bindViews, which returns a new PhotoViewHolderUnbinder built from the
 * holder, the finder and the source.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.PhotoViewHolderUnbinder;

public final class OtherUserInfoActivity$PhotoViewHolder_ViewBinder implements ViewBinder<OtherUserInfoActivity.PhotoViewHolder> {
  @Override
  public Unbinder bind(Finder finder, OtherUserInfoActivity.PhotoViewHolder target, Object source) {
    return bindViews(finder, target, source);
  }

  public Unbinder bindViews(Finder finder, OtherUserInfoActivity.PhotoViewHolder target, Object source) {
    return new PhotoViewHolderUnbinder<>(target, finder, source);
  }
}
