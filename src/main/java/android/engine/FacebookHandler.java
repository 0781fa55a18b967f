package android.engine;

import android.app.Activity;

// MainMenu makes one per menu and calls nothing on it; ScoreSubmit signs in to Facebook itself.
public class FacebookHandler {
	public FacebookHandler(Activity activity) {
	}
}
