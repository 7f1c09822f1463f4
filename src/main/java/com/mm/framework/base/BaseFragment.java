/*
 * Gives subclasses a fixed order of hooks around the fragment lifecycle: onAttach stores the
 * context, onCreateView inflates and binds the layout, and onViewCreated runs the setup hooks. Two
 * flags, viewCreated and lazyDone, are shared by onViewCreated, setUserVisibleHint and
 * onDestroyView. tryLazy runs the lazy hooks once per view, and only when both conditions are met.
 */
package com.mm.framework.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;

/**
 * The fragments' base: inflates getContentView() into rootLayout and binds it; once the view
 * exists it runs initView, initData, loadData and setupTabsAndPager, and the first time the
 * fragment is both created and visible to the user, the lazy hooks.
 */
public abstract class BaseFragment extends Fragment {

    protected Context mContext;
    protected View rootLayout;
    private boolean viewCreated;
    private boolean lazyDone;

    protected abstract int getContentView();

    protected void initView() {
    }

    protected void initData() {
    }

    protected void loadData() {
    }

    protected void setupTabsAndPager() {
    }

    /** The lazy hooks: run once, when the view exists and the user first sees the fragment. */
    protected void lazyInitView() {
    }

    protected void lazyFetchData() {
    }

    protected void lazyLoad() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself. ButterKnife then binds this fragment's annotated fields to views in
        // rootLayout, so they are usable from initView on.
        rootLayout = inflater.inflate(getContentView(), container, false);
        ButterKnife.bind(this, rootLayout);
        return rootLayout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
        loadData();
        setupTabsAndPager();
        // This flag is set only after the four hooks, so tryLazy cannot start the lazy hooks
        // before initView and the others have finished.
        viewCreated = true;
        tryLazy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        tryLazy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing both flags lets the lazy hooks run again when the view is recreated and shown.
        viewCreated = false;
        lazyDone = false;
    }

    /** A view of the fragment's layout, or null before the layout exists. */
    public View findViewById(int id) {
        return rootLayout == null ? null : rootLayout.findViewById(id);
    }

    protected void showShortToast(String message) {
        if (mContext != null) {
            Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
        }
    }

    private void tryLazy() {
        if (viewCreated && !lazyDone && getUserVisibleHint()) {
            // The flag is set before the hooks run, so a visibility change caused by one of them
            // cannot run them a second time. A fragment outside a pager keeps the default hint of
            // true, so its lazy hooks run right after onViewCreated.
            lazyDone = true;
            lazyInitView();
            lazyFetchData();
            lazyLoad();
        }
    }
}
