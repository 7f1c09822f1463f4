/*
 * ButterKnife's ViewBinder for RelieveFriendlyDialog: bind passes target, finder and source to a
 * new RelieveFriendlyDialogUnbinder and returns it.
 */
package com.mm.michat.home.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.RelieveFriendlyDialogUnbinder;

public final class RelieveFriendlyDialog_ViewBinder implements ViewBinder<RelieveFriendlyDialog> {
  @Override public Unbinder bind(Finder finder, RelieveFriendlyDialog target, Object source) {
    return new RelieveFriendlyDialogUnbinder<>(target, finder, source);
  }
}
