// Stand-in for Google+'s Person (Google Play services are not available here): the signed-in
// user, whom the stand-in PlusClient never has.
package com.google.android.gms.plus.model.people;

public interface Person {
	String getDisplayName();
}
