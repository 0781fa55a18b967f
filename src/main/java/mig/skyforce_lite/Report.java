/*
 * Opens a full-screen menu with two buttons: one starts LocalScore and the other starts
 * GlobalScore.
 */
package mig.skyforce_lite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class Report extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title bar must be removed before setContentView, because Android throws if a window
		// feature is requested after the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.main);

		findViewById(R.id.localdata).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(Report.this, LocalScore.class));
			}
		});
		findViewById(R.id.global).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(Report.this, GlobalScore.class));
			}
		});
	}
}
