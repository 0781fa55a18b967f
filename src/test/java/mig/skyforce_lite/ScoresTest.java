/*
 * Tests the score screens: Report's two buttons, the local list from DBHandler, the global list
 * from the server, and local, global and combined submits. Network calls go through the JVM's
 * http.proxyHost/Port properties, pointed by serve() at a local ScoreServer or at a closed port.
 * The properties are cleared and the server is stopped after each test. waitFor polls the main
 * looper while background requests run.
 */
package mig.skyforce_lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import scoreserver.ScoreServer;

/** The score screens, with the score server stand-in reached through the JVM's HTTP proxy setting. */
@RunWith(RobolectricTestRunner.class)
public class ScoresTest {
	/**
	 * With a proxy set, HttpURLConnection sends the whole URL to the proxy, so this host name is
	 * never looked up.
	 */
	static final String URL = "http://scores.example/android/score.aspx?id=1421";
	Context ctx = RuntimeEnvironment.getApplication();
	/**
	 * Set to null after each stop so noProxy does not stop it a second time.
	 */
	HttpServer server;

	@After
	public void noProxy() {
		// Cleared so later tests in the same JVM do not route through a dead port.
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		if (server != null) {
			server.stop(0);
		}
	}

	// the code's URLs go to the server stand-in, or with none to a closed local port
	void serve(boolean up) throws Exception {
		int port;
		if (up) {
			server = ScoreServer.start(0);
			port = server.getAddress().getPort();
		} else {
			// Port 0 asks for any free port; closing the socket leaves a port nobody listens on,
			// so requests to it are refused.
			ServerSocket closed = new ServerSocket(0);
			port = closed.getLocalPort();
			closed.close();
		}
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
	}

	static void submit(String name, int score) throws Exception {
		// Name and score are appended without URL encoding, so the names used here are plain
		// letters and digits.
		HttpURLConnection conn = (HttpURLConnection) new URL(URL + "&score=" + score + "&name=" + name).openConnection();
		// Reading the stream is what sends the request. An error status throws, which fails the
		// caller.
		conn.getInputStream().close();
	}

	static void waitFor(BooleanSupplier done) throws Exception {
		// Up to 200 × 50 ms = 10 s. The sleep gives background threads time, and idling the main
		// looper runs what they posted back.
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Checked once more so a timeout fails the test.
		assertTrue(done.getAsBoolean());
	}

	static String message(Dialog dialog) {
		return shadowOf((AlertDialog) dialog).getMessage().toString();
	}

	static String cell(ListView list, int row, int id) {
		// Builds a fresh row view from the adapter, so rows can be read without the list being
		// laid out.
		return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
	}

	ScoreSubmit submitScreen(int score) {
		// commit() writes the score synchronously, before the screen is built and reads it.
		ctx.getSharedPreferences("Score", Context.MODE_PRIVATE).edit().putInt("Score", score).commit();
		return Robolectric.buildActivity(ScoreSubmit.class).setup().get();
	}

	void press(ScoreSubmit screen, String name, int button) {
		((EditText) screen.findViewById(R.id.EditText01)).setText(name);
		screen.findViewById(button).performClick();
	}

	String localScores() {
		// Columns 1 and 2 are joined with no separator, e.g. "Bob950", in the cursor's order.
		DBHandler db = new DBHandler(ctx);
		Cursor c = db.fetchAllScoreDetails();
		StringBuilder sb = new StringBuilder();
		while (c.moveToNext()) {
			sb.append(c.getString(1)).append(c.getInt(2)).append(' ');
		}
		db.close();
		return sb.toString().trim();
	}

	@Test
	public void reportOpensLocalAndGlobalScores() {
		Report report = Robolectric.buildActivity(Report.class).setup().get();
		report.findViewById(R.id.localdata).performClick();
		assertEquals(LocalScore.class.getName(), shadowOf(report).getNextStartedActivity().getComponent().getClassName());
		report.findViewById(R.id.global).performClick();
		assertEquals(GlobalScore.class.getName(), shadowOf(report).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void localScoresListHighestFirstOrTheNoDataText() {
		// platforms from 24 on refuse a world-readable database to apps that target them
		ctx.getApplicationInfo().targetSdkVersion = 24;
		LocalScore empty = Robolectric.buildActivity(LocalScore.class).setup().get();
		// With an empty table, the no-data text shows.
		assertEquals(View.VISIBLE, empty.findViewById(R.id.TextView04).getVisibility());

		DBHandler db = new DBHandler(ctx);
		db.insertScore("Ann", 50);
		db.insertScore("Bob", 120);
		db.insertScore("Cy", 80);
		db.close();
		LocalScore scores = Robolectric.buildActivity(LocalScore.class).setup().get();
		assertEquals(View.GONE, scores.findViewById(R.id.TextView04).getVisibility());
		ListView list = scores.findViewById(R.id.ListView01);
		assertEquals(3, list.getAdapter().getCount());
		// Ranks follow score from highest to lowest, not insert order (Ann, Bob, Cy).
		String[][] rows = {{"1", "Bob", "120"}, {"2", "Cy", "80"}, {"3", "Ann", "50"}};
		for (int i = 0; i < 3; i++) {
			assertEquals(rows[i][0], cell(list, i, R.id.textView1));
			assertEquals(rows[i][1], cell(list, i, R.id.item_name));
			assertEquals(rows[i][2], cell(list, i, R.id.amount));
		}
	}

	@Test
	public void globalScoresListTheServersTop20OrNothingWhenUnreachable() throws Exception {
		serve(true);
		// Submits 21 scores, 10 to 210. The list holds 20, from P21 (210) down to P2, so P1 with
		// 10 is left out.
		for (int i = 1; i <= 21; i++) {
			submit("P" + i, i * 10);
		}
		final GlobalScore top = Robolectric.buildActivity(GlobalScore.class).setup().get();
		final ListView list = top.findViewById(R.id.ListView01);
		waitFor(() -> list.getAdapter() != null);
		assertEquals(20, list.getAdapter().getCount());
		assertEquals("P21", cell(list, 0, R.id.item_name));
		assertEquals("210", cell(list, 0, R.id.amount));
		assertEquals("P2", cell(list, 19, R.id.item_name));

		server.stop(0);
		server = null;
		serve(false);
		final GlobalScore none = Robolectric.buildActivity(GlobalScore.class).setup().get();
		// When the request fails, the progress dialog closes and no adapter is set.
		waitFor(() -> !none.progressDialog.isShowing());
		assertNull(((ListView) none.findViewById(R.id.ListView01)).getAdapter());
	}

	@Test
	public void localSubmitKeepsTheFiveBestScores() {
		// An empty name is refused before anything is stored.
		press(submitScreen(40), "", R.id.localdata);
		assertEquals("Enter the name of player.", message(ShadowAlertDialog.getLatestAlertDialog()));

		DBHandler db = new DBHandler(ctx);
		// Seeds four rows, 50 to 80; Ann's 40 makes the fifth.
		for (int score = 50; score <= 80; score += 10) {
			db.insertScore("Q", score);
		}
		db.close();
		press(submitScreen(40), "Ann", R.id.localdata);
		assertEquals("Your local score submitted successfully.", message(ShadowAlertDialog.getLatestAlertDialog()));
		assertEquals("Q80 Q70 Q60 Q50 Ann40", localScores());

		// Bob's 45 beats the lowest kept score, Ann's 40, and replaces it, so five rows remain.
		press(submitScreen(45), "Bob", R.id.localdata);
		assertEquals("Q80 Q70 Q60 Q50 Bob45", localScores());

		// A score of 10 is below all five kept scores: a toast, the screen finishes, and the table
		// stays as it was.
		ScoreSubmit low = submitScreen(10);
		press(low, "Cy", R.id.localdata);
		assertEquals("Your Score is low", ShadowToast.getTextOfLatestToast());
		assertTrue(low.isFinishing());
		assertEquals("Q80 Q70 Q60 Q50 Bob45", localScores());
	}

	@Test
	public void globalAndBothSubmitAnswerTheServersRank() throws Exception {
		serve(true);
		// Zed's 900 is the only score on the server, so 500 ranks 2 and 950 ranks 1.
		submit("Zed", 900);
		final ScoreSubmit global = submitScreen(500);
		press(global, "Ann", R.id.global);
		waitFor(() -> !global.progressDialog.isShowing());
		assertEquals("Your Global rank is 2", message(ShadowAlertDialog.getLatestAlertDialog()));

		final ScoreSubmit both = submitScreen(950);
		press(both, "Bob", R.id.both);
		waitFor(() -> !both.progressDialog.isShowing());
		assertEquals("Your local score submitted successfully and your global rank is 1",
				message(ShadowAlertDialog.getLatestAlertDialog()));
		// Only Bob's row, as each test starts with fresh app data.
		assertEquals("Bob950", localScores());

		server.stop(0);
		server = null;
		serve(false);
		final ScoreSubmit offline = submitScreen(500);
		press(offline, "Cy", R.id.global);
		waitFor(() -> !offline.progressDialog.isShowing());
		assertEquals("Unable to establish connection with the server. Please try later.",
				message(ShadowAlertDialog.getLatestAlertDialog()));
	}

	@Test
	public void facebookPostsTheScoreToTheWall() {
		submitScreen(300).findViewById(R.id.facebboksubmit).performClick();
		assertEquals("Message posted to your facebook wall!", ShadowToast.getTextOfLatestToast());
	}
}
