/*
 * ButterKnife ViewBinder for the fragment's follow-list cell. bind casts the target to
 * LiveListFragment.LiveFollowListViewHolder, so any other target type throws ClassCastException,
 * and returns a new FollowHolderUnbinder built from holder, finder and source.
 */
package com.mm.michat.liveroom.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.FollowHolderUnbinder;

public final class LiveListFragment$LiveFollowListViewHolder_ViewBinder
  implements ViewBinder
{
  @Override
  public Unbinder bind(Finder finder, Object target, Object source)
  {
    return bindHolder(finder, (LiveListFragment.LiveFollowListViewHolder) target, source);
  }

  public Unbinder bindHolder(Finder finder, LiveListFragment.LiveFollowListViewHolder holder, Object source)
  {
    return new FollowHolderUnbinder<>(holder, finder, source);
  }
}
