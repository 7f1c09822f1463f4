package com.mm.michat.home.ui.fragment;

import android.support.v4.app.Fragment;

/**
 * The home page's earlier form, which MainFragmentK2 replaces; only its (empty) binding is left.
 */
public class MainFragment extends Fragment {
}
