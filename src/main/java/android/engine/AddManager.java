package android.engine;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import mig.skyforce_lite.R;

/* Shows a plain banner placeholder over the activity's content, at the ad position, while ads are on
 * and the activity is resumed.
 */
public class AddManager {
	// "Resumed" or "Paused", set by each screen
	public static String activityState;
	// "top" or "bottom", read from the engine settings when not set
	public static String addPosions;
	Activity activity;
	ImageView banner;

	public AddManager(Activity activity) {
		this.activity = activity;
	}

	// screen numbers each screen for the ad service; the placeholder is the same on every screen
	public void init(int screen) {
		displayAdds();
	}

	public void displayAdds() {
		pauseAdds();
		EngineIO engineIO = new EngineIO(activity);
		if (addPosions == null) {
			addPosions = engineIO.getAddPosions();
		}
		if ("Resumed".equals(activityState) && engineIO.isAddEnable()) {
			banner = new ImageView(activity);
			banner.setImageResource(R.drawable.staticadd1);
			activity.addContentView(banner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, "bottom".equals(addPosions) ? Gravity.BOTTOM : Gravity.TOP));
		}
		engineIO.close();
	}

	public void pauseAdds() {
		if (banner != null && banner.getParent() != null) {
			((ViewGroup) banner.getParent()).removeView(banner);
		}
		banner = null;
	}
}
