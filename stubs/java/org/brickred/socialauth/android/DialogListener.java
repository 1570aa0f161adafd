// A stand-in for SocialAuth-Android, a sign-in service that no registry serves and that is not
// rebuilt; nothing is sent anywhere.
package org.brickred.socialauth.android;

import android.os.Bundle;

/** Told how a sign-in ended. */
public interface DialogListener {
	void onComplete(Bundle values);

	void onError(SocialAuthError error);

	void onCancel();

	void onBack();
}
