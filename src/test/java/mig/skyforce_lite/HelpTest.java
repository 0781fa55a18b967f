/*
 * Builds the Help activity under Robolectric and checks its intro text, then checks that six step
 * views read "1:" to "6:" and sit in that order inside one shared parent.
 */
package mig.skyforce_lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The help screen shows its texts, the steps in their numbered order. */
@RunWith(RobolectricTestRunner.class)
public class HelpTest {

	@Test
	public void showsTheHelpTexts() {
		Help help = Robolectric.buildActivity(Help.class).setup().get();
		String intro = ((TextView) help.findViewById(R.id.TextView03)).getText().toString();
		assertTrue(intro.startsWith("Play this fun game"));

		// Ids are listed in reading order, not id order: TextView01 is the third step.
		int[] steps = { R.id.TextView05, R.id.TextView06, R.id.TextView01, R.id.TextView07, R.id.TextView08, R.id.TextView09 };
		android.view.ViewGroup list = (android.view.ViewGroup) help.findViewById(R.id.TextView05).getParent();
		int last = -1;
		for (int i = 0; i < steps.length; i++) {
			TextView step = (TextView) help.findViewById(steps[i]);
			assertTrue(step.getText().toString().startsWith((i + 1) + ":"));
			// Rising child indexes prove layout order matches the numbering; a view outside the
			// list gives -1 and fails here.
			assertTrue(list.indexOfChild(step) > last);
			last = list.indexOfChild(step);
		}
	}
}
