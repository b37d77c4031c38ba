package com.renmetra.lib.uicontrols;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.text.Html;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.TextView;

import com.renmetra.lib.imageloading.ImageLoader;

/**
 * The Html.ImageGetter of HBTextView: each <img> gets an empty drawable at once, and the image
 * (a url through the ImageLoader's caches, or a file path) is loaded in the background, swapped in
 * and the container's text laid out again around the image's size.
 */
public class HtmlImageParser implements Html.ImageGetter {

	private final View container;
	private final Context context;
	private ImageLoader imageLoader;

	public HtmlImageParser(View container, Context context) {
		this.container = container;
		this.context = context;
	}

	@Override
	public Drawable getDrawable(String source) {
		// The placeholder is returned at once with empty bounds, so the text first leaves no room
		// for the image.
		final LoadedDrawable drawable = new LoadedDrawable();
		new AsyncTask<String, Void, Bitmap>() {
			@Override
			protected Bitmap doInBackground(String... sources) {
				// Only http and https sources go through the ImageLoader; anything else is read as
				// a file path.
				if (URLUtil.isHttpUrl(sources[0]) || URLUtil.isHttpsUrl(sources[0]))
					return getImageLoader() == null ? null : getImageLoader().getBitmap(sources[0]);
				return BitmapFactory.decodeFile(sources[0]);
			}

			@Override
			protected void onPostExecute(Bitmap bitmap) {
				// A failed load leaves the empty placeholder as it is.
				if (bitmap == null)
					return;
				drawable.image = new BitmapDrawable(context.getResources(), bitmap);
				drawable.image.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
				// Both bounds are set: the inner image draws within its own, and the outer ones
				// give the room the text leaves.
				drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
				// a text layout keeps the placeholder's size until it is made again; setText would
				// parse the html of HBTextView once more, this only drops the layout
				if (container instanceof TextView && Build.VERSION.SDK_INT >= 23)
					((TextView) container).setBreakStrategy(((TextView) container).getBreakStrategy());
				container.requestLayout();
				container.invalidate();
			}
		}.execute(source);
		return drawable;
	}

	/**
	 * Synchronized because each load calls this from its own background task. The loader is made
	 * only for an Activity context; otherwise urls give no image.
	 */
	private synchronized ImageLoader getImageLoader() {
		if (imageLoader == null && context instanceof Activity)
			imageLoader = new ImageLoader((Activity) context);
		return imageLoader;
	}

	/** Draws the image once it is loaded, nothing before. */
	private static class LoadedDrawable extends BitmapDrawable {
		Drawable image;

		@Override
		public void draw(Canvas canvas) {
			if (image != null)
				image.draw(canvas);
		}
	}
}
