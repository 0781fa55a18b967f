package android.engine;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class UpdateDialog {
	// every screen finishes on resume while one of these is set
	public static boolean exitApp;
	public static boolean installUpdate;

	// hands the downloaded update file (update.apk in the app's files) to the package installer
	public static void installUpdatedFile(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(activity.getFileStreamPath("update.apk")),
				"application/vnd.android.package-archive");
		activity.startActivity(intent);
	}
}
