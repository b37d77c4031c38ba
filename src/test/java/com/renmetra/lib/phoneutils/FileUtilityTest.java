/*
 * Checks that FileUtility reads an asset and a plain file back as exactly the text stored,
 * including every line break and the final one.
 */
package com.renmetra.lib.phoneutils;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FileUtilityTest {

	@Test
	public void anAssetAndAFileAreReadWithTheirLineBreaks() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// The expected text is read straight from the assets folder, relative to the directory the
		// tests run in, so the assertion does not depend on that file's content.
		String appconfig = new String(Files.readAllBytes(new File("src/main/assets/config/appconfig").toPath()),
				StandardCharsets.UTF_8);
		assertEquals(appconfig, new FileUtility().readStringFromAssetsFile("config/appconfig", context));

		File notes = new File(context.getFilesDir(), "notes.txt");
		Files.write(notes.toPath(), "first line\nsecond line\n".getBytes(StandardCharsets.UTF_8));
		// The trailing newline is kept, so lines are not trimmed or rejoined.
		assertEquals("first line\nsecond line\n", new FileUtility().readDataFromFile(notes.getPath()));
	}
}
