// Stand-in for the Facebook Android SDK 3.x (a sign-in service that can't be had here): a request
// on its way; its callback runs on the main thread.
package com.facebook;

public class RequestAsyncTask {
	RequestAsyncTask() {
	}
}
