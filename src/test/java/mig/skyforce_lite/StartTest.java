/*
 * Checks which activity MainMenu's Start and SubMenu's New game and Resume open, depending on the
 * level saved through GameDb.
 */
package mig.skyforce_lite;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Start on the main menu, and the sub menu's New game and Resume. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/**
	 * Throws if nothing was started since the last call, as the queue is drained one intent per
	 * call.
	 */
	private static String next(Activity activity) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		return intent.getComponent().getClassName();
	}

	@Test
	public void startOpensLevel1ForANewPlayerAndSubMenuPastLevel1() {
		MainMenu menu = Robolectric.buildActivity(MainMenu.class).setup().get();
		// Takes the intent started on entry off the queue, so next() sees the one from Start.
		shadowOf(menu).getNextStartedActivity(); // the upgraded-apps list on entry
		menu.findViewById(R.id.Start).performClick();
		assertEquals(Level1.class.getName(), next(menu));

		// With a saved level past 1, Start opens SubMenu instead of Level1.
		GameDb.setLevel(menu, 3);
		menu.findViewById(R.id.Start).performClick();
		assertEquals(SubMenu.class.getName(), next(menu));
	}

	@Test
	public void subMenuNewGameResetsTheLevelAndResumeOpensTheSavedOne() {
		SubMenu sub = Robolectric.buildActivity(SubMenu.class).setup().get();
		Class<?>[] levels = { Level2.class, Level3.class, Level4.class, Level5.class };
		for (int level = 2; level <= 5; level++) {
			GameDb.setLevel(sub, level);
			sub.findViewById(R.id.scorebut).performClick();
			// levels[level - 2] maps saved levels 2–5 to Level2–Level5.
			assertEquals(levels[level - 2].getName(), next(sub));
		}

		sub.findViewById(R.id.Start).performClick();
		// New game puts the saved level back to 1 before opening Level1.
		assertEquals(1, GameDb.getLevel(sub));
		assertEquals(Level1.class.getName(), next(sub));
	}
}
