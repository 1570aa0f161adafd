// A stand-in for SocialAuth-Android, a sign-in service that no registry serves and that is not
// rebuilt; nothing is sent anywhere.
package org.brickred.socialauth.android;

/** Told how a post ended: the provider's name and the result it gave. */
public interface SocialAuthListener<T> {
	void onExecute(String provider, T t);

	void onError(SocialAuthError e);
}
