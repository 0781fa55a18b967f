package mig.skyforce_lite;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.Arrays;
import java.util.function.Supplier;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.view.RenderSurfaceView;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Plays a level as a player would: touches on the game surface, aimed at what is on the screen. */
class GamePlay {
	/** Scene y of the player's bottom band, where a press fires and a drag moves it. */
	static final float BAND_Y = 600;

	/** Starts a level and gives it window focus, as the system would (Robolectric's setup() does not); the game loads on it. */
	static <T extends Activity> T start(Class<T> level, Intent intent) {
		T activity = Robolectric.buildActivity(level, intent).setup().windowFocusChanged(true).get();
		idle(400);
		return activity;
	}

	static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** A touch at scene coordinates, sent to the activity's window where the surface shows it. */
	static void touch(Activity activity, int action, float sceneX, float sceneY) {
		View surface = surface(activity.getWindow().getDecorView());
		int[] at = new int[2];
		surface.getLocationInWindow(at);
		float x = at[0] + sceneX * surface.getWidth() / AppsConstant.CAMERA_WIDTH;
		float y = at[1] + (sceneY + AppsConstant.addgap) * surface.getHeight() / AppsConstant.CAMERA_HEIGHT;
		MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0);
		activity.dispatchTouchEvent(event);
		event.recycle();
	}

	private static View surface(View view) {
		if (view instanceof RenderSurfaceView) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = surface(((ViewGroup) view).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The touch x that puts the player's single bullet under a jet's middle, within the band's reach. */
	private static float aim(Sprite jet) {
		return Math.max(0, Math.min(393, jet.getX() - 26));
	}

	static Dialog clear(Activity activity, Sprite player, Sprite[] jets, Sprite handle, int seconds) {
		return clear(activity, player, jets, () -> null, handle, seconds);
	}

	/** Presses the player and drags it under the lowest jet it can reach, the level's diver among them, until a new dialog shows or time runs out. */
	static Dialog clear(Activity activity, Sprite player, Sprite[] jets, Supplier<Sprite> diver, Sprite handle, int seconds) {
		Dialog before = ShadowDialog.getLatestDialog();
		touch(activity, MotionEvent.ACTION_DOWN, player.getX() + 20, BAND_Y);
		for (int step = 0; step < seconds * 10 && ShadowDialog.getLatestDialog() == before; step++) {
			Sprite target = null;
			Sprite[] targets = Arrays.copyOf(jets, jets.length + 1);
			targets[jets.length] = diver.get();
			for (Sprite jet : targets) {
				// the player's single bullet flies up 34 to 50 px right of the touch; Level3-5's handle bar stops it
				float left = jet == null ? 0 : aim(jet) + 34;
				if (jet != null && left < jet.getX() + 32 && left + 16 > jet.getX()
						&& (handle == null || left > handle.getX() + 128 || left + 16 < handle.getX())
						&& (target == null || jet.getY() > target.getY())) {
					target = jet;
				}
			}
			if (target != null) {
				touch(activity, MotionEvent.ACTION_MOVE, aim(target), BAND_Y);
			}
			idle(100);
		}
		touch(activity, MotionEvent.ACTION_UP, 0, BAND_Y);
		return ShadowDialog.getLatestDialog() == before ? null : ShadowDialog.getLatestDialog();
	}

	/** A Back press as the system sends it: key down, then key up. */
	static void back(Activity activity) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	/** Frame messages that the update thread queued before an end dialog opened must open nothing more. */
	static void queuedFrames(Handler handler) {
		int shown = ShadowDialog.getShownDialogs().size();
		handler.sendEmptyMessage(0);
		handler.sendEmptyMessage(0);
		idle(10);
		org.junit.Assert.assertEquals(shown, ShadowDialog.getShownDialogs().size());
	}

	/** Checks the end dialog's message, presses its positive button and returns the activity that it starts. */
	static Intent press(Activity activity, Dialog dialog, String message) {
		org.junit.Assert.assertEquals(message, shadowOf((AlertDialog) dialog).getMessage());
		((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(10);
		return shadowOf(activity).getNextStartedActivity();
	}
}
