/*
 * Resolves the app's MAIN/LAUNCHER activity through the package manager and builds it with that
 * intent. It prints every visible non-empty text in the view tree. It then follows each activity
 * the shown one started, building and printing that too. Last, it draws the final activity's decor
 * view into a bitmap and writes it as a PNG.
 */
package mig.skyforce_lite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app the way the launcher does (its manifest's MAIN/LAUNCHER activity) under Robolectric, prints what the
 * screen shows and saves a screenshot to target/screenshot.png. Not part of the test set: run it by name (README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp")
public class LaunchApp {

	@Test
	public void launch() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
		// Takes the first matching activity; with no launcher entry get(0) throws.
		ResolveInfo launcher = context.getPackageManager().queryIntentActivities(main, 0).get(0);
		@SuppressWarnings("unchecked")
		Class<? extends Activity> start = (Class<? extends Activity>) Class.forName(launcher.activityInfo.name);
		Activity activity = Robolectric.buildActivity(start, main).setup().get();

		System.out.println("Started " + start.getName() + "; the screen shows:");
		print(activity.getWindow().getDecorView());
		// what the activity opens over itself on start, as the system would show it
		for (Intent next; (next = Shadows.shadowOf(activity).getNextStartedActivity()) != null && next.getComponent() != null; ) {
			activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
			System.out.println("It opened " + activity.getClass().getName() + " over it, which shows:");
			print(activity.getWindow().getDecorView());
		}
		View root = activity.getWindow().getDecorView();

		// The decor view's size comes from the w480dp-h800dp qualifier; a zero width or height
		// would make createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The relative path resolves against the working directory, so a missing target folder
		// makes the stream fail to open.
		File out = new File("target/screenshot.png");
		try (FileOutputStream stream = new FileOutputStream(out)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
		}
		System.out.println("Screenshot: " + out.getAbsolutePath());
	}

	/**
	 * Walks the tree depth first in child order. An invisible or gone view is skipped together
	 * with its whole subtree. Buttons and other TextView subclasses print too, tagged by simple
	 * class name.
	 */
	private static void print(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  [" + view.getClass().getSimpleName() + "] " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
