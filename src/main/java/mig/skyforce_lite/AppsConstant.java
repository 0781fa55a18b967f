/*
 * Public mutable statics that tune the game: enemy grids (70 jets = 7 rows × 10 columns, 63 = 7 ×
 * 9), a 480 by 800 camera, gaps, timers and bullet speeds. User bullets get a negative speed so
 * they move up the screen, and enemy bullets a positive one so they move down.
 */
package mig.skyforce_lite;

public class AppsConstant {

	
	
	
	public static  int NO_OF_JET1=70;
	public static  int NO_OF_ROW1=7;
	public static  int NO_OF_COLOUM1=10;

	public static  int NO_OF_JET=63;
	public static  int NO_OF_ROW=7;
	public static  int NO_OF_COLOUM=9;
	
	
	
	public static int CAMERA_WIDTH=480,CAMERA_HEIGHT=800;
	public static int addgap=110;
	public static int addbottomgap=60;
	public static float powerposition_Y=0,powerposition_X=0;
	public static int startpowertime=300;
	public static int removepowertime=200;
	public static int userbullettime_on_move=20,userbullettime_on_touch=30;
	public static float  background_speed=0;
	public static int userbulletspped=-200;
	public static int enemybulletspeed=100;
	public static int enemybulletcounter=40;
	public static int protactgap=20;
	
}
