// A stand-in for SocialAuth-Android, a sign-in service that no registry serves and that is not
// rebuilt; nothing is sent anywhere.
package org.brickred.socialauth.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Signs in at once and posts nothing: the sign-in answers onComplete on the main thread, and each
 * post is kept in {@link #posted} and answered with status 200, which ComparteLibrary counts as
 * a successful post.
 */
public class SocialAuthAdapter {

	public enum Provider {
		FACEBOOK, TWITTER
	}

	/** What would have been posted, one line per post: provider, text and, for images, the file name. */
	public static final List<String> posted = new ArrayList<String>();

	private final DialogListener listener;
	private Provider provider;

	public SocialAuthAdapter(DialogListener listener) {
		this.listener = listener;
	}

	public void addProvider(Provider provider, int logo) {
		this.provider = provider;
	}

	public void addCallBack(Provider provider, String url) {
	}

	public void authorize(Context context, Provider provider) {
		this.provider = provider;
		// Succeeds with an empty Bundle and no dialog, where SocialAuth shows the provider's
		// sign-in page.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onComplete(new Bundle());
			}
		});
	}

	public void updateStatus(String message, SocialAuthListener<Integer> listener, boolean shareAll) {
		post(provider + " " + message, listener);
	}

	public void uploadImageAsync(String message, String fileName, Bitmap bitmap, int quality,
			SocialAuthListener<Integer> listener) {
		post(provider + " " + message + " " + fileName, listener);
	}

	private void post(String what, SocialAuthListener<Integer> listener) {
		posted.add(what);
		listener.onExecute(provider.name().toLowerCase(), 200);
	}
}
