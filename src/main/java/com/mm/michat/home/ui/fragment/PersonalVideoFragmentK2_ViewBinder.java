/*
 * Butter Knife binder for PersonalVideoFragmentK2: bind passes the target, finder and source to
 * PersonalVideoFragmentK2Unbinder and returns that object as the Unbinder.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.PersonalVideoFragmentK2Unbinder;

public final class PersonalVideoFragmentK2_ViewBinder implements ViewBinder<PersonalVideoFragmentK2> {
  @Override
  public Unbinder bind(Finder finder, PersonalVideoFragmentK2 target, Object source) {
    return new PersonalVideoFragmentK2Unbinder<>(target, finder, source);
  }
}
