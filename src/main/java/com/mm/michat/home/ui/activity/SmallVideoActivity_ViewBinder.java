/*
 * Builds the ButterKnife binding for SmallVideoActivity: bind casts the target and passes it to
 * bindTarget, which returns a SmallVideoActivityUnbinder made from the target, finder and source.
 */
package com.mm.michat.home.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.SmallVideoActivityUnbinder;

public final class SmallVideoActivity_ViewBinder implements ViewBinder {
    @Override
    public Unbinder bind(Finder finder, Object target, Object source) {
        return bindTarget(finder, (SmallVideoActivity)target, source);
    }

    public Unbinder bindTarget(Finder finder, SmallVideoActivity target, Object source) {
        return new SmallVideoActivityUnbinder<>(target, finder, source);
    }
}
