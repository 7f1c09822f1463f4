/*
 * ButterKnife binder for MainFragmentK2: bind passes the target, finder and source to
 * MainFragmentK2Unbinder and returns it as the fragment's Unbinder.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.MainFragmentK2Unbinder;

public final class MainFragmentK2_ViewBinder implements ViewBinder<MainFragmentK2> {
  @Override
  public Unbinder bind(Finder finder, MainFragmentK2 target, Object source) {
    return new MainFragmentK2Unbinder<>(target, finder, source);
  }
}
