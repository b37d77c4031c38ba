package com.renmetra.lib.linkedin;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.code.linkedinapi.client.oauth.LinkedInOAuthService;
import com.google.code.linkedinapi.client.oauth.LinkedInOAuthServiceFactory;
import com.google.code.linkedinapi.client.oauth.LinkedInRequestToken;

/**
 * The LinkedIn OAuth login in a web view. It gets a request token for the consumer key (kept in
 * the static fields for the token exchange that follows), shows LinkedIn's authorization page and,
 * when LinkedIn redirects to the callback URL, gives the oauth_verifier of that URL to the
 * listener. A login that fails or is closed gives the listener null. The linkedin-j client takes
 * no scope for the request token, so the scope is not sent.
 */
public class LinkedinDialog extends Dialog {

	public interface OnVerifyListener {
		void onVerify(String verifier);
	}

	public static LinkedInOAuthService oAuthService;
	public static LinkedInRequestToken liToken;

	private final ProgressDialog progressDialog;
	private final String consumerKey;
	private final String consumerSecret;
	private final String callbackUrl;
	private OnVerifyListener verifyListener;
	private boolean verified;
	private WebView webView;

	public LinkedinDialog(Context context, ProgressDialog progressDialog, String consumerKey,
			String consumerSecret, String scope, String callbackUrl) {
		super(context);
		this.progressDialog = progressDialog;
		this.consumerKey = consumerKey;
		this.consumerSecret = consumerSecret;
		this.callbackUrl = callbackUrl;
		setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				dismissProgress();
				verify(null);
			}
		});
	}

	public void setVerifierListener(OnVerifyListener listener) {
		this.verifyListener = listener;
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		webView = new WebView(getContext());
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (callbackUrl != null && url.startsWith(callbackUrl)) {
					verify(Uri.parse(url).getQueryParameter("oauth_verifier"));
					dismiss();
					return true;
				}
				return false;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				dismissProgress();
			}
		});
		setContentView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		requestToken();
	}

	/** The request token is a network call, so it is fetched off the main thread. */
	private void requestToken() {
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread() {
			@Override
			public void run() {
				String url = null;
				try {
					oAuthService = LinkedInOAuthServiceFactory.getInstance().createLinkedInOAuthService(consumerKey,
							consumerSecret);
					liToken = oAuthService.getOAuthRequestToken(callbackUrl);
					url = liToken.getAuthorizationUrl();
				} catch (Exception e) {
					e.printStackTrace();
				}
				final String authorizationUrl = url;
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (authorizationUrl == null) {
							dismiss();
						} else {
							webView.loadUrl(authorizationUrl);
						}
					}
				});
			}
		}.start();
	}

	private void verify(String verifier) {
		if (!verified) {
			verified = true;
			if (verifyListener != null) {
				verifyListener.onVerify(verifier);
			}
		}
	}

	private void dismissProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
}
