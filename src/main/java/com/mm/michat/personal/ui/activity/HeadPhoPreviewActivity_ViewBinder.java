/*
 * ButterKnife binder for HeadPhoPreviewActivity: bind returns a HeadPhoPreviewActivityUnbinder
 * built from the target, finder and source, and that Unbinder later releases the bindings.
 */
package com.mm.michat.personal.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.HeadPhoPreviewActivityUnbinder;

public final class HeadPhoPreviewActivity_ViewBinder implements ViewBinder<HeadPhoPreviewActivity> {
  @Override
  public Unbinder bind(Finder finder, HeadPhoPreviewActivity target, Object source) {
    return new HeadPhoPreviewActivityUnbinder<>(target, finder, source);
  }
}
