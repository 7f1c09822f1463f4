/*
 * Shows one nearlist entry's web page in a WebView: newInstance stores the entry in the arguments,
 * initView sets up the WebView, and lazyLoad reads the entry back and loads its url.
 */
package com.mm.michat.home.ui.fragment;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.personal.model.SysParamBean;

/**
 * A page of the home page's pager for a "web" nearlist entry: the entry's web page.
 */
public class PartyFragment extends MichatBaseFragment {

    /**
     * Argument key under which newInstance stores the entry and lazyLoad reads it back.
     */
    private static final String ARG_ENTRY = "nearlist";

    private WebView webView;

    /**
     * The entry travels in the arguments rather than a field, so a fragment the system recreates
     * still has it.
     */
    public static PartyFragment newInstance(SysParamBean.NearlistBean entry) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_ENTRY, entry);
        PartyFragment fragment = new PartyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_party;
    }

    @Override
    protected void initView() {
        webView = (WebView) rootLayout.findViewById(R.id.wv_party);
        // JavaScript and DOM storage are enabled for pages that need them.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps links opening inside this WebView instead of handing them to
        // a browser.
        webView.setWebViewClient(new WebViewClient());
    }

    /** The page is loaded the first time it is shown. */
    @Override
    protected void lazyLoad() {
        SysParamBean.NearlistBean entry = getArguments().getParcelable(ARG_ENTRY);
        webView.loadUrl(entry.url);
    }
}
