package com.renmetra.trainsimple;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

import backend.BackendServer;

/**
 * Starts the program (README, "Start"): the backend stand-in, then the launcher through its splash to the course
 * list; writes target/screen.png and prints the texts shown. Not a test: the normal test pass leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		BackendServer backend = AppHarness.startBackend();
		try {
			MainActivity activity = AppHarness.launch();
			AppHarness.awaitCourses(activity);
			show(activity, "target/screen.png");
		} finally {
			backend.stop();
		}
	}

	/** Writes the screen as a PNG and prints the texts it shows. */
	static void show(MainActivity activity, String png) throws Exception {
		View screen = activity.getWindow().getDecorView();
		// The decor view must be laid out by now: createBitmap throws on a zero width or height.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		try (OutputStream out = new FileOutputStream(png)) {
			// PNG is lossless, so the quality of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen: " + AppHarness.screen(activity).getLayoutname() + " (" + png + ")");
		printTexts(screen);
	}

	private static void printTexts(View view) {
		// A view that is INVISIBLE or GONE is skipped together with all its children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Buttons are TextViews too, so their labels print; empty texts are left out.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
