package com.renmetra.trainsimple;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.renmetra.fragments.HBBaseFragment;
import com.renmetra.lib.uicontrols.ControlWidget;
import com.renmetra.lib.uicontrols.HBListView;

import org.robolectric.Robolectric;

import java.io.File;
import java.net.BindException;
import java.time.Duration;
import java.util.concurrent.Callable;

import backend.BackendServer;

/** Starts the backend stand-in and the app as it starts itself, and waits on its screens. */
final class AppHarness {

	private AppHarness() {
	}

	static BackendServer startBackend() throws Exception {
		// The path is relative to the working directory the tests run in.
		BackendServer server = new BackendServer(new File("stubs/backend/backend-data.json"));
		// Up to 51 tries 200 ms apart (about 10 s), after which the last BindException is thrown.
		for (int i = 0;; i++) {
			try {
				server.start(BackendServer.DEFAULT_PORT);
				return server;
			} catch (BindException e) {
				// another run on this machine holds the appconfig's port for a moment
				if (i == 50) {
					throw e;
				}
				Thread.sleep(200);
			}
		}
	}

	/** Launches MainActivity: its splash shows. */
	static MainActivity launch() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** Runs the splash through to the course list and waits for its rows from the stand-in. */
	static boolean awaitCourses(MainActivity activity) throws Exception {
		// Advances the looper's clock 3 s so the splash's timed steps run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		return await(() -> {
			HBListView list = control(activity, "listCourses");
			return list != null && list.getCount() > 0;
		});
	}

	/** Runs the main looper while the web services answer on their own threads, until the condition holds. */
	static boolean await(Callable<Boolean> condition) throws Exception {
		// 250 rounds with 20 ms sleeps is about 5 s of real time; false on timeout so callers can
		// assert on it.
		for (int i = 0; i < 250; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			// A null result counts as not yet.
			if (Boolean.TRUE.equals(condition.call())) {
				return true;
			}
			Thread.sleep(20);
		}
		return false;
	}

	static HBBaseFragment screen(MainActivity activity) {
		return activity.getCurrentFragment();
	}

	@SuppressWarnings("unchecked")
	static <T extends View> T control(MainActivity activity, String id) {
		// Null while the current screen has not registered that id.
		ControlWidget widget = screen(activity).getClsControlDetails().getMapControlDetails().get(id);
		// The cast is unchecked; a wrong T fails with ClassCastException at the caller.
		return widget == null ? null : (T) widget.getControlAsObject();
	}
}
