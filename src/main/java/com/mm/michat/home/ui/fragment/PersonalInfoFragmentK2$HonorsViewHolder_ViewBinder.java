/*
 * Supplies the view-binding step for the honors row holder: bind passes the holder, finder and
 * source to PersonalInfoFragmentK2HonorsViewHolderBinding and returns it as the Unbinder used to
 * release those bindings.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.PersonalInfoFragmentK2HonorsViewHolderBinding;

public final class PersonalInfoFragmentK2$HonorsViewHolder_ViewBinder implements ViewBinder<PersonalInfoFragmentK2.HonorsViewHolder> {
  @Override
  public Unbinder bind(Finder finder, PersonalInfoFragmentK2.HonorsViewHolder target, Object source) {
    return new PersonalInfoFragmentK2HonorsViewHolderBinding<>(target, finder, source);
  }
}
