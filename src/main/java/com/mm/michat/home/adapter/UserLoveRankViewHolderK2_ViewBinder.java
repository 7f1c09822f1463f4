/*
 * Butter Knife binder for UserLoveRankViewHolderK2: it passes target, finder and source to
 * UserLoveRankViewHolderK2Binding and returns that object as the Unbinder.
 */
package com.mm.michat.home.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.UserLoveRankViewHolderK2Binding;

public final class UserLoveRankViewHolderK2_ViewBinder implements ViewBinder<UserLoveRankViewHolderK2> {
  @Override
  public Unbinder bind(Finder finder, UserLoveRankViewHolderK2 target, Object source) {
    return new UserLoveRankViewHolderK2Binding<>(target, finder, source);
  }
}
