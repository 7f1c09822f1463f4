/*
 * Binds a PayDiamondsDialog for ButterKnife by returning a DialogUnbinder built from the target,
 * finder and source.
 */
package com.mm.michat.personal.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import unnamed.DialogUnbinder;

public final class PayDiamondsDialog_ViewBinder implements ViewBinder {

    @Override
    public Unbinder bind(Finder finder, Object target, Object source) {
        // The cast limits binding to PayDiamondsDialog; any other target throws
        // ClassCastException.
        return createUnbinder(finder, (PayDiamondsDialog) target, source);
    }

    public Unbinder createUnbinder(Finder finder, PayDiamondsDialog target, Object source) {
        return new DialogUnbinder<>(target, finder, source);
    }
}
