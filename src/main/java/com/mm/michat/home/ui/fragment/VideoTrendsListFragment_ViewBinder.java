/*
 * Binds a VideoTrendsListFragment's views for ButterKnife by returning a new
 * VideoTrendsListFragmentBinding built from the target, finder and source.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.VideoTrendsListFragmentBinding;

public final class VideoTrendsListFragment_ViewBinder implements ViewBinder<VideoTrendsListFragment> {
    @Override
    public Unbinder bind(final Finder finder, final VideoTrendsListFragment target, Object source) {
        return new VideoTrendsListFragmentBinding<>(target, finder, source);
    }
}
