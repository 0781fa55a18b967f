/*
 * Lets the player switch sound and vibration on or off. Each choice is stored as the text "on" or
 * "off" in the private files sound.txt and vibrate.txt. The values read at creation keep the
 * starting state, and each radio change is written to its file at once and sets savesound. Ok just
 * confirms and closes, since the files are already written. Cancel or Back with changes asks
 * whether to keep them and, if not, writes the starting values back. A checkbox toggles whether
 * the sound options are visible.
 */
package mig.skyforce_lite;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.engine.AddManager;
import android.engine.UpdateDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class SoundSetting extends Activity {
	CheckBox sound_check;
	LinearLayout sound_layout;
	LinearLayout vib_layout;
	CheckBox vib_check;
	RadioGroup radiogroup;
	RadioGroup vibgroup;
	RadioButton sound_On;
	RadioButton sound_off;
	RadioButton vib_ok;
	RadioButton vib_off;
	Button ok1;
	Button cancel1;
	String sound_status;
	String vibrate_status;
	Button cancel;
	Button Ok;
	
	boolean savesound=false;
	AddManager addManager;
	
	/**
	 * Cycle counter for the sound checkbox: odd changes show the options and even changes hide
	 * them.
	 */
	int clickOnArrowSoundCount = 1;
	int clickOnArrowVibrationCount = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.setting);
		addManager=new AddManager(this);
		sound_layout = (LinearLayout) findViewById(R.id.LinearLayout03);
		vib_layout = (LinearLayout) findViewById(R.id.LinearLayout06);
		sound_check = (CheckBox) findViewById(R.id.CheckBox01);
		vib_check = (CheckBox) findViewById(R.id.CheckBox02);
		radiogroup = (RadioGroup) findViewById(R.id.RadioGroup01);
		vibgroup = (RadioGroup) findViewById(R.id.RadioGroup02);
		sound_On = (RadioButton) findViewById(R.id.RadioButton01);
		sound_off = (RadioButton) findViewById(R.id.RadioButton02);
		vib_ok = (RadioButton) findViewById(R.id.RadioButton03);
		vib_off = (RadioButton) findViewById(R.id.RadioButton04);
		ok1 = (Button) findViewById(R.id.Button01);
		cancel1 = (Button) findViewById(R.id.Button02);
		
		/**
		 * sound_status is used for the sound status is it on or off. in case of on
		 * sound play else sound is off.
		 * vibrate_status is used for the vibration is it on or off. in case of on
		 * vibrate the phone else not.
		 */
		
		
		sound_status = readfile(this, "sound.txt").toString();
		vibrate_status = readfile(this, "vibrate.txt").toString();
		sound_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				
				// Starting at 1, the first change shows the layout and the count goes to 2. The
				// next change hides it and resets the count to 0, and the increment brings it back
				// to 1. Each setChecked call matches the state the user just set, so it does not
				// fire this listener again.
				if (clickOnArrowSoundCount == 1) {
					sound_check.setChecked(true);
					sound_layout.setVisibility(View.VISIBLE);
				} else if (clickOnArrowSoundCount == 2) {
					sound_check.setChecked(false);
					sound_layout.setVisibility(View.GONE);
					clickOnArrowSoundCount = 0;
				}
				clickOnArrowSoundCount++;

				
			}
		});

		
		
		// These initial setChecked calls run before the radio group listeners are attached.
		// Restoring the saved state therefore neither rewrites the files nor sets savesound.
		if (sound_status.equals("on")) {
			sound_On.setChecked(true);
			sound_off.setChecked(false);
		} else {
			sound_On.setChecked(false);
			sound_off.setChecked(true);
		}
		if (vibrate_status.equals("on")) {
			vib_ok.setChecked(true);
			vib_off.setChecked(false);
		} else {
			vib_ok.setChecked(false);
			vib_off.setChecked(true);
		}

		// The files were written on each change, so Ok has nothing left to save.
		ok1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Toast.makeText(SoundSetting.this, "Settings Saved", 50).show();
				finish();

			}
		});
		// Without any change the screen closes directly; otherwise dialog decides whether to keep
		// the new values.
		cancel1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(savesound){
					dialog();
				}else{
					finish();
				}
				
			}
		});
		
		vibgroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup arg0, int id) {
				switch (id) {
				case R.id.RadioButton03:
					writefile(SoundSetting.this, "vibrate.txt", "on");
					break;
				case R.id.RadioButton04:
					writefile(SoundSetting.this, "vibrate.txt", "off");
					break;
				default:
					break;
				}
				
				
				
			}
		});
		radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup arg0, int id) {
				switch (id) {
				case R.id.RadioButton01:
					writefile(SoundSetting.this, "sound.txt", "on");
					 break;
				case R.id.RadioButton02:
					writefile(SoundSetting.this, "sound.txt", "off");
					break;
				default:
					break;
				}
			}
		});

	}

	/**
	 * Reads at most 30 chars in one read, then trims. The trim also drops the unused NUL chars
	 * left in the buffer, so a file holding "off" gives "off". A missing file or a read error
	 * gives "on", so sound and vibration default to on.
	 */
	public String readfile(Context context, String filename) {
		String s;
		try {
			FileInputStream fIn = context.openFileInput(filename);
			InputStreamReader isr = new InputStreamReader(fIn);
			char[] inputBuffer = new char[30];
			isr.read(inputBuffer);
			String readString = new String(inputBuffer);
			s = readString.trim();
			Log.v("Test", "Data from file "+ filename+"  is =  "+ s);
		} catch (FileNotFoundException e) {
			s = "on";
		} catch (IOException ioe) {
			ioe.printStackTrace();
			s = "on";
		}
		return s;
	}

	/**
	 * Replaces the whole file with value. savesound is set before the write, so it is true even if
	 * the write fails.
	 */
	public void writefile(Context context, String filename, String value) {
		try {
			savesound=true;
			Log.v(value, "data written in file " + filename + " is = " + value);
			FileOutputStream fOut = context.openFileOutput(filename,
					Context.MODE_PRIVATE);
			OutputStreamWriter osw = new OutputStreamWriter(fOut);
			osw.write(value);
			osw.flush();
			osw.close();
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode,KeyEvent event)
   	{
   		if(keyCode==KeyEvent.KEYCODE_BACK)
   			{
   				if(savesound){
   			       dialog(); 
   				}else{
   					finish();
   				}
   				// Consumed: with changes, only the dialog's answer closes the screen.
   				return true;
   			}
   		return super.onKeyDown(keyCode, event);
   	}
	
	 /**
	  * Ok keeps the values already in the files. Cancel writes back sound_status and
	  * vibrate_status as read in onCreate. The dialog is not cancelable, so one of the two buttons
	  * must be chosen.
	  */
	 public void dialog()
	   	{
	   		
	   		AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("Do you want to save the changes?");
			builder.setCancelable(false);
			builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					Toast.makeText(SoundSetting.this, " Settings Saved", 50).show();
					finish();
				}
			});

			builder.setNegativeButton("Cancel",	new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					writefile(SoundSetting.this, "sound.txt",sound_status);
					writefile(SoundSetting.this, "vibrate.txt", vibrate_status);
					finish();
				}
			});
			builder.show();
	   	
	   	}
  @Override
protected void onPause() {
	super.onPause();
	AddManager.activityState = "Paused";
}
@Override
protected void onResume() {
	super.onResume();
	AddManager.activityState = "Resumed";
	addManager.init(16);
	if (UpdateDialog.exitApp || UpdateDialog.installUpdate) {
		finish();
	}
}
  
}
