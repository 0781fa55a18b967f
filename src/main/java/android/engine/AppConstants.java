package android.engine;

public class AppConstants {
	// the maker's free-apps page, on the host of the game's score server
	public static String free_apps_url = "http://scores.example/android/freeapps.aspx";
	// set when a purchase succeeds; MainMenu.onResume then switches to the paid menu and clears it
	public static boolean appPurchased;
}
