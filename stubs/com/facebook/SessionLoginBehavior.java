// Stand-in for the Facebook Android SDK 3.x (a sign-in service that can't be had here).
package com.facebook;

public enum SessionLoginBehavior {
	SSO_WITH_FALLBACK
}
