/*
 * Supplies the view-binding step for PersonalInfoFragmentK2: bind creates a
 * PersonalInfoFragmentK2Binder for the target and source and returns it as the Unbinder.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.PersonalInfoFragmentK2Binder;

public final class PersonalInfoFragmentK2_ViewBinder implements ViewBinder<PersonalInfoFragmentK2> {
  @Override
  public Unbinder bind(Finder finder, PersonalInfoFragmentK2 target, Object source) {
    return new PersonalInfoFragmentK2Binder<>(target, finder, source);
  }
}
