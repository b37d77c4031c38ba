package com.renmetra.lib.facebook;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the Facebook like button page for a URL in a web view. Whatever the user does there, the
 * listener is told when the dialog is dismissed.
 */
public class FbLikeDialog extends Dialog {

	private final String url;

	/**
	 * The listener may be null. Dismissal then notifies nobody.
	 */
	public FbLikeDialog(Context context, String url, final HBFacebookUtility.FBLikeListener listener) {
		this(context, url, new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				if (listener != null) {
					listener.onLikeDialogDismissed();
				}
			}
		});
	}

	/** For com.renmetra.lib.fb's dialog, whose utility has its own listener type. */
	protected FbLikeDialog(Context context, String url, DialogInterface.OnDismissListener onDismiss) {
		super(context);
		this.url = url;
		// Tapping outside dismisses the dialog, which also reaches the dismiss listener.
		setCanceledOnTouchOutside(true);
		setOnDismissListener(onDismiss);
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, or the window feature request is refused.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		WebView webView = new WebView(getContext());
		webView.getSettings().setJavaScriptEnabled(true);
		// With a WebViewClient set, links open in this view instead of leaving the app for a
		// browser.
		webView.setWebViewClient(new WebViewClient());
		setContentView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		webView.loadUrl(url);
	}
}
