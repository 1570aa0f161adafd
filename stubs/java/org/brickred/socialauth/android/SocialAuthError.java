// A stand-in for SocialAuth-Android, a sign-in service that no registry serves and that is not
// rebuilt; nothing is sent anywhere.
package org.brickred.socialauth.android;

/** A failed sign-in or post. */
public class SocialAuthError extends Exception {
	private static final long serialVersionUID = 1L;
}
