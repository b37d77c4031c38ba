// Stand-in for the Facebook Android SDK 3.x (a sign-in service that can't be had here): a
// Graph API user.
package com.facebook.model;

public interface GraphUser extends GraphObject {
}
