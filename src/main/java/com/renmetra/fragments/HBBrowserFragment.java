/*
 * Shows a web page filling the screen above a bottom bar that holds "<" and ">" buttons.
 * onCreateView copies the URL argument into browserLink, then initBrowser builds the whole view
 * tree in code, loads that link and returns the layout field as the fragment's view. Activity
 * results are forwarded to the active Facebook Session.
 */
package com.renmetra.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.facebook.Session;
import com.renmetra.lib.config.exception.LOGHB;

public class HBBrowserFragment extends Fragment {
	private static final String LOG = HBBrowserFragment.class.getName();

	private String browserLink = "";
	private Button btnPrevious, btnForward;
	private WebView webView;
	private RelativeLayout layout;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Bundle bundle = getArguments();			
		// Without a URL key, browserLink keeps its initial value and is still passed to loadUrl.
		if(bundle.containsKey("URL")){
		browserLink = bundle.getString("URL");
		}
		return initBrowser();
	}

	private LayoutParams getRelativeParams() {
		return new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
	}

	private LayoutParams getRelativeWrapParams() {
		return new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
	}

	private RelativeLayout initBrowser() {
		try {

			layout = new RelativeLayout(getActivity());

			ViewGroup.LayoutParams relative = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT);

			layout.setLayoutParams(relative);

			RelativeLayout bottomBarLayout = new RelativeLayout(getActivity());
			// RelativeLayout rules refer to siblings by id, so this fixed id is what lets the web
			// view be placed ABOVE the bar.
			bottomBarLayout.setId(98765);
			LayoutParams bottomParam = new LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			bottomParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			bottomBarLayout.setLayoutParams(bottomParam);
			bottomBarLayout.setBackgroundResource(android.R.drawable.title_bar);
						
			btnPrevious = new Button(getActivity());
			// Given an id so the forward button can be placed RIGHT_OF it.
			btnPrevious.setId(123456);
			btnPrevious.setLayoutParams(getRelativeWrapParams());
			btnPrevious.setText("<");
			bottomBarLayout.addView(btnPrevious);
			
			btnForward = new Button(getActivity());
			LayoutParams btnParam = getRelativeWrapParams();
			btnParam.addRule(RelativeLayout.RIGHT_OF, btnPrevious.getId());
			
			btnForward.setLayoutParams(btnParam);
			btnForward.setText(">");
			bottomBarLayout.addView(btnForward);
			
			// The bar is added before the web view, but their placement comes from the layout
			// rules, not from the order they are added.
			layout.addView(bottomBarLayout);
			
			webView = new WebView(getActivity());
			LayoutParams webRelative = getRelativeParams();			
			webRelative.addRule(RelativeLayout.ABOVE, bottomBarLayout.getId());			
			webView.setLayoutParams(webRelative);			
			webView.loadUrl(browserLink);			
			layout.addView(webView);			
		} catch (Exception e) {
			// A failure while building is only logged, and layout is still returned, possibly only
			// partly filled.
			LOGHB.e(LOG + " initBrowser ", e.getMessage());
		}
		return layout;

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			// Results reach the Facebook session only when one is active, and any exception it
			// throws is ignored.
			if (Session.getActiveSession() != null) {
				Session.getActiveSession().onActivityResult(getActivity(),
						requestCode, resultCode, data);
			}
		} catch (Exception e) {

		}

	}
}
