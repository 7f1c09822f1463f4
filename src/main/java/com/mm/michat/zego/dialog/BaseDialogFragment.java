/*
 * Subclasses supply only a layout id; this class inflates it, binds the annotated views into the
 * subclass, and releases those bindings when the view is torn down. The host context is stored at
 * attach time and stays available to subclasses through the whole lifecycle.
 */
package com.mm.michat.zego.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's dialog fragments: shows the layout getLayoutId names with its views bound,
 * and keeps the host as mContext from attach on.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    protected Context mContext;
    private Unbinder unbinder;

    protected abstract int getLayoutId();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Set before onCreateView runs, so subclasses can rely on mContext while building their
        // views.
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Not attached here, because the dialog fragment places the view itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view references bound in onCreateView so they are not kept after the view
        // is gone.
        unbinder.unbind();
    }

    public void showDialog(FragmentManager manager, String tag) {
        show(manager, tag);
    }
}
