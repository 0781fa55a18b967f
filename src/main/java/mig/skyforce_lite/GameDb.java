/*
 * Saves and reads game progress through SharedPreferences, keeping score, life, extra chances and
 * level each in its own private preferences file. Each file's key matches its file name. Writes
 * use commit, so they finish before the method returns. Reads fall back to 0 when nothing is
 * saved, except the level, which falls back to 1.
 */
package mig.skyforce_lite;

import android.app.Activity;
import android.content.SharedPreferences;

public abstract class GameDb {

	/**
	 * Writes the three values as separate commits, so if a later commit fails, the earlier ones
	 * stay saved.
	 */
	public static void setData(Activity act_class,int scoredata,int userlife,int extrachancet){
		SharedPreferences sharedpreference=act_class.getSharedPreferences("Score",Activity.MODE_PRIVATE);
		  android.content.SharedPreferences.Editor editor = sharedpreference.edit();
		     editor.putInt("Score", scoredata);
		     editor.commit();
		     
		     SharedPreferences sharedpreference1=act_class.getSharedPreferences("Life",Activity.MODE_PRIVATE);
			  android.content.SharedPreferences.Editor editor11 = sharedpreference1.edit();
			     editor11.putInt("Life", userlife);
			     editor11.commit();
			     
			     SharedPreferences sharedpreference2=act_class.getSharedPreferences("Extrachance",Activity.MODE_PRIVATE);
				  android.content.SharedPreferences.Editor editor21 = sharedpreference2.edit();
				     editor21.putInt("Extrachance", extrachancet);
				     editor21.commit();
		}
	
	public static void setLevel(Activity act_class,int level){
			SharedPreferences sharedpreference3=act_class.getSharedPreferences("Level",Activity.MODE_PRIVATE);
			  android.content.SharedPreferences.Editor editor3 = sharedpreference3.edit();
			     editor3.putInt("Level",level);
			     editor3.commit();
		}
	
	
	
		public static int getLife(Activity act_class){
			 SharedPreferences prefs = act_class.getSharedPreferences("Life", Activity.MODE_PRIVATE);
			return prefs.getInt("Life", 0);
			
		}
		public static int getScore(Activity act_class){
			 SharedPreferences prefs = act_class.getSharedPreferences("Score", Activity.MODE_PRIVATE);
			return prefs.getInt("Score", 0);
			
		}
		
		public static int getExtrachance(Activity act_class){
			 SharedPreferences prefs = act_class.getSharedPreferences("Extrachance", Activity.MODE_PRIVATE);
			return prefs.getInt("Extrachance", 0);
			
		}
		
		
		public static int getLevel(Activity act_class){
			 SharedPreferences prefs = act_class.getSharedPreferences("Level", Activity.MODE_PRIVATE);
			// A missing level reads as 1, so a fresh install starts at level 1.
			return prefs.getInt("Level", 1);
			
		}
		

}
