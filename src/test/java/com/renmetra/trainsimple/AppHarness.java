package com.renmetra.trainsimple;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.renmetra.fragments.HBBaseFragment;
import com.renmetra.lib.uicontrols.ControlWidget;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.Callable;

import backend.BackendServer;

/** Starts the backend stand-in and the app as it starts itself, and waits on its screens. */
final class AppHarness {

	private AppHarness() {
	}

	static BackendServer startBackend() throws Exception {
		BackendServer server = new BackendServer(new File("stubs/backend/backend-data.json"));
		server.start(BackendServer.DEFAULT_PORT);
		return server;
	}

	/** Launches MainActivity and runs the splash through to the screen it leads to. */
	static ActivityController<MainActivity> launch() throws Exception {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		return controller;
	}

	/** Runs the main looper while the web services answer on their own threads, until the condition holds. */
	static boolean await(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 250; i++) {
			shadowOf(Looper.getMainLooper()).idle();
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
		ControlWidget widget = screen(activity).getClsControlDetails().getMapControlDetails().get(id);
		return widget == null ? null : (T) widget.getControlAsObject();
	}
}
