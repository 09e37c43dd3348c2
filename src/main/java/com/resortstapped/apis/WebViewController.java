/*
 * Shows a WebView loading the url argument; newInstance also sets the pageTitle argument that
 * MainActivity reads for the window title.
 */
package com.resortstapped.apis;

import android.os.Bundle;
import android.view.*;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

public class WebViewController extends Fragment
{
	public static WebViewController newInstance(String url, String title) {
		WebViewController frag = new WebViewController();
		frag.setArguments(new Bundle());
		frag.getArguments().putString("url", url);
		frag.getArguments().putString("pageTitle", title);
		return frag;
	}

	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle inState) {
		WebView view = new WebView(getContext());
		view.loadUrl(getArguments().getString("url"));
		return view;
	}
}
