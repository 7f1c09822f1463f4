/*
 * Butter Knife binder for UserLoveRankViewHolderK1: it passes target, finder and source to
 * UserLoveRankViewHolderK1Binding and returns that object as the Unbinder.
 */
package com.mm.michat.home.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.UserLoveRankViewHolderK1Binding;

public final class UserLoveRankViewHolderK1_ViewBinder implements ViewBinder<UserLoveRankViewHolderK1> {
  @Override
  public Unbinder bind(Finder finder, UserLoveRankViewHolderK1 target, Object source) {
    return new UserLoveRankViewHolderK1Binding<>(target, finder, source);
  }
}
