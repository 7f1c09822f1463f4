/*
 * Supplies view binding for the TrendsViewHolder of OtherUserInfoActivity: bind passes its
 * arguments unchanged to bindViews, which returns a new TrendsViewHolderUnbinder built from the
 * holder, the finder and the source.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.TrendsViewHolderUnbinder;

public final class OtherUserInfoActivity$TrendsViewHolder_ViewBinder implements ViewBinder<OtherUserInfoActivity.TrendsViewHolder> {
  @Override
  public Unbinder bind(Finder finder, OtherUserInfoActivity.TrendsViewHolder target, Object source) {
    return bindViews(finder, target, source);
  }

  public Unbinder bindViews(Finder finder, OtherUserInfoActivity.TrendsViewHolder target, Object source) {
    return new TrendsViewHolderUnbinder<>(target, finder, source);
  }
}
