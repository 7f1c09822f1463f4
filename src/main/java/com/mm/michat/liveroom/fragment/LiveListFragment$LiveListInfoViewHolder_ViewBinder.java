/*
 * ButterKnife ViewBinder for the fragment's single-column info cell. bind casts the target to
 * LiveListFragment.LiveListInfoViewHolder, so any other target type throws ClassCastException, and
 * returns a new InfoHolderUnbinder built from holder, finder and source.
 */
package com.mm.michat.liveroom.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.InfoHolderUnbinder;

public final class LiveListFragment$LiveListInfoViewHolder_ViewBinder
  implements ViewBinder
{
  @Override
  public Unbinder bind(Finder finder, Object target, Object source)
  {
    return bindHolder(finder, (LiveListFragment.LiveListInfoViewHolder) target, source);
  }

  public Unbinder bindHolder(Finder finder, LiveListFragment.LiveListInfoViewHolder holder, Object source)
  {
    return new InfoHolderUnbinder<>(holder, finder, source);
  }
}
