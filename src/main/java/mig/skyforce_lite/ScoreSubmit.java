/*
 * Collects a player name after a game and records the stored score in three ways: a local table
 * capped at five rows, an HTTP request whose response body is shown as the global rank, and a
 * Facebook wall post. The network call runs on a worker thread. That thread writes the shared rank
 * field and then posts to handler, which shows the result dialog on the main thread. The bothscore
 * flag is set before the combined local-and-global path; it tells showPrompt to word its message
 * for both results, and showPrompt clears it. Facebook credentials are restored from private
 * preferences on creation and saved after each successful login.
 */
package mig.skyforce_lite;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.engine.AddManager;
import android.engine.AppConstants;
import android.engine.UpdateDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

public class ScoreSubmit extends Activity {

	EditText editText;
	DBHandler db;
	int score;
	Button Local;
	Button Global;
	/**
	 * Row id of the local entry to overwrite. cheackdate sets it from column 0 of the cursor's
	 * last row, and the submit methods read it right after.
	 */
	int posRow;
	/**
	 * Response body of the global request. It is written on the worker thread and read by
	 * showPrompt once handler gets the message; null means the request failed.
	 */
	String rank;
	ProgressDialog progressDialog;
	AddManager addManager;
	private AlertDialog alertDialog;
	Button Bothsave;
	/**
	 * True only between a Both click and the next showPrompt, which picks the combined message and
	 * resets it.
	 */
	Boolean bothscore=false;
	Button Facebooksave;
	  private static final String APP_ID = "YOUR_FACEBOOK_APP_ID";
	
	 private static final String[] PERMISSIONS = new String[] {"publish_stream" };
	  /**
	   * Created while the activity instance is built, so it is bound to the main thread's looper.
	   * This is what lets the worker thread in showglobaldata hand the rank to UI code.
	   */
	  Handler handler=new Handler()
	    {
	     @Override
	    public void handleMessage(Message msg)
	     {
	        showPrompt(rank);
	       }
	   };
	    
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.setContentView(R.layout.submit);
		addManager = new AddManager(this);
		db = new DBHandler(this);

		score = GameDb.getScore(this);
		Local = (Button) findViewById(R.id.localdata);
		 Global = (Button) findViewById(R.id.global);
		 Bothsave=(Button)findViewById(R.id.both);
		 
		 // Must come before restoreCredentials, which writes the saved token and expiry into this
		 // instance.
		 facebook = new Facebook(APP_ID);
		 restoreCredentials(facebook);
		 Facebooksave=(Button)findViewById(R.id.facebboksubmit);
		 editText = (EditText) findViewById(R.id.EditText01);

		Bothsave.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String name = editText.getText().toString();
				// The empty check comes first, so charAt(0) is never reached on an empty string.
				// Names starting with a space, or equal to ".", are also refused.
				if (name.equalsIgnoreCase("") || name.charAt(0) == ' '
						|| name.length() <= 0				       
						|| name.equalsIgnoreCase(".")) {
					
					String msg = "Enter the name of player.";

					showPrompt1(msg);
				}

				else {
				// Set before either call so that the rank dialog from showglobaldata reports both
				// outcomes.
				bothscore=true;
				// The silent local variant is used so that only the combined dialog from
				// showPrompt is shown.
				submittLocalScoreonBoth(name);
				showglobaldata(name);
					
				}
			}
		});
		Facebooksave.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				showFaceBookDialog();
			}
		});
		Local.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				String name = editText.getText().toString();
				if (name.equalsIgnoreCase("") || name.charAt(0) == ' '
						|| name.length() <= 0				       
						|| name.equalsIgnoreCase(".")) {
					
					String msg = "Enter the name of player.";

					showPrompt1(msg);
				}

				else {
					submittLocalScore(name);
				}
			}
		});

		Global.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				String name = editText.getText().toString();
				// Unlike the Local and Both checks, a lone "." passes here.
				if (name.equalsIgnoreCase("") || name.charAt(0) == ' '
						|| name.length() <= 0) {
					String msg = "Enter the name of player.";

					showPrompt1(msg);
				}

				else {
					showglobaldata(name);
				}
			}
		});
	}

	/**
	 * Keeps at most five local entries. With fewer than five rows the score is inserted; otherwise
	 * cheackdate decides whether it replaces row posRow. Example: with five rows whose last holds
	 * 300 and a current score of 450, posRow becomes that row's id and the row is overwritten with
	 * the new name and score. With a score of 200, cheackdate shows a toast and finishes the
	 * activity, and no dialog appears.
	 */
	public void submittLocalScore(String name) {

		int row;
		Cursor c = db.fetchAllScoreDetails();
		row = c.getCount();
		System.out.println("*******no of row=" + row);

		if (row < 5) {
			db.insertScore(name, score);
			showLocalScoreDialog();

		} else {
			if (cheackdate() == true) {
				System.out.println("## in update" + posRow);
				db.updateScoreDetail(posRow, name, score);
				showLocalScoreDialog();				
			} 
		}
	}

	/**
	 * Same insert-or-replace rule as submittLocalScore, but without its dialog, since the Both
	 * path reports through showPrompt.
	 */
	public void submittLocalScoreonBoth(String name) {
		int row;
		Cursor c = db.fetchAllScoreDetails();

		row = c.getCount();
		System.out.println("*******no of row=" + row);

		if (row < 5) {

			db.insertScore(name, score);

		} else {
			if (cheackdate() == true) {
				System.out.println("## in update" + posRow);
				db.updateScoreDetail(posRow, name, score);
			} 
			}
	}
	/**
	 * Returns true when the table is empty, or when the score beats the score column (index 2) of
	 * the cursor's last row, which it treats as the lowest; in that case posRow is set from column
	 * 0. The loop starts at the count and stops past it, so it checks that row exactly once. A
	 * score not above it, including an equal one, shows a toast, finishes the activity and returns
	 * false.
	 */
	public boolean cheackdate() {
		int lowestScore;
		boolean flag = false;
		Cursor c = db.fetchAllScoreDetails();
		if (c.getCount() != 0)

		{
			for (int i = c.getCount(); i <= c.getCount(); i++) {
				c.moveToLast();
				lowestScore = Integer.parseInt(c.getString(2));
				System.out.println("temp is " + lowestScore);
				if (lowestScore < score) {
					flag = true;
					posRow = Integer.parseInt(c.getString(0));
					break;
				} else {
					Toast.makeText(this, "Your Score is low", Toast.LENGTH_SHORT)
							.show();
					finish();
				}
			}
		} else {
			flag = true;
		}
		return flag;
	}
	/**
	 * Confirms a local-only submit. It is not cancelable, so the activity closes only through Ok.
	 */
	private void showLocalScoreDialog() {  
		AlertDialog prompt = new AlertDialog.Builder(this).create();
		prompt.setTitle("Note:");
		prompt.setMessage("Your local score submitted successfully.");
		prompt.setCancelable(false);
		prompt.setButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dia, int arg1) {
				dia.dismiss();
				finish();				
				
			}
		});
		prompt.show();
	}
	

	private void showPrompt1(String msg) {
		AlertDialog prompt = new AlertDialog.Builder(this).create();
		prompt.setTitle("Note:");
		prompt.setMessage(msg);

		prompt.setButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dia, int arg1) {
				dia.dismiss();
			}
		});
		prompt.show();
	}

	/**
	 * Reads the whole response body as a string in the platform default charset, waiting up to 60
	 * seconds to connect. Any exception, including an HTTP error status raised from
	 * getInputStream, is printed with the elapsed seconds and null is returned. showPrompt treats
	 * that null as no connection.
	 */
	public String getDataFrmUrl(String url) {

		long startTime = System.currentTimeMillis();
		try {
			URL mUrl = new URL(url);
			int n;

			HttpURLConnection conn = (HttpURLConnection) mUrl.openConnection();

			conn.setDoInput(true);
			conn.setConnectTimeout(60000);
			conn.connect();

			InputStream is = conn.getInputStream();

			// fixed size: available() may report 0 and a zero-length read never ends
			byte[] buffer = new byte[1024];
			StringBuilder sb = new StringBuilder();
			while ((n = is.read(buffer)) != -1) {
				sb.append(new String(buffer, 0, n));
			}
			return sb.toString();
		}

		catch (Exception e1) {

			e1.printStackTrace();
			long endTime = System.currentTimeMillis();
			System.out.println("Processing complete in "
					+ (endTime - startTime) / 1000 + " sec");
		}

		return null;

	}
	/**
	 * Shows an indeterminate progress dialog, then works on a worker thread. It sends the score
	 * and URL-encoded name, stores the response in rank, and posts an empty message. handler then
	 * calls showPrompt(rank) on the main thread, which dismisses the progress dialog.
	 */
	public void showglobaldata(final String uname) {
		progressDialog=ProgressDialog.show(this, "Processing!",
				"Please wait..", true);
		final Thread thread=new Thread(){
			public void run() {
				super.run();
				try {
					Message message=new Message();
					// The name is URL-encoded so spaces and symbols survive the query string; for
					// example, "Sky Ace" becomes "Sky+Ace".
					String url = "http://scores.example/android/score.aspx?id=1421&score="
						+ score + "&name=" + URLEncoder.encode(uname, "UTF-8");
					 // Opens a connection to the same URL with a 6 second connect timeout but
					 // reads nothing; the rank comes from the request on the next lines.
					 setDataFrmUrl(url);
					System.out.println("getting data");
					rank = getDataFrmUrl(url);
					System.out.println("rank is "+rank);
					 // rank is assigned before this send, so the main thread sees the final value
					 // when it handles the message.
					 handler.sendMessage(message);
				
				} catch (Exception e) {
					System.out.println("exception comes "+e);
				}
			}
		};
		thread.start();
	
	}
		 
		 /**
		  * Errors are printed with the elapsed seconds and otherwise ignored; nothing is returned
		  * to the caller.
		  */
		 public void setDataFrmUrl(String url) {
				long startTime = System.currentTimeMillis();
				try {
					URL mUrl = new URL(url);
					System.out.println("mUrl = " + mUrl);
					HttpURLConnection conn = (HttpURLConnection) mUrl.openConnection();
					conn.setDoInput(true);
					conn.setConnectTimeout(6000);
					conn.connect();
					System.out.println("connecting");
				}

				catch (Exception e1) {

					e1.printStackTrace();
					long endTime = System.currentTimeMillis();
					System.out.println("Processing complete in "
							+ (endTime - startTime) / 1000 + " sec");

				}

			}
		 /**
		  * Runs on the main thread through handler. A non-null msg is the server's response, shown
		  * as the rank; null means getDataFrmUrl failed. Both branches clear bothscore, and Ok
		  * finishes the activity. Any exception here is only logged, and then no dialog appears.
		  */
		 public void showPrompt(String msg) {
			 try {
				 progressDialog.dismiss();
				AlertDialog prompt = new AlertDialog.Builder(this).create();
				System.out.println("control on th show promt");
				prompt.setTitle("Note:");
				prompt.setCancelable(false);
				if (msg != null) {	
					if(bothscore){
						bothscore=false;
						prompt.setMessage("Your local score submitted successfully and your global rank is " +msg);
					}
					
					else
					prompt.setMessage("Your Global rank is " + msg);
				}
				// no rank received: the server could not be reached
				else { 
					if(bothscore){
						bothscore=false;
						prompt.setMessage("Your local score submitted successfully and global score is not submit due to bad network");
					}
					else			          
					prompt.setMessage("Unable to establish connection with the server. Please try later.");
				}

				prompt.setButton("Ok", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dia, int arg1) {
						dia.dismiss();
						finish();
					}
				});
				prompt.show();
			}

		 
			catch (Exception e1) {
				System.out.println("exception in the show prompt page");
			}
		}

		 @Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {

			// Finishes on Back and still passes the event on to the default handling.
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				finish();
			}

			return super.onKeyDown(keyCode, event);
		}

		 @Override
			protected void onResume() {
				super.onResume();

				AddManager.activityState = "Resumed";

				// Closes this screen when either static UpdateDialog flag is set; addManager.init
				// still runs afterwards.
				if (UpdateDialog.exitApp || UpdateDialog.installUpdate) {
					finish();
				}
				addManager.init(12);
			}

			@Override
			protected void onPause() {

				super.onPause();
				AddManager.activityState = "Paused";
			}
			///////////////////////////////////////////////////////////////////////////////////
			//for the facebook user: 
			private static final String KEY = "facebook-credentials";
			/**
			 * Preference keys for the access token and its expiry time, stored in the private
			 * preferences file named by KEY.
			 */
			private static final String TOKEN = "access_token";
			private static final String EXPIRES = "expires_in";
		
			private Facebook facebook;
			
			
			
			/**
			 * Starts Facebook login, asking for the publish_stream permission; on success
			 * LoginDialogListener continues to the wall post.
			 */
			public void showFaceBookDialog() {
				
			
				facebook.authorize(this, PERMISSIONS, new LoginDialogListener());

			}


		
			/**
			 * Stores the current token and expiry so the next onCreate can restore the session.
			 * Returns whether the write was committed.
			 */
			public boolean saveCredentials(Facebook facebook) {
				SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences(KEY,
						Context.MODE_PRIVATE).edit();
				editor.putString(TOKEN, facebook.getAccessToken());
				editor.putLong(EXPIRES, facebook.getAccessExpires());
				return editor.commit();
			}
			
			/**
			 * With nothing saved, the token is null and the expiry 0, and the result is whatever
			 * isSessionValid reports. onCreate ignores the result, and authorize runs on every
			 * Facebook click regardless.
			 */
			public boolean restoreCredentials(Facebook facebook) {
				SharedPreferences sharedPreferences = getApplicationContext()
						.getSharedPreferences(KEY, Context.MODE_PRIVATE);
				facebook.setAccessToken(sharedPreferences.getString(TOKEN, null));
				facebook.setAccessExpires(sharedPreferences.getLong(EXPIRES, 0));
				
				return facebook.isSessionValid();
			}
			/**
			 * Handles the login dialog. On success it saves credentials before posting, so the
			 * token is stored even if the post fails; a cancel shows a toast.
			 */
			class LoginDialogListener implements Facebook.DialogListener {
				@Override
				public void onComplete(Bundle values) {
					saveCredentials(facebook);
					 postToWall();
				}

				@Override
				public void onFacebookError(FacebookError e) {
				}
				public void onFacebookError1(FacebookError e) {
					showToast("Authentication with Facebook failed!");
				}
				@Override
				public void onError(DialogError error) {
				}
				public void onError1(DialogError error) {
					showToast("Authentication with Facebook failed!");
				}
				@Override
				public void onCancel() {
					showToast("Authentication with Facebook cancelled!");
				}
			}
			/**
			 * Opens the stream.publish dialog with the score as the message, the game name, the
			 * link from AppConstants and a picture. An exception while building it is printed, and
			 * nothing is shown.
			 */
			public void postToWall() {
				// post on user's wall.
				Bundle parameters = new Bundle();
				try {
					String picturelink="http://scores.example/Android/ProductFile/Sky_Force_1421/50X50.PNG";
					parameters.putString("message",String.valueOf(score));
					
					parameters.putString("name", "Sky Force");
					parameters.putString("link",AppConstants.free_apps_url);
				
					
					parameters.putString("picture",picturelink);
					facebook.dialog(this, "stream.publish", parameters,
							new WallPostDialogListener());
				} catch (Exception e) {
					e.printStackTrace();
					System.out.println("name not obtained");
				}

			
			}
			/**
			 * A post_id in the result means the post went through; a toast confirms it and the
			 * session is then logged out asynchronously. Without a post_id, the post counts as
			 * cancelled.
			 */
			class WallPostDialogListener implements Facebook.DialogListener {
				public void onComplete(Bundle values) {
					
					final String postId = values.getString("post_id");
					if (postId != null) { 
						showToast("Message posted to your facebook wall!");
						AsyncFacebookRunner asyncRunner = new AsyncFacebookRunner(
								facebook);
						asyncRunner.logout(ScoreSubmit.this,
								new LogoutRequestListener());
					} else { 
						showToast("Wall post cancelled!");
					}
				}

				public void onFacebookError(FacebookError e) {
					showToast("Failed to post to wall!");
					e.printStackTrace();
				}

				public void onError(DialogError e) {
					showToast("Failed to post to wall!");
					e.printStackTrace();
				}

				public void onCancel() {
					showToast("Wall post cancelled!");
				}
			}
			/**
			 * Logout results are ignored in every case.
			 */
			private class LogoutRequestListener implements AsyncFacebookRunner.RequestListener {
				

				public void onMalformedURLException(MalformedURLException e) {
				}

				public void onIOException(IOException e) {
				}

				public void onFileNotFoundException(FileNotFoundException e) {
				}

				public void onFacebookError(FacebookError e) {
				}

				public void onComplete(String response) {
				}
			}
		
		
			/**
			 * Short toast on the application context, used by the listener classes above.
			 */
			private void showToast(String message) {
				Toast.makeText(this.getApplicationContext(), message,
						Toast.LENGTH_SHORT).show();
			}

	
	}
