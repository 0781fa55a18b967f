/*
 * Shows an ads page with three buttons: a purchase through EngineIO.handleBuyApp, the free-apps
 * web page in a browser, and Continue, which finishes the page. One EngineIO stays open for the
 * whole life of the activity and is closed in onDestroy.
 */
package android.engine;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import mig.skyforce_lite.R;

/* The ads page that MainMenu shows once after a game: Remove ads, Free apps and Continue.
 */
public class Master_Adds extends Activity {
	EngineIO engineIO;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.engine_master_adds);
		engineIO = new EngineIO(this);
		findViewById(R.id.master_adds_remove_adds).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// A successful purchase sets AppConstants.appPurchased, which MainMenu acts on
				// when it resumes.
				engineIO.handleBuyApp(Master_Adds.this);
			}
		});
		findViewById(R.id.master_adds_free_apps).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppConstants.free_apps_url)));
			}
		});
		findViewById(R.id.master_adds_continue).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}

	protected void onDestroy() {
		super.onDestroy();
		engineIO.close();
	}
}
