/*
 * Gives ButterKnife its binder for PersonalFragmentK2: bind wraps the target, finder and source in
 * a PersonalFragmentK2Binding, which is returned as the Unbinder.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.PersonalFragmentK2Binding;

public final class PersonalFragmentK2_ViewBinder implements ViewBinder<PersonalFragmentK2> {
  @Override
  public Unbinder bind(Finder finder, PersonalFragmentK2 target, Object source) {
    return new PersonalFragmentK2Binding<>(target, finder, source);
  }
}
