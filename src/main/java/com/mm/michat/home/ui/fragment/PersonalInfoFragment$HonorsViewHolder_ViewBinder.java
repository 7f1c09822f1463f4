/*
 * Gives ButterKnife its binder for the nested HonorsViewHolder of PersonalInfoFragment: bind wraps
 * the holder, finder and source in a PersonalInfoHonorsViewHolderBinding, which is returned as the
 * Unbinder.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.PersonalInfoHonorsViewHolderBinding;

public final class PersonalInfoFragment$HonorsViewHolder_ViewBinder implements ViewBinder<PersonalInfoFragment.HonorsViewHolder> {
  @Override
  public Unbinder bind(Finder finder, PersonalInfoFragment.HonorsViewHolder target, Object source) {
    return new PersonalInfoHonorsViewHolderBinding<>(target, finder, source);
  }
}
