/*
 * Starts Level1, presses and drags the player along its band to shoot, then checks that the score
 * becomes 5 and that the blast sound's player has started.
 */
package mig.skyforce_lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.view.MotionEvent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.util.DataSource;

/** With sound on, a blast plays the shipped blast sound R.raw.cress. */
@RunWith(RobolectricTestRunner.class)
public class BlastSoundTest {
	/**
	 * Saved so that restore() can put the static counter back after the test changes it.
	 */
	private final int enemyFire = AppsConstant.enemybulletcounter;

	@After
	public void restore() {
		AppsConstant.enemybulletcounter = enemyFire;
	}

	@Test
	public void aBlastPlaysTheBlastSound() throws Exception {
		assertTrue(RuntimeEnvironment.getApplication().getResources().openRawResource(R.raw.cress).available() > 0);
		Uri cress = Uri.parse("android.resource://mig.skyforce_lite/" + R.raw.cress);
		// ShadowMediaPlayer needs media info for a data source before it can prepare it; this one
		// lasts 200 ms and prepares without delay.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), cress), new MediaInfo(200, 0));
		AppsConstant.enemybulletcounter = Integer.MAX_VALUE;

		Level1 level = GamePlay.start(Level1.class, null);
		// The blast sound is already prepared when the level loads, before any blast.
		assertEquals(ShadowMediaPlayer.State.PREPARED, shadowOf(level.blastsound.mymedia).getState());
		GamePlay.touch(level, MotionEvent.ACTION_DOWN, 40, GamePlay.BAND_Y);
		GamePlay.touch(level, MotionEvent.ACTION_MOVE, 100, GamePlay.BAND_Y);
		// Polls the score every 50 ms for at most 40 turns, which is two seconds of game time.
		for (int i = 0; i < 40 && GamePlay.text(level, R.id.scorecount).equals("0"); i++) {
			GamePlay.idle(50);
		}
		assertEquals("5", GamePlay.text(level, R.id.scorecount));
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(level.blastsound.mymedia).getState());
	}
}
