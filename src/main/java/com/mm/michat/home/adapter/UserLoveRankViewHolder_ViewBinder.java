/*
 * Butter Knife binder for UserLoveRankViewHolder: it passes target, finder and source to
 * UserLoveRankViewHolderBinding and returns that object as the Unbinder.
 */
package com.mm.michat.home.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.UserLoveRankViewHolderBinding;

public final class UserLoveRankViewHolder_ViewBinder implements ViewBinder<UserLoveRankViewHolder> {
  @Override
  public Unbinder bind(Finder finder, UserLoveRankViewHolder target, Object source) {
    return new UserLoveRankViewHolderBinding<>(target, finder, source);
  }
}
