// Stand-in for the push-ad SDK: each ad is a plain toast naming its kind.
package com.flGHLGYZ.QORsmLAi38716;

import android.content.Context;
import android.widget.Toast;

public class Airpush {
	Context context;

	public Airpush(Context context) {
		this.context = context;
	}

	public void startAppWall() {
		show("App wall ad");
	}

	public void startDialogAd() {
		show("Dialog ad");
	}

	public void startLandingPageAd() {
		show("Landing page ad");
	}

	void show(String kind) {
		Toast.makeText(context, kind, Toast.LENGTH_SHORT).show();
	}
}
