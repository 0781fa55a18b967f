/*
 * Full-screen help screen that fills its text views with fixed instruction strings in onCreate and
 * reports its resumed or paused state to the ad manager. It also stores the display size in the
 * static pwidth and pheight on each creation.
 */
package mig.skyforce_lite;

import android.app.Activity;
import android.engine.AddManager;
import android.engine.UpdateDialog;
import android.os.Bundle;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Help extends Activity{
	TextView tv1,tv2,tv3,tv4,tv5,tv6,tv7,tv8,tv9,tv10,tv11,tv12,tv13,tv14,tv15,tv16,tv17;
	/**
	 * Static, so the values are shared by all instances and hold the size from the latest
	 * onCreate.
	 */
	static int pwidth, pheight;
	 LinearLayout heading;
	AddManager addManager;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// The title feature must be requested before setContentView, which is why the window setup
		// comes ahead of the layout.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   WindowManager.LayoutParams.FLAG_FULLSCREEN);	
		setContentView(R.layout.help);
		
		addManager=new AddManager(this);
		
		 Display display = getWindowManager().getDefaultDisplay(); 
		 pwidth = display.getWidth();
		 pheight = display.getHeight();

		  tv1=(TextView)findViewById(R.id.TextView01);
		  tv3=(TextView)findViewById(R.id.TextView03);
		  tv4=(TextView)findViewById(R.id.TextView04);
		  tv5=(TextView)findViewById(R.id.TextView05);
		  tv6=(TextView)findViewById(R.id.TextView06);
		  tv7=(TextView)findViewById(R.id.TextView07);
		  tv8=(TextView)findViewById(R.id.TextView08);
		  tv9=(TextView)findViewById(R.id.TextView09);
		  tv11=(TextView)findViewById(R.id.TextView11);
		  tv12=(TextView)findViewById(R.id.TextView12);
		  tv13=(TextView)findViewById(R.id.TextView13);
		  tv14=(TextView)findViewById(R.id.TextView14);
		  tv15=(TextView)findViewById(R.id.TextView15);
		  tv16=(TextView)findViewById(R.id.TextView16);
		  tv17=(TextView)findViewById(R.id.TextView17);
		 
		  tv3.setText("Play this fun game and beat your enemies.\n ");
		  tv4.setText("Follow the simple instructions:\n");
		  tv5.setText("1:Begin Sky Force by tapping the 'start' tab from the main menu.\n");
		  tv6.setText("2:You can start a new game or can even continue an unfinished game by tapping on the 'resume' button.\n");
		  // Steps do not follow view-ID order: step 3 goes to tv1, step 5 to tv8 and step 6 to
		  // tv9, so the layout's placement of these views decides the reading order.
		  tv1.setText("3:Enable or disable sound from the settings tab in the main menu.\n");	
		  tv7.setText("4:Guide your fighter plan with your finger, left to right and blast all the enemy planes before they finish you!\n");
		  tv9.setText("6:You can save your score and can compare it with others locally, globally and even on Facebook!.\n");
		  tv8.setText("5:The plane will fire when you move it left to right with the touch of your finger.\n ");
		  tv11.setText("Have fun with this addictive game!.\n");
	}
	
	@Override
	protected void onResume() 
	{
		super.onResume();
		AddManager.activityState="Resumed";
		   // finish() only schedules closing, so the ad init below still runs in this call.
		   if(UpdateDialog.exitApp ||UpdateDialog.installUpdate)
			{
				finish();
			}
		   addManager.init(10);
	}

	
	@Override
	protected void onPause() 
	{
		super.onPause();
		AddManager.activityState="Paused";
	}
	
}
