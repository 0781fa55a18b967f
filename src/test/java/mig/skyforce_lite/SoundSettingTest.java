/*
 * Drives SoundSetting's radio buttons and its OK and Cancel buttons, then reads sound.txt and
 * vibrate.txt back through the activity's readfile. Both files start as "on". A change is written
 * to the file as soon as the button is clicked, so Cancel has to offer to put the earlier values
 * back.
 */
package mig.skyforce_lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Sound and vibration are saved to files; Cancel after a change asks, and its Cancel restores. */
@RunWith(RobolectricTestRunner.class)
public class SoundSettingTest {

	@Test
	public void okSavesTheChoices() {
		SoundSetting setting = Robolectric.buildActivity(SoundSetting.class).setup().get();
		setting.findViewById(R.id.RadioButton02).performClick();
		setting.findViewById(R.id.RadioButton04).performClick();
		setting.findViewById(R.id.Button01).performClick();
		// Runs the posted work, so the toast and finish are visible to the checks.
		ShadowLooper.idleMainLooper();

		assertEquals("Settings Saved", ShadowToast.getTextOfLatestToast());
		assertTrue(setting.isFinishing());
		// RadioButton02 and RadioButton04 select "off" for sound and vibration.
		assertEquals("off", setting.readfile(setting, "sound.txt"));
		assertEquals("off", setting.readfile(setting, "vibrate.txt"));
	}

	@Test
	public void backAfterAChangeAsksBeforeClosing() {
		SoundSetting setting = Robolectric.buildActivity(SoundSetting.class).setup().get();
		setting.findViewById(R.id.RadioButton02).performClick();
		GamePlay.back(setting);
		assertEquals("Do you want to save the changes?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		assertFalse(setting.isFinishing());
	}

	@Test
	public void cancelAfterAChangeAsksAndCanRestore() {
		SoundSetting setting = Robolectric.buildActivity(SoundSetting.class).setup().get();
		setting.findViewById(R.id.RadioButton02).performClick();
		// The click alone has already written the file, before OK or Cancel.
		assertEquals("off", setting.readfile(setting, "sound.txt"));

		setting.findViewById(R.id.Button02).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("Do you want to save the changes?", shadowOf(dialog).getTitle().toString());
		// The dialog's negative button writes "on" back into both files and closes the screen.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();

		assertEquals("on", setting.readfile(setting, "sound.txt"));
		assertEquals("on", setting.readfile(setting, "vibrate.txt"));
		assertTrue(setting.isFinishing());
	}
}
