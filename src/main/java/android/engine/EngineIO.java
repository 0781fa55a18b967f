/*
 * Keeps the engine's settings and its upgraded-apps list in a private SQLite database named
 * "engine", and creates both tables on open when they are missing. Each caller opens its own
 * EngineIO, reads or writes, then closes it. The authorized setting that handleBuyApp writes is
 * what turns the ads and Buy checks off. Each app getter returns one column ordered by row id, so
 * index i of every Vector belongs to the same app.
 */
package android.engine;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

import java.util.Vector;

import billing.Billing;
import mig.skyforce_lite.R;

/* The engine's store: its settings (name/value rows, filled by Config), the authorization and the
 * upgraded-apps rows, read back in the order they were added.
 */
public class EngineIO {
	static final String DATABASE_NAME = "engine";
	static final String SETTINGS = "settings";
	static final String APPS = "upgradedApps";
	/**
	 * Field order for one app; Config and the tests fill rows in this order, so it must match the
	 * columns of CREATE_APPS.
	 */
	static final String[] APP_COLUMNS = {"name", "icon", "sdesc", "ldesc", "price", "rating", "ss1", "ss2", "link"};
	/**
	 * name is the primary key, so each setting has at most one row.
	 */
	private static final String CREATE_SETTINGS = "create table if not exists settings(name text primary key, value text);";
	private static final String CREATE_APPS = "create table if not exists upgradedApps(_id integer primary key autoincrement, "
			+ "name text, icon text, sdesc text, ldesc text, price text, rating text, ss1 text, ss2 text, link text);";
	Context ctx;
	SQLiteDatabase db;

	public EngineIO(Context ctx) {
		this.ctx = ctx;
		// Each instance holds its own open handle, which close() must release when the caller is
		// done.
		db = ctx.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
		db.execSQL(CREATE_SETTINGS);
		db.execSQL(CREATE_APPS);
	}

	public void close() {
		db.close();
	}

	String getSetting(String name) {
		Cursor c = db.query(SETTINGS, new String[] {"value"}, "name=?", new String[] {name}, null, null, null);
		// A missing setting gives null, which every "true".equals check below reads as false.
		String value = c.moveToFirst() ? c.getString(0) : null;
		c.close();
		return value;
	}

	void setSetting(String name, String value) {
		ContentValues values = new ContentValues();
		values.put("name", name);
		values.put("value", value);
		// replace deletes any row with the same name first, so setting "ads" twice keeps only the
		// last value.
		db.replace(SETTINGS, null, values);
	}

	public boolean getAuthorizationStatus() {
		return "true".equals(getSetting("authorized"));
	}

	// A purchase removes the ads and the Buy button.
	public boolean isAddEnable() {
		// Example: ads "true" with authorized "true" gives false, and ads missing gives false
		// whatever the authorization.
		return "true".equals(getSetting("ads")) && !getAuthorizationStatus();
	}

	public boolean getBuyAppEnableStatus() {
		return "true".equals(getSetting("buy")) && !getAuthorizationStatus();
	}

	public boolean getFreeAppEnableStatus() {
		return "true".equals(getSetting("freeapps"));
	}

	// "top" or "bottom"
	public String getAddPosions() {
		return getSetting("adposition");
	}

	public Drawable getFreeAppButtonImage() {
		return ctx.getResources().getDrawable(R.drawable.moreapp);
	}

	public int getUpgradedAppCount() {
		return (int) DatabaseUtils.queryNumEntries(db, APPS);
	}

	Vector column(String name) {
		Vector values = new Vector();
		// Sorting by _id, the autoincrement key, returns values in insertion order; null cells are
		// added as null entries.
		Cursor c = db.query(APPS, new String[] {name}, null, null, null, null, "_id");
		while (c.moveToNext()) {
			values.add(c.getString(0));
		}
		c.close();
		return values;
	}

	public Vector getAppName() {
		return column("name");
	}

	public Vector getAppIcon() {
		return column("icon");
	}

	public Vector getSmallDesc() {
		return column("sdesc");
	}

	public Vector getLongDesc() {
		return column("ldesc");
	}

	public Vector getPrice() {
		return column("price");
	}

	public Vector getRating() {
		return column("rating");
	}

	public Vector getScreenShot1() {
		return column("ss1");
	}

	public Vector getScreenShot2() {
		return column("ss2");
	}

	public Vector getUpgradedAppBuyLinks() {
		return column("link");
	}

	public void handleBuyApp(Activity activity) {
		if (Billing.buy()) {
			// Once authorized is stored, getAuthorizationStatus returns true, so isAddEnable and
			// getBuyAppEnableStatus turn false; the static flag lets MainMenu switch menus on its
			// next resume.
			setSetting("authorized", "true");
			AppConstants.appPurchased = true;
			Toast.makeText(activity, "Thank you for your purchase.", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(activity, "The purchase was not completed.", Toast.LENGTH_SHORT).show();
		}
	}

	public void showUpgradedAppList(Activity activity) {
		showUpgradedApps(activity, "Entry");
	}

	void showUpgradedApps(Activity activity, String appState) {
		// With no upgraded apps stored, nothing is started and the caller carries on.
		if (getUpgradedAppCount() > 0) {
			Intent intent = new Intent(activity, UpgradedApps.class);
			// UpgradedApps reads AppState to label its bottom button: "Back" for "Entry", "Exit"
			// for "Exit".
			intent.putExtra("AppState", appState);
			activity.startActivity(intent);
		}
	}

	public void showExitDialog(final Activity activity) {
		new AlertDialog.Builder(activity)
			.setTitle("Exit")
			.setMessage("Do you want to exit?")
			.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// The list starts before the activity finishes, so a user who leaves still
					// sees the upgraded apps, if there are any.
					showUpgradedApps(activity, "Exit");
					activity.finish();
				}
			})
			.setNegativeButton("No", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// "No" only closes the dialog, and the activity stays open.
					dialog.dismiss();
				}
			})
			.show();
	}
}
