/*
 * Binds a PersonalPhotoFragment by creating a PersonalPhotoFragmentBinder for the fragment, its
 * finder and its source view; that binder is the Unbinder returned.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.PersonalPhotoFragmentBinder;

/**
 * Binder for PersonalPhotoFragment; the binding returned is the Unbinder the fragment releases in
 * onDestroyView.
 */
public final class PersonalPhotoFragment_ViewBinder implements ViewBinder<PersonalPhotoFragment> {
  @Override
  public Unbinder bind(Finder finder, PersonalPhotoFragment target, Object source) {
    // A new binder for each bind call; the fragment keeps it until it unbinds.
    return new PersonalPhotoFragmentBinder<>(target, finder, source);
  }
}
