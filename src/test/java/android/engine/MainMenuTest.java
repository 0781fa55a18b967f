/*
 * Robolectric tests that start MainMenu against the engine's store and check what it shows and
 * starts. They cover the menu layout, the Buy and Free apps buttons and the banner as settings
 * change, the upgraded-apps list on first start and on exit, the About screen, the push ad and
 * exit dialog that Back brings up, and the ads page after a game. The store's database lives in
 * the test application, so settings written by set() hold for every menu built later in the same
 * test.
 */
package android.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Arrays;

import mig.skyforce_lite.MainMenu;
import mig.skyforce_lite.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The main menu as the engine's store sets it up. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
	Context ctx = RuntimeEnvironment.getApplication();

	@Before
	public void noGameYet() {
		// gameStarted is static; clearing it makes each test start as if no game had been played,
		// since a resume after a game opens the ads page.
		MainMenu.gameStarted = false;
	}

	// the store as Config fills it, then the given settings
	void set(String... nameValues) {
		// Config loads the shipped settings only while the settings table is empty, so the given
		// pairs are written on top of them and win. nameValues must alternate name and value; an
		// odd count throws at the last name.
		new Config(ctx);
		EngineIO engineIO = new EngineIO(ctx);
		for (int i = 0; i < nameValues.length; i += 2) {
			engineIO.setSetting(nameValues[i], nameValues[i + 1]);
		}
		engineIO.close();
	}

	static void addApp(Context ctx, String name, String price, String rating, String link) {
		EngineIO engineIO = new EngineIO(ctx);
		ContentValues values = new ContentValues();
		// The fields follow the order of EngineIO.APP_COLUMNS: name, icon, short and long
		// description, price, rating, two screenshots and the buy link.
		String[] fields = {name, "http://localhost:1/icon.png", name + " in short", name + " at length", price, rating,
				"http://localhost:1/s1.png", "http://localhost:1/s2.png", link};
		for (int i = 0; i < fields.length; i++) {
			values.put(EngineIO.APP_COLUMNS[i], fields[i]);
		}
		engineIO.db.insert(EngineIO.APPS, null, values);
		engineIO.close();
	}

	// mmmenu leaves room above its buttons for the banner; mmenu does not
	public static boolean adsMenu(MainMenu menu) {
		// Static and public so that BuyAppTest can tell the two menu layouts apart.
		return ((View) menu.findViewById(R.id.Start).getParent()).getPaddingTop() > 0;
	}

	static ImageView banner(MainMenu menu) {
		ViewGroup content = menu.findViewById(android.R.id.content);
		// The banner is the ImageView that AddManager adds to the content frame; null means no
		// banner is shown.
		for (int i = 0; i < content.getChildCount(); i++) {
			if (content.getChildAt(i) instanceof ImageView) {
				return (ImageView) content.getChildAt(i);
			}
		}
		return null;
	}

	@Test
	public void layoutButtonsAndBannerFollowTheStoreSettings() {
		// With only the shipped settings, ads and the Buy and Free apps buttons are on, and the
		// banner sits at the top.
		MainMenu menu = Robolectric.buildActivity(MainMenu.class).setup().get();
		assertTrue(adsMenu(menu));
		assertEquals(View.VISIBLE, menu.findViewById(R.id.Button_buy_app).getVisibility());
		assertEquals(View.VISIBLE, menu.findViewById(R.id.more_app).getVisibility());
		ImageView banner = banner(menu);
		assertEquals(R.drawable.staticadd1, shadowOf(banner.getDrawable()).getCreatedFromResId());
		assertEquals(Gravity.TOP, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);

		set("ads", "false", "buy", "false", "freeapps", "false");
		// Turning ads, buy and free apps off hides the buttons and the banner, but the ads layout
		// stays while the app is unpaid.
		menu = Robolectric.buildActivity(MainMenu.class).setup().get();
		assertTrue(adsMenu(menu));
		assertEquals(View.GONE, menu.findViewById(R.id.Button_buy_app).getVisibility());
		assertEquals(View.GONE, menu.findViewById(R.id.more_app).getVisibility());
		assertNull(banner(menu));

		set("authorized", "true");
		// Once the app is authorized, the menu uses the layout that leaves no room for the banner.
		assertFalse(adsMenu(Robolectric.buildActivity(MainMenu.class).setup().get()));
	}

	@Test
	public void firstStartOpensTheShippedUpgradedAppsList() {
		MainMenu menu = Robolectric.buildActivity(MainMenu.class).setup().get();
		Intent intent = shadowOf(menu).getNextStartedActivity();
		// The shipped config holds one upgraded app, so the first start opens the list in entry
		// mode.
		assertEquals(UpgradedApps.class.getName(), intent.getComponent().getClassName());
		assertEquals("Entry", intent.getStringExtra("AppState"));
		UpgradedApps apps = Robolectric.buildActivity(UpgradedApps.class, intent).setup().get();
		ExpandableListAdapter adapter = ((ExpandableListView) apps.findViewById(R.id.ExpandableListView_upgraded_apps))
				.getExpandableListAdapter();
		assertEquals(1, adapter.getGroupCount());
		// View id 2 in a group row holds the app's name.
		assertEquals("Sky Force", ((TextView) adapter.getGroupView(0, false, null, null).findViewById(2)).getText().toString());
	}

	@Test
	public void freeAppsOpensTheFreeAppsPage() {
		MainMenu menu = Robolectric.buildActivity(MainMenu.class).setup().get();
		menu.findViewById(R.id.more_app).performClick();
		Intent intent = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(AppConstants.free_apps_url, intent.getDataString());
	}

	@Test
	public void aboutShowsTheNameAndVersion() {
		MainMenu menu = Robolectric.buildActivity(MainMenu.class).setup().get();
		menu.findViewById(R.id.about).performClick();
		Intent intent = shadowOf(menu).getNextStartedActivity();
		AboutUsMenu about = Robolectric.buildActivity(AboutUsMenu.class, intent).setup().get();
		assertEquals("Sky Force Lite", ((TextView) about.findViewById(R.id.TextView_app_title)).getText().toString());
		assertEquals("Version 1.0", ((TextView) about.findViewById(R.id.TextView_desc)).getText().toString());
	}

	@Test
	public void otherKeysKeepTheMenuAndBackShowsAPushAdOnceAndTheExitDialog() {
		MainMenu menu = Robolectric.buildActivity(MainMenu.class).setup().get();
		shadowOf(menu).getNextStartedActivity(); // the list on entry
		// Only Back acts here; volume up leaves the menu open.
		menu.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		assertFalse(menu.isFinishing());
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

		menu.dispatchKeyEvent(back);
		// The push ad is one of two kinds, so either toast text passes.
		assertTrue(Arrays.asList("App wall ad", "Dialog ad").contains(ShadowToast.getTextOfLatestToast()));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Do you want to exit?", shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Runs the queued dismiss, so isShowing reflects the No press.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(menu.isFinishing());

		menu.dispatchKeyEvent(back);
		// There is still only one toast after the second Back, because the push ad shows once per
		// menu.
		assertEquals(1, ShadowToast.shownToastCount());
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(menu.isFinishing());
		// Yes starts the upgraded-apps list in exit mode before the menu finishes.
		Intent list = shadowOf(menu).getNextStartedActivity();
		assertEquals(UpgradedApps.class.getName(), list.getComponent().getClassName());
		assertEquals("Exit", list.getStringExtra("AppState"));
	}

	@Test
	public void adsPageOpensOnceAfterAGame() {
		ActivityController<MainMenu> controller = Robolectric.buildActivity(MainMenu.class).setup();
		MainMenu menu = controller.get();
		shadowOf(menu).getNextStartedActivity(); // the list on entry
		menu.findViewById(R.id.Start).performClick();
		shadowOf(menu).getNextStartedActivity(); // the game
		// Coming back from the game opens the ads page.
		controller.pause().resume();
		Intent page = shadowOf(menu).getNextStartedActivity();
		assertEquals(Master_Adds.class.getName(), page.getComponent().getClassName());
		controller.pause().resume();
		// A second resume without a new game starts nothing.
		assertNull(shadowOf(menu).getNextStartedActivity());

		Master_Adds ads = Robolectric.buildActivity(Master_Adds.class, page).setup().get();
		ads.findViewById(R.id.master_adds_continue).performClick();
		assertTrue(ads.isFinishing());
	}
}
