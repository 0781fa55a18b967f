/*
 * Shows the app's label as the title, and "Version " followed by the installed package's
 * versionName as the description, both read from the package manager when the screen is created.
 */
package android.engine;

import android.app.Activity;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.widget.TextView;

import mig.skyforce_lite.R;

/* Shows the app's name and version.
 */
public class AboutUsMenu extends Activity {
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.engine_about);
		((TextView) findViewById(R.id.TextView_app_title)).setText(getApplicationInfo().loadLabel(getPackageManager()));
		try {
			((TextView) findViewById(R.id.TextView_desc)).setText("Version "
					+ getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
		} catch (NameNotFoundException e) {
			// If the package lookup fails, the description keeps whatever text the layout gives
			// it.
			e.printStackTrace();
		}
	}
}
