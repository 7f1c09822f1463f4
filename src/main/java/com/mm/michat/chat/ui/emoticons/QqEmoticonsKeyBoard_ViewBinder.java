/*
 * ButterKnife binder for QqEmoticonsKeyBoard: bind builds a KeyBoardUnbinder from the target,
 * finder and source and returns it as the Unbinder.
 */
package com.mm.michat.chat.ui.emoticons;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.KeyBoardUnbinder;

public final class QqEmoticonsKeyBoard_ViewBinder implements ViewBinder<QqEmoticonsKeyBoard> {
  @Override
  public Unbinder bind(Finder finder, QqEmoticonsKeyBoard target, Object source) {
    return new KeyBoardUnbinder<>(target, finder, source);
  }
}
