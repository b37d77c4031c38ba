// Stand-in for the Facebook Android SDK 3.x (a sign-in service that can't be had here): a request
// is not sent anywhere; executing it calls its callback on the main thread with a response whose
// error says that Facebook is not available.
package com.facebook;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.model.GraphUser;

import java.io.File;
import java.io.FileNotFoundException;

public class Request {
	private final Callback callback;
	private final GraphUserCallback userCallback;
	private Bundle parameters;

	public interface Callback {
		void onCompleted(Response response);
	}

	public interface GraphUserCallback {
		void onCompleted(GraphUser user, Response response);
	}

	private Request(Bundle parameters, Callback callback, GraphUserCallback userCallback) {
		this.parameters = parameters == null ? new Bundle() : parameters;
		this.callback = callback;
		this.userCallback = userCallback;
	}

	/**
	 * Unlike the SDK's Request, which keeps the session, graph path and HTTP method to build its
	 * call, this stub ignores all three.
	 */
	public Request(Session session, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
		this(parameters, callback, null);
	}

	public static Request newMeRequest(Session session, GraphUserCallback callback) {
		return new Request(null, null, callback);
	}

	public static Request newUploadPhotoRequest(Session session, Bitmap image, Callback callback) {
		return new Request(null, callback, null);
	}

	public static Request newUploadPhotoRequest(Session session, File file, Callback callback) throws FileNotFoundException {
		if (!file.isFile()) {
			throw new FileNotFoundException(file.getPath());
		}
		return new Request(null, callback, null);
	}

	public static Request newUploadVideoRequest(Session session, File file, Callback callback) throws FileNotFoundException {
		return newUploadPhotoRequest(session, file, callback);
	}

	public static Request newGraphPathRequest(Session session, String graphPath, Callback callback) {
		return new Request(null, callback, null);
	}

	public final Bundle getParameters() {
		return parameters;
	}

	public final void setParameters(Bundle parameters) {
		this.parameters = parameters;
	}

	public final RequestAsyncTask executeAsync() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Response response = new Response(new FacebookRequestError(Session.NOT_AVAILABLE));
				if (callback != null) {
					callback.onCompleted(response);
				}
				if (userCallback != null) {
					userCallback.onCompleted(null, response);
				}
			}
		});
		return new RequestAsyncTask();
	}

	/**
	 * The SDK sends these requests as one batch. Here each one runs on its own.
	 */
	public static RequestAsyncTask executeBatchAsync(Request... requests) {
		for (Request request : requests) {
			request.executeAsync();
		}
		return new RequestAsyncTask();
	}
}
