/*
 * Presses Buy on the main menu twice, first with billing answering unpaid and then paid. After
 * each press it checks the toast and the purchase flag, and after each resume it checks the menu.
 */
package billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.engine.AppConstants;
import android.engine.MainMenuTest;
import android.view.View;
import android.view.ViewGroup;

import mig.skyforce_lite.MainMenu;
import mig.skyforce_lite.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Buy on the main menu. In this package so that the test alone can make the billing stand-in answer paid. */
@RunWith(RobolectricTestRunner.class)
public class BuyAppTest {

	@After
	public void unpaid() {
		// Billing.paid and AppConstants.appPurchased are static, so they are reset after the test
		// to leave later tests unpaid.
		Billing.paid = false;
		AppConstants.appPurchased = false;
	}

	@Test
	public void unpaidLeavesTheMenuAndPaidSwitchesToTheFullMenu() {
		// Starts as if no game had been played, so that resuming does not open the ads page.
		MainMenu.gameStarted = false;
		ActivityController<MainMenu> controller = Robolectric.buildActivity(MainMenu.class).setup();
		MainMenu menu = controller.get();
		menu.findViewById(R.id.Button_buy_app).performClick();
		assertEquals("The purchase was not completed.", ShadowToast.getTextOfLatestToast());
		assertFalse(AppConstants.appPurchased);
		// Unpaid: after a resume, the ads layout and the Buy button remain.
		controller.pause().resume();
		assertTrue(MainMenuTest.adsMenu(menu));
		assertEquals(View.VISIBLE, menu.findViewById(R.id.Button_buy_app).getVisibility());

		Billing.paid = true;
		menu.findViewById(R.id.Button_buy_app).performClick();
		controller.pause().resume();
		assertFalse(MainMenuTest.adsMenu(menu));
		assertEquals(View.GONE, menu.findViewById(R.id.Button_buy_app).getVisibility());
		// MainMenu's resume has switched to the paid menu and cleared the flag.
		assertFalse(AppConstants.appPurchased);
		// Only the menu's own layout is left in the content frame.
		assertEquals(1, ((ViewGroup) menu.findViewById(android.R.id.content)).getChildCount()); // no banner
	}
}
