package com.mm.michat.common.base;

import com.mm.framework.base.BaseFragment;

/** The app's fragments' base: the framework's BaseFragment, under the app's own name. */
public abstract class MichatBaseFragment extends BaseFragment {
}
