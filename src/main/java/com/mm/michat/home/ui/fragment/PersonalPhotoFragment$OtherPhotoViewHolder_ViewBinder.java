/*
 * Supplies the view-binding step for the photo row holder: bind creates an
 * OtherPhotoViewHolderBinder for the holder and source and returns it as the Unbinder that
 * releases them.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.OtherPhotoViewHolderBinder;

public final class PersonalPhotoFragment$OtherPhotoViewHolder_ViewBinder implements ViewBinder<PersonalPhotoFragment.OtherPhotoViewHolder> {
  @Override
  public Unbinder bind(Finder finder, PersonalPhotoFragment.OtherPhotoViewHolder target, Object source) {
    return new OtherPhotoViewHolderBinder<>(target, finder, source);
  }
}
