/*
 * Checks that an HTML image tag in an HBTextView's text, pointing at a local PNG, makes the text
 * layout at least as tall as the image once it has loaded.
 */
package com.renmetra.lib.uicontrols;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HBTextViewTest {

	@Test
	public void anHtmlImageThatArrivesGetsItsHeightInTheText() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		File png = new File(activity.getCacheDir(), "chart.png");
		// A 40 by 300 px PNG in the cache folder; its height of 300 is the bound the test waits
		// for.
		ImageIO.write(new BufferedImage(40, 300, BufferedImage.TYPE_INT_RGB), "png", png);
		HBTextView text = new HBTextView(activity, Robolectric.buildAttributeSet().build());
		activity.setContentView(text, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		text.setText("Results: <img src=\"" + png.getPath() + "\"/>");
		shadowOf(Looper.getMainLooper()).idle();
		// The image arrives asynchronously, so the loop polls up to 100 times, 20 ms apart (about
		// 2 s), idling the main looper each time until the layout height reaches 300.
		for (int i = 0; i < 100 && text.getLayout().getHeight() < 300; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(text.getLayout().getHeight() >= 300);
	}
}
