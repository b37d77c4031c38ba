// Stand-in for Google+'s PlusShare (Google Play services are not available here): the builder
// makes Android's own share intent (ACTION_SEND) from the text, link and image it is given, so
// that any app that shares can take it.
package com.google.android.gms.plus;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

public final class PlusShare {

	private PlusShare() {
	}

	public static class Builder {
		private final Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain");
		private CharSequence text;
		private Uri contentUrl;

		public Builder(Activity launchingActivity) {
		}

		public Builder setContentUrl(Uri uri) {
			contentUrl = uri;
			return this;
		}

		/**
		 * Only the title is kept here, as the subject; the deep link itself is dropped.
		 */
		public Builder setContentDeepLinkId(String deepLinkId, String title, String description, Uri thumbnailUri) {
			if (!TextUtils.isEmpty(title)) {
				intent.putExtra(Intent.EXTRA_SUBJECT, title);
			}
			return this;
		}

		public Builder addCallToAction(String label, Uri uri, String deepLinkId) {
			if (contentUrl == null) {
				contentUrl = uri;
			}
			return this;
		}

		public Builder setText(CharSequence text) {
			this.text = text;
			return this;
		}

		public Builder setType(String mimeType) {
			intent.setType(mimeType);
			return this;
		}

		public Builder addStream(Uri streamUri) {
			if (streamUri != null) {
				intent.putExtra(Intent.EXTRA_STREAM, streamUri);
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			}
			return this;
		}

		/** The text, followed by the link when there is one. */
		public Intent getIntent() {
			String body = text == null ? "" : text.toString();
			if (contentUrl != null) {
				body = body.length() == 0 ? contentUrl.toString() : body + " " + contentUrl;
			}
			intent.putExtra(Intent.EXTRA_TEXT, body);
			return intent;
		}
	}
}
