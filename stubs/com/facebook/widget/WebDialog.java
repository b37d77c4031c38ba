// Stand-in for the Facebook Android SDK 3.x (a sign-in service that can't be had here): the feed
// dialog; showing it shows nothing and reports to its listener that Facebook is not available.
package com.facebook.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.facebook.FacebookException;
import com.facebook.Session;

public class WebDialog extends Dialog {

	public interface OnCompleteListener {
		void onComplete(Bundle values, FacebookException error);
	}

	private final OnCompleteListener listener;

	WebDialog(Context context, OnCompleteListener listener) {
		super(context);
		this.listener = listener;
	}

	@Override
	public void show() {
		if (listener != null) {
			listener.onComplete(null, new FacebookException(Session.NOT_AVAILABLE));
		}
	}

	private static class BuilderBase<CONCRETE extends BuilderBase<?>> {
		private final Context context;
		private OnCompleteListener listener;

		BuilderBase(Context context) {
			this.context = context;
		}

		@SuppressWarnings("unchecked")
		public CONCRETE setOnCompleteListener(OnCompleteListener listener) {
			this.listener = listener;
			return (CONCRETE) this;
		}

		public WebDialog build() {
			return new WebDialog(context, listener);
		}
	}

	public static class FeedDialogBuilder extends BuilderBase<FeedDialogBuilder> {
		public FeedDialogBuilder(Context context, Session session, Bundle parameters) {
			super(context);
		}
	}
}
