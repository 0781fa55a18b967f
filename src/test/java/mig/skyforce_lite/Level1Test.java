/*
 * Drives Level1 with touches and frame idling through the GamePlay helpers. It checks firing,
 * scoring, losing all lives, completing the level and carrying on into Level2, the double-bullet
 * pickup, and the back prompt. Several tests set static fields in AppsConstant and AppVariable.
 * Only enemybulletcounter is saved here and put back after each test, so the others stay set for
 * later tests in the same JVM.
 */
package mig.skyforce_lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Level1 played by touches on its game surface. */
@RunWith(RobolectricTestRunner.class)
public class Level1Test {
	/**
	 * Read when the test instance is built, before the test body changes it, so restore() can put
	 * the static back.
	 */
	private final int enemyFire = AppsConstant.enemybulletcounter;

	@After
	public void restore() {
		AppsConstant.enemybulletcounter = enemyFire;
	}

	@Test
	public void dragInTheBandFiresAndABulletDestroysAJet() {
		// Integer.MAX_VALUE keeps enemy fire out of this test, unlike the 0 used in the lives
		// test.
		AppsConstant.enemybulletcounter = Integer.MAX_VALUE;
		Level1 level = GamePlay.start(Level1.class, null);
		assertEquals(View.GONE, level.findViewById(R.id.loading).getVisibility());
		assertEquals("1", GamePlay.text(level, R.id.level));
		assertEquals("3", GamePlay.text(level, R.id.life));

		// a press on the player above the band blocks firing, even when dragged into the band, until lifted
		GamePlay.touch(level, MotionEvent.ACTION_DOWN, 40, 560);
		// Dragging the held press into the band must still fire nothing: the list of fired bullets
		// stays empty after a second of frames.
		GamePlay.touch(level, MotionEvent.ACTION_MOVE, 40, GamePlay.BAND_Y);
		GamePlay.idle(1000);
		assertTrue(level.firebullet.getUserArrayList().isEmpty());
		GamePlay.touch(level, MotionEvent.ACTION_UP, 40, GamePlay.BAND_Y);

		GamePlay.touch(level, MotionEvent.ACTION_DOWN, 40, GamePlay.BAND_Y);
		GamePlay.touch(level, MotionEvent.ACTION_MOVE, 100, GamePlay.BAND_Y);
		assertEquals(112, level.sprite.getX(), 0);
		// Polls up to 40 × 50 ms = 2 s for the first hit, stopping as soon as the score leaves
		// "0".
		for (int i = 0; i < 40 && GamePlay.text(level, R.id.scorecount).equals("0"); i++) {
			GamePlay.idle(50);
		}
		// One destroyed jet is worth 5 points.
		assertEquals("5", GamePlay.text(level, R.id.scorecount));
		assertNull(level.jet[62]);
	}

	@Test
	public void enemyHitsCostLivesUntilYouLose() {
		AppsConstant.enemybulletcounter = 0;
		Level1 level = GamePlay.start(Level1.class, null);
		String lives = GamePlay.text(level, R.id.life);
		// read the lives every frame: a burst of fire can cost two lives within 100 ms
		for (int i = 0; i < 2000 && ShadowDialog.getLatestDialog() == null; i++) {
			GamePlay.idle(16);
			// A value is appended only when it changes, so "3210" shows lives fell one at a time.
			// A jump from 3 to 1 between two reads would give "31…" instead.
			if (!lives.endsWith(GamePlay.text(level, R.id.life))) {
				lives += GamePlay.text(level, R.id.life);
			}
		}
		assertEquals("3210", lives);
		// Runs the frames already queued on the level's handler before the lose dialog is read.
		GamePlay.queuedFrames(level.handler);
		AlertDialog lose = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("You Lose", shadowOf(lose).getTitle());
		assertEquals("Game over", shadowOf(lose).getMessage());
		// A lost game leaves the saved level at 1.
		assertEquals(1, GameDb.getLevel(level));
	}

	@Test
	public void clearingTheJetsCompletesTheLevelAndLevel2StillHits() {
		AppsConstant.enemybulletcounter = Integer.MAX_VALUE;
		Level1 level = GamePlay.start(Level1.class, null);
		Dialog done = GamePlay.clear(level, level.sprite, level.jet, null, 120);
		assertNotNull(done);
		GamePlay.queuedFrames(level.handler);
		// 350 is 70 jets at the 5 points one hit gave in the first test.
		assertEquals("350", GamePlay.text(level, R.id.scorecount));
		assertEquals(350, GameDb.getScore(level));
		assertEquals(2, GameDb.getLevel(level));
		// Clicks the dialog's button and returns the intent that starts the next level.
		Intent next = GamePlay.press(level, done, "Level 1 completed.");
		assertEquals(Level2.class.getName(), next.getComponent().getClassName());

		// the same process goes on into Level2: its images keep their sizes, so its jets can be hit
		Level2 level2 = GamePlay.start(Level2.class, next);
		// The score is carried into Level2 through GameDb, while its lives start again at 3.
		assertEquals("350", GamePlay.text(level2, R.id.scorecount));
		assertEquals("3", GamePlay.text(level2, R.id.life));
		assertEquals(64, level2.sprite.getWidth(), 0);
		assertEquals(32, level2.jet[0].getWidth(), 0);
		GamePlay.clear(level2, level2.sprite, level2.jet, null, 1);
		// Up to 2 s for one more hit, 350 to 355.
		for (int i = 0; i < 40 && GamePlay.text(level2, R.id.scorecount).equals("350"); i++) {
			GamePlay.idle(50);
		}
		assertEquals("355", GamePlay.text(level2, R.id.scorecount));
	}

	@Test
	public void aFallingPickupIsCollectedAndDoublesTheBullets() {
		AppsConstant.enemybulletcounter = Integer.MAX_VALUE;
		Level1 level = GamePlay.start(Level1.class, null);
		// one that falls past the player is dropped below the screen, so another can come
		AppsConstant.powerposition_X = (level.sprite.getX() + 240) % 400;
		AppsConstant.powerposition_Y = 300;
		AppVariable.double_bullet = true;
		GamePlay.idle(100);
		assertNotNull(level.doubleBulletPickup);
		// Six seconds lets the missed pickup leave the screen and be dropped without granting
		// double bullets.
		GamePlay.idle(6000);
		assertNull(level.doubleBulletPickup);
		assertFalse(level.double_bullet);

		// Dropped straight over the player, so the pickup is caught within 3 s.
		AppsConstant.powerposition_X = level.sprite.getX();
		AppsConstant.powerposition_Y = 300;
		AppVariable.double_bullet = true;
		GamePlay.idle(100);
		assertNotNull(level.doubleBulletPickup);
		GamePlay.idle(3000);
		assertEquals(null, level.doubleBulletPickup);
		assertTrue(level.double_bullet);

		GamePlay.touch(level, MotionEvent.ACTION_DOWN, level.sprite.getX() + 20, GamePlay.BAND_Y);
		GamePlay.idle(200);
		// One press in the band fires two bullets at once.
		assertEquals(2, level.firebullet.getUserArrayList().size());
	}

	@Test
	public void backAsksToExitAndCancelPlaysOn() {
		Level1 level = GamePlay.start(Level1.class, null);
		GamePlay.back(level);
		AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Do you want to exit?", shadowOf(prompt).getMessage());
		assertFalse(level.isFinishing());
		prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		GamePlay.idle(10);
		assertFalse(level.isFinishing());
		assertFalse(level.isExitDialog);

		GamePlay.back(level);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		GamePlay.idle(10);
		assertTrue(level.isFinishing());
	}
}
