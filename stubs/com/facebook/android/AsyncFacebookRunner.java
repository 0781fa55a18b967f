// Stand-in for the Facebook SDK's request runner: logout ends the session (see Facebook.java).
package com.facebook.android;

import android.content.Context;

public class AsyncFacebookRunner {
	Facebook facebook;

	public interface RequestListener {
		void onComplete(String response);
	}

	public AsyncFacebookRunner(Facebook facebook) {
		this.facebook = facebook;
	}

	public void logout(Context context, RequestListener listener) {
		facebook.setAccessToken(null);
		facebook.setAccessExpires(0);
		listener.onComplete("true");
	}
}
