/*
 * Fills the upgraded-apps table with three apps, opens UpgradedApps and checks each group row, the
 * details row, the Buy link, and the text of the bottom button in entry and exit modes.
 */
package android.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import mig.skyforce_lite.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The upgraded-apps list. */
@RunWith(RobolectricTestRunner.class)
public class UpgradedAppsTest {
	Context ctx = RuntimeEnvironment.getApplication();

	/**
	 * The AppState extra picks the mode; EngineIO sends "Entry" from the menu and "Exit" from the
	 * exit dialog.
	 */
	UpgradedApps open(String appState) {
		return Robolectric.buildActivity(UpgradedApps.class,
				new Intent(ctx, UpgradedApps.class).putExtra("AppState", appState)).setup().get();
	}

	@Test
	public void listsEachAppAndBuyOpensItsLink() {
		MainMenuTest.addApp(ctx, "Alpha", "0.00", "3", "http://scores.example/buy/alpha");
		MainMenuTest.addApp(ctx, "Beta", "1.99", "5", "http://scores.example/buy/beta");
		MainMenuTest.addApp(ctx, "Gamma", "0.99", "4.5", "http://scores.example/buy/gamma");
		UpgradedApps apps = open("Entry");
		ExpandableListView list = apps.findViewById(R.id.ExpandableListView_upgraded_apps);
		ExpandableListAdapter adapter = list.getExpandableListAdapter();
		assertEquals(3, adapter.getGroupCount());
		// In a group row, view ids 2, 3 and 4 hold the name, the short description with "..."
		// added, and the price; id 5 holds the star image.
		String[][] rows = {{"Alpha", "Alpha in short...", "Free"}, {"Beta", "Beta in short...", "1.99"}};
		int[] stars = {R.drawable.engine_star3, R.drawable.engine_star5};
		for (int i = 0; i < 2; i++) {
			View row = adapter.getGroupView(i, false, null, list);
			for (int id = 2; id <= 4; id++) {
				// A price of "0.00" shows as "Free"; other prices show as stored.
				assertEquals(rows[i][id - 2], ((TextView) row.findViewById(id)).getText().toString());
			}
			// Rating 3 picks engine_star3 and rating 5 picks engine_star5.
			assertEquals(stars[i], shadowOf(((ImageView) row.findViewById(5)).getDrawable()).getCreatedFromResId());
		}
		// a price under one unit is paid; a rating with no star image still leaves a row, without stars
		View gamma = adapter.getGroupView(2, false, null, list);
		assertEquals("0.99", ((TextView) gamma.findViewById(4)).getText().toString());
		assertNull(gamma.findViewById(5));

		// Beta's group has one child, the detail view with its long description and Buy button.
		View details = adapter.getChildView(1, 0, true, null, list);
		assertEquals("Beta at length", ((TextView) details.findViewById(R.id.TextView_upgraded_app_ldesc)).getText().toString());
		details.findViewById(R.id.Button_buy_upgraded_app).performClick();
		Intent buy = shadowOf(apps).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, buy.getAction());
		// Buy opens the app's stored link in a browser.
		assertEquals("http://scores.example/buy/beta", buy.getDataString());

		Button bottom = apps.findViewById(R.id.Button_cancel_upgraded_app);
		assertEquals("Back", bottom.getText().toString());
		bottom.performClick();
		// In entry mode the bottom button reads "Back" and finishes the list.
		assertTrue(apps.isFinishing());
		assertEquals("Exit", ((Button) open("Exit").findViewById(R.id.Button_cancel_upgraded_app)).getText().toString());
	}
}
