/*
 * Supplies the ButterKnife view binder for the blacklist row holder: bind hands the finder, holder
 * and source view to a new DenialIntoViewHolderUnbinder and returns it as the Unbinder.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.DenialIntoViewHolderUnbinder;

public final class DenialListActivity$DenialIntoViewHolder_ViewBinder implements ViewBinder<DenialListActivity.DenialIntoViewHolder> {
  @Override
  public Unbinder bind(Finder finder, DenialListActivity.DenialIntoViewHolder target, Object source) {
    return new DenialIntoViewHolderUnbinder<>(target, finder, source);
  }
}
