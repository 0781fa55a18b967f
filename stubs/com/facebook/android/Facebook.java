// Stand-in for the Facebook SDK: a local sign-in that always succeeds, a session kept in memory, and wall posts given new ids.
package com.facebook.android;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import java.util.UUID;

public class Facebook {
	String accessToken;
	long accessExpires;

	public interface DialogListener {
		void onComplete(Bundle values);

		void onFacebookError(FacebookError e);

		void onError(DialogError e);

		void onCancel();
	}

	public Facebook(String appId) {
	}

	// Signs in at once with a new token that never expires.
	public void authorize(Activity activity, String[] permissions, DialogListener listener) {
		accessToken = UUID.randomUUID().toString();
		accessExpires = 0;
		Bundle values = new Bundle();
		values.putString("access_token", accessToken);
		listener.onComplete(values);
	}

	public void setAccessToken(String token) {
		accessToken = token;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessExpires(long time) {
		accessExpires = time;
	}

	public long getAccessExpires() {
		return accessExpires;
	}

	// 0 expires never
	public boolean isSessionValid() {
		return accessToken != null && (accessExpires == 0 || System.currentTimeMillis() < accessExpires);
	}

	// Only "stream.publish" by a signed-in user: it completes with the new post's id.
	public void dialog(Context context, String action, Bundle parameters, DialogListener listener) {
		if (!"stream.publish".equals(action) || !isSessionValid()) {
			listener.onError(new DialogError("Cannot " + action + " without a session"));
			return;
		}
		Bundle values = new Bundle();
		values.putString("post_id", UUID.randomUUID().toString());
		listener.onComplete(values);
	}
}
