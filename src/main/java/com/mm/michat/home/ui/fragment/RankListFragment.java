package com.mm.michat.home.ui.fragment;

import android.support.v4.app.Fragment;

/**
 * The first form of a rank list page, which RankListFragmentK2 replaces; only its (empty) binding
 * is left.
 */
public class RankListFragment extends Fragment {
}
