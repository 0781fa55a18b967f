package mig.skyforce_lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Level2 to Level5 each played to its end dialog, with score and lives carried in through GameDb. */
@RunWith(RobolectricTestRunner.class)
public class LevelsTest {
	private final int enemyFire = AppsConstant.enemybulletcounter, fireRate = AppsConstant.userbullettime_on_move;

	@Before
	public void savedGame() {
		// Level4's diver fires at the player every 31 frames whatever enemybulletcounter says: 300 s of it
		// (about 600 shots, three hits a life) can't take 250 lives
		AppsConstant.enemybulletcounter = Integer.MAX_VALUE;
		GameDb.setData(Robolectric.buildActivity(Activity.class).get(), 100, 250, 1);
	}

	@After
	public void restore() {
		AppsConstant.enemybulletcounter = enemyFire;
		AppsConstant.userbullettime_on_move = fireRate;
	}

	@Test
	public void levels2To4AreClearedOneAfterAnother() {
		Level2 level2 = GamePlay.start(Level2.class, null);
		assertEquals("100", GamePlay.text(level2, R.id.scorecount));
		assertEquals("251", GamePlay.text(level2, R.id.life));
		Intent next = GamePlay.press(level2, GamePlay.clear(level2, level2.sprite, level2.jet, null, 300), "Level 2 completed.");
		assertEquals(Level3.class.getName(), next.getComponent().getClassName());
		int score = GameDb.getScore(level2);
		assertEquals(100 + 5 * 63, score);

		Level3 level3 = GamePlay.start(Level3.class, next);
		assertEquals("" + score, GamePlay.text(level3, R.id.scorecount));
		assertEquals("3", GamePlay.text(level3, R.id.level));
		next = GamePlay.press(level3, GamePlay.clear(level3, level3.sprite, level3.jet, level3.enemyhandler, 300), "Level 3 completed.");
		assertEquals(Level4.class.getName(), next.getComponent().getClassName());
		score = GameDb.getScore(level3);

		Level4 level4 = GamePlay.start(Level4.class, next);
		assertEquals("" + score, GamePlay.text(level4, R.id.scorecount));
		Dialog done = GamePlay.clear(level4, level4.sprite, level4.jet, () -> level4.sp_down, level4.enemyhandler, 300);
		GamePlay.queuedFrames(level4.handler);
		next = GamePlay.press(level4, done, "Level 4 completed.");
		assertEquals(Level5.class.getName(), next.getComponent().getClassName());
		assertEquals(5, GameDb.getLevel(level4));
	}

	@Test
	public void backInEachLevelAsksToExitAndKeepsTheLevel() {
		for (Class<? extends Activity> level : Arrays.asList(Level2.class, Level3.class, Level4.class, Level5.class)) {
			Activity activity = GamePlay.start(level, null);
			GamePlay.back(activity);
			assertEquals("Do you want to exit?", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage());
			assertFalse(activity.isFinishing());
		}
	}

	@Test
	public void level5ClearedCompletesTheGame() {
		// Level5's grid steps down 10 px a second and ends the game when it reaches the player: fire faster to beat it
		AppsConstant.userbullettime_on_move = 3;
		Level5 level5 = GamePlay.start(Level5.class, null);
		assertEquals("100", GamePlay.text(level5, R.id.scorecount));
		assertEquals("251", GamePlay.text(level5, R.id.life));
		// a pickup that falls past the player is dropped below the screen, so another of its kind can come
		AppsConstant.powerposition_X = (level5.sprite.getX() + 240) % 400;
		AppsConstant.powerposition_Y = 300;
		AppVariable.double_bullet = true;
		GamePlay.idle(100);
		assertNotNull(level5.doubleBulletPickup);
		GamePlay.idle(6000);
		assertNull(level5.doubleBulletPickup);

		Dialog done = GamePlay.clear(level5, level5.sprite, level5.jet, level5.enemyhandler, 300);
		assertNotNull(done);
		GamePlay.queuedFrames(level5.handler);
		assertEquals("Congratulations!!!", shadowOf((AlertDialog) done).getTitle());
		Intent submit = GamePlay.press(level5, done, "Game Completed");
		assertEquals(ScoreSubmit.class.getName(), submit.getComponent().getClassName());
		assertEquals(1, GameDb.getLevel(level5));
	}
}
