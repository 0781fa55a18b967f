/*
 * Offers a new game, which resets the stored level to 1 and opens Level1, or continuing at the
 * stored level through Level2 to Level5. Each choice closes this menu after starting the level
 * screen.
 */
package mig.skyforce_lite;

import android.app.Activity;
import android.content.Intent;
import android.engine.AddManager;
import android.engine.UpdateDialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

public class SubMenu extends Activity {

	Button newgame;
	Button resume;
	AddManager addManager;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.submenu);
		addManager=new AddManager(this);
		init();
	}

	/**
	 * Called from onCreate after setContentView, since the findViewById lookups need the inflated
	 * layout.
	 */
	public void init() {
		newgame = (Button) findViewById(R.id.Start);
		resume = (Button) findViewById(R.id.scorebut);

		newgame.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GameDb.setLevel(SubMenu.this, 1);
				Intent level = new Intent(SubMenu.this, Level1.class);
				startActivity(level);
				finish();

			}
		});

		resume.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				continueGame();
			}
		});
	}

	/**
	 * Only stored levels 2 to 5 start a screen. Any other value, such as 1, does nothing and
	 * leaves the menu open.
	 */
	public void continueGame() {
		if (GameDb.getLevel(this) == 2) {
			Intent level = new Intent(this, Level2.class);
			startActivity(level);
			finish();
		} else if (GameDb.getLevel(this) == 3) {
			Intent level = new Intent(this, Level3.class);
			startActivity(level);
			finish();
		} else if (GameDb.getLevel(this) == 4) {
			Intent level = new Intent(this, Level4.class);
			startActivity(level);
			finish();
		} else if (GameDb.getLevel(this) == 5) {
			Intent level = new Intent(this, Level5.class);
			startActivity(level);
			finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		AddManager.activityState = "Resumed";

		// Closes the menu when either static UpdateDialog flag is set.
		if (UpdateDialog.exitApp || UpdateDialog.installUpdate) {
			finish();
		}
		addManager.init(11);
	}

	@Override
	protected void onPause() {

		super.onPause();
		AddManager.activityState = "Paused";
	}
}
